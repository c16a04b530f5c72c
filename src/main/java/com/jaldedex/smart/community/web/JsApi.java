/*
 * Exposes native functions that page JavaScript calls through the DSBridge web view. Getters read
 * cached login, area, cookie and read-message data from Hawk storage and return it as JSON text,
 * while the other methods turn each call into an EventManage event carrying the raw argument for
 * the screen to act on. Bridge calls arrive on a WebView background thread, so isTopPage answers
 * later through its completion handler instead of a return value. The "read_list" entry read by
 * getAllRead is the one the presenter's saveReadMessage writes.
 */
package com.jaldedex.smart.community.web;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.jaldedex.smart.community.bean.AreaBean;
import com.jaldedex.smart.community.bean.LoginBean;
import com.jaldedex.smart.community.bean.NativeDocBean;
import com.jaldedex.smart.community.common.Constant;
import com.jaldedex.smart.community.event.EventManage;
import com.jaldedex.smart.community.util.MultiLanguageUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.config.PictureMimeType;
import com.orhanobut.hawk.Hawk;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * Js　交互接口
 */
public class JsApi {

    private static final String TAG = JsApi.class.getSimpleName();

    /**
     * Starts as "0" and is only read in this class: the runnable in isTopPage sends whatever it
     * holds when that runnable runs on the main thread.
     */
    public static String isTopPage = "0";

    /**
     * 获取cookie中的token、userId等
     */
    @JavascriptInterface
    public String getCookie(Object msg) {
        // Builds a name-to-value map from the stored cookie strings; with no "cookie" entry the
        // result is "{}".
        JSONObject json = new JSONObject();
        try {
            // The entry is read as a HashSet of cookie strings whose iteration order is not
            // defined, so if two strings share a name, which one wins is arbitrary.
            HashSet<String> list = (HashSet<String>) Hawk.get("cookie");
            if (list != null) {
                for (String val : list) {
                    // Only the part before the first ";" is kept, dropping attributes, e.g.
                    // "token=abc; Path=/" gives "token=abc".
                    String s = val.split(";")[0];
                    String v[] = s.split("=");
                    // Splitting on "=" yields name and value; a bare "flag" maps to "", and for
                    // "a=b=c" only "b" is kept.
                    json.put(v[0], v.length > 1 ? v[1] : "");
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println(TAG + "------json-----" + json);
        return json.toString();
    }

    @JavascriptInterface
    public String getParamUserInfo(Object msg) {
        // A null login bean is allowed and gives an empty userId below.
        LoginBean loginUser = (LoginBean) Hawk.get("loginbean");
        JSONObject json = new JSONObject();
        try {
            List<AreaBean> area = (List<AreaBean>) Hawk.get("AreaList");
            // Area choice: the first area flagged with isLastLogin 1, otherwise the first area in
            // the list, otherwise empty strings when the list is missing or empty.
            if (area != null && area.size() > 0) {
                boolean flag = true;
                for (AreaBean areaBean : area) {
                    // Example: flags [0, 1, 1] pick the second area, because the break stops at
                    // the first match.
                    if (areaBean.getIsLastLogin() == 1) {
                        json.put("communityId", areaBean.getCommunityId());
                        json.put("areaId", areaBean.getAreaId());
                        flag = false;
                        break;
                    }
                }
                // flag stays true only when no area had isLastLogin 1, e.g. flags [0, 0] fall back
                // to index 0.
                if (flag) {
                    json.put("communityId", area.get(0).getCommunityId());
                    json.put("areaId", area.get(0).getAreaId());
                }
            } else {
                json.put("communityId", "");
                json.put("areaId", "");
            }

            // userId is always sent as a string, so JS receives "42" rather than 42.
            json.put("userId", loginUser != null ? String.valueOf(loginUser.getUserId()) : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "getParamUserInfo: " + json.toString());
        return json.toString();

    }

    /**
     * 关于 h5  界面显示主动触发 返回按钮或者退出按钮 ，原生交互
     */
    @JavascriptInterface
    public void configTopBarWithParams(Object msg) {
        // Event type 2 passes the page's top-bar settings through untouched; parsing is left to
        // the event's receiver.
        EventManage.postEvent(2, msg);
    }


    //Js刷新当前页
    @JavascriptInterface
    public void reloadCurrentPage(Object msg) {
        // Event type 1 is shared by reload, re-login and both back actions, told apart by the
        // second argument: 1 reload, 2 re-login, 3 and 4 back (see goBack).
        EventManage.postEvent(1, 1);
    }

    //Js切换账号
    @JavascriptInterface
    public void reLogin(Object msg) {
        EventManage.postEvent(1, 2);
    }

    //Js返回上一页
    @JavascriptInterface
    public void goBack(Object msg) {
        System.out.println(TAG + "---goBack-------" + msg);
        // Only an argument whose text is exactly "2" selects code 3; any other value, including
        // "1" or a JSON string, selects 4.
        if ("2".equals(msg.toString())) {
            EventManage.postEvent(1, 3);
        } else {
            EventManage.postEvent(1, 4);
        }
    }

    //Js打开扫码
    @JavascriptInterface
    public void openScan(Object msg) {
        System.out.println(TAG + "---openScan-------" + msg);
        EventManage.postEvent(EventManage.SCAN_CODE, msg);
    }

    //获取图片上传内容
    @JavascriptInterface
    public void uploadImg(Object msg) {
        System.out.println(TAG + "---uploadImg-------" + msg);
        EventManage.postEvent(EventManage.PICK_IMG, msg);
    }

    //上传单张图片到原生
    @JavascriptInterface
    public void nativePickImg(Object msg) {
        System.out.println(TAG + "---nativePickImg-------" + msg);
        EventManage.postEvent(EventManage.REVIEW_MEDIA, msg);
    }

    //上传文件到原生，全部为图片或视频时按图片处理
    @JavascriptInterface
    public void nativePickDoc(Object msg) {
        // The argument is parsed with Gson as a NativeDocBean whose list holds the file names or
        // URLs to check.
        NativeDocBean data = new Gson().fromJson(
                String.valueOf(msg), NativeDocBean.class);
        boolean isVideo = false;
        // isVideo ends true only when every entry is a GIF, image, WebP or video URL or ends in
        // one of the listed video extensions; an empty list leaves it false.
        for (String s : data.getList()) {
            if (!(PictureMimeType.isUrlHasGif(s)
                    || PictureMimeType.isUrlHasImage(s)
                    || PictureMimeType.isUrlHasWebp(s)
                    || PictureMimeType.isUrlHasVideo(s)
                    || s.toLowerCase(Locale.ROOT).endsWith(".avi")
                    || s.toLowerCase(Locale.ROOT).endsWith(".3gp")
                    || s.toLowerCase(Locale.ROOT).endsWith(".mkv")
                    || s.toLowerCase(Locale.ROOT).endsWith(".mpg")
                    || s.toLowerCase(Locale.ROOT).endsWith(".mpeg"))) {
                // One non-media entry settles the whole batch as documents, e.g. ["a.mkv",
                // "b.pdf"] stops at b.pdf and posts OPEN_DOC.
                isVideo = false;
                break;
            }
            isVideo = true;
        }
        // isVideo also holds for batches made only of images, e.g. ["a.mkv", "b.3gp"] and
        // image-only lists both go to REVIEW_MEDIA.
        if (isVideo) {
            System.out.println(TAG + "---nativePickImg-------" + msg);
            EventManage.postEvent(EventManage.REVIEW_MEDIA, msg);
        } else {
            System.out.println(TAG + "---nativePickDoc-------" + msg);
            EventManage.postEvent(EventManage.OPEN_DOC, msg);
        }
    }

    //设置已读消息
    @JavascriptInterface
    public void setAllRead(Object msg) {
        System.out.println(TAG + "---setAllRead-------" + msg);
        EventManage.postEvent(EventManage.SAVE_READ_MESSAGE, msg);
    }

    //获取已读消息,交互
    @JavascriptInterface
    public String getAllRead(Object obj) {
        String s = "";
        // read_list is the "#"-joined ID string kept by the presenter's saveReadMessage, e.g.
        // "m1#m2"; with no entry the page gets "".
        if (Hawk.contains("read_list")) {
            s = "" + Hawk.get("read_list");
        }
        System.out.println(TAG + "---getAllRead-------obj：" + s);
        return s;
    }

    //分享
    @JavascriptInterface
    public void share(Object msg) {
        System.out.println(TAG + "---share-------" + msg);
        EventManage.postEvent(EventManage.SHARE_KEY_CODE, msg);
    }

    //监控网络变化
    @JavascriptInterface
    public void monitor(Object msg) {
        System.out.println(TAG + "---monitor-------" + msg);
        EventManage.postEvent(EventManage.MONITOR, msg);
    }

    //同步是否是首页
    @JavascriptInterface
    public void isTopPage(Object msg, final CompletionHandler handler) {
        EventManage.postEvent(EventManage.IS_TOP_TAGE, msg);
        // Queued on the main thread behind event 8, so the answer is the value that event sets.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "isTopPage: " + isTopPage);
                // complete answers the JS caller's callback once, with the string in the static
                // field at that moment, or "0" if nothing changed it.
                handler.complete(isTopPage);
            }
        });
    }

    //返回当前校验语言
    @JavascriptInterface
    public int currentLanguage(Object msg) {
        // Maps the system locale to the page's language index: 1 simplified Chinese, 2 Chinese for
        // HK and TW, 3 English and any unlisted language, 4 to 11 the other listed languages in
        // switch order.
        int index = 3;
        System.out.println(TAG + "---currentLanguage-------" + msg);
        Locale lang = MultiLanguageUtils.getSystemLanguage();
        String language = lang.getLanguage();
        String country = lang.getCountry();
        switch (language) {
            case "ru":
                index = 4;
                break;
            case "az":
                index = 5;
                break;
            case "tr":
                index = 6;
                break;
            case "de":
                index = 7;
                break;
            case "fr":
                index = 8;
                break;
            case "it":
                index = 9;
                break;
            case "es":
                index = 10;
                break;
            case "iw":
                index = 11;
                break;
            case "zh":
                // Only the country splits Chinese, e.g. zh_TW gives 2 while zh_CN, or zh with no
                // country, gives 1.
                if (country.equals("HK") || country.equals("TW")) {
                    index = 2;//繁体
                } else {
                    index = 1;
                }
                break;
            case "en":
                index = 3;
                break;
            default:
                index = 3;
                break;

        }
        return index;
    }

    //跳转到指定的H5页面
    @JavascriptInterface
    public void gotoPage(Object msg) {
        String json = msg.toString();
        System.out.println(TAG + "---gotoPage-------" + msg);
        // Only the "url" field is used; other fields are ignored and a missing url posts null.
        // This parse uses fastjson, unlike the org.json used elsewhere here.
        com.alibaba.fastjson.JSONObject object = JSON.parseObject(json);
        String url = object.getString("url");
        EventManage.postEvent(EventManage.GO_TO_PAGE, url);
    }

    //web解绑房屋回调
    @JavascriptInterface
    public void unbindHouseCallBack(Object msg) {
        EventManage.postEvent(EventManage.UnbindHouseCallBack, msg);
    }

    //获取请求的appId和tenantUuid
    @JavascriptInterface
    public Object getRequestParams(Object msg) {
        JSONObject json = new JSONObject();
        try {
            // Unlike the other getters this returns the JSONObject itself rather than its string
            // form, leaving serialization to the bridge.
            json.put("tenantUuid", Constant.tenantId);
            json.put("appUuid", Constant.appId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    //上传一张图片或者视频
    @JavascriptInterface
    public void selectImageOrVideo(Object msg) {
        System.out.println(TAG + "---selectImageOrVideo-------" + msg);
        EventManage.postEvent(EventManage.SELECT_PIC_OR_VIDEO, msg);
    }

    //上传图片
    @JavascriptInterface
    public void upload(Object msg) {
        System.out.println(TAG + "---upload-------" + msg);
        EventManage.postEvent(EventManage.UPLOAD_REPAIR_DATA, msg);
    }

    //获取服务器地址，当前返回空
    @JavascriptInterface
    public String getServerUrl(Object msg) {
        // Returns an empty string whatever the argument.
        return "";
    }

}
