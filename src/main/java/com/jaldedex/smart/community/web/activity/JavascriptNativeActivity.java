/*
 * Hosts a bridge WebView whose start page is chosen by the "web_type" intent extra, and lets that
 * page drive native features. Requests from the page arrive as EventBean messages on the main
 * thread through onEvent, which is skipped entirely while the activity is paused. They update the
 * title bar, start scanning, media picking, calls, document viewing or uploads. Results go back to
 * the page through callHandler with named "async.*" handlers. Picked attachments live in
 * filePathMap and selectedMap, keyed by the page's slot index, along with curIndex and
 * videoEnable: onActivityResult fills them, delete events reindex them, uploads read them and
 * uploadDataSuccess clears them.
 */
package com.jaldedex.smart.community.web.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jaldedex.smart.community.Activity.DocViewActivity;
import com.jaldedex.smart.community.Activity.PictureViewActivity;
import com.jaldedex.smart.community.Activity.login.LoginActivity;
import com.jaldedex.smart.community.Activity.scancode.ScanCodeActivity;
import com.jaldedex.smart.community.common.Constant;
import com.jaldedex.smart.community.Activity.talk.CallActivity;
import com.jaldedex.smart.community.Activity.talk.CloudTalkBackPresenter;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.LoginBean;
import com.jaldedex.smart.community.bean.TittleTextBean;
import com.jaldedex.smart.community.business.linphone.talk.SipCallActivity;
import com.jaldedex.smart.community.business.linphone.talkback.SipTalkBackPresenter;
import com.jaldedex.smart.community.cloudtalk.general.cloud.server.CloudLoginInfoBean;
import com.jaldedex.smart.community.cloudtalk.general.cloud.talkback.CloudRemoteInfo;
import com.jaldedex.smart.community.event.EventBean;
import com.jaldedex.smart.community.event.EventManage;
import com.jaldedex.smart.community.http.Http;
import com.jaldedex.smart.community.http.IpConstant;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.util.DisplayUtils;
import com.jaldedex.smart.community.util.FileUtils;
import com.jaldedex.smart.community.util.ShareUtils;
import com.jaldedex.smart.community.util.ToastUtils;
import com.jaldedex.smart.community.util.WebKeyBoardHide;
import com.jaldedex.smart.community.view.GlideEngine;
import com.jaldedex.smart.community.view.dialog.ChoosePicDialog;
import com.jaldedex.smart.community.web.JsApi;
import com.jaldedex.smart.community.web.MyDWebView;
import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.manager.PictureCacheManager;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.orhanobut.hawk.Hawk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * Serves as the view side of its presenter. onEvent calls mPresenter.saveReadMessage and
 * mPresenter.uploadData, and the contract callbacks near the end of the class turn upload outcomes
 * into toasts and "async.*" calls to the page.
 */
public class JavascriptNativeActivity extends MVPBaseActivity<JavascriptNativeContract.View, JavascriptNativePresenter> implements JavascriptNativeContract.View {
    private static final String TAG = "JavascriptNative";

    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.webView)
    MyDWebView dwebView;
    @BindView(R.id.iv_goBack)
    ImageView ivGoBack;

    @BindView(R.id.tv_left1)
    TextView tvLeft1;
    @BindView(R.id.tv_left2)
    TextView tvLeft2;
    @BindView(R.id.tv_right1)
    TextView tvRight1;
    @BindView(R.id.tv_right2)
    TextView tvRight2;

    @BindView(R.id.iv_left1)
    ImageView ivLeft1;
    @BindView(R.id.iv_left_2)
    ImageView ivLeft2;
    @BindView(R.id.iv_right1)
    ImageView ivRight1;
    @BindView(R.id.iv_right_2)
    ImageView ivRight2;

    /**
     * Shown in place of the WebView when the main frame fails to load. Tapping it reloads the
     * page, and onPageStarted then swaps the two views back.
     */
    @BindView(R.id.tv_network_error)
    TextView tv_network_error;

    /**
     * WebView全屏播放视频
     */
    private View mCustomView;
    /**
     * Non-null only while a fullscreen video view from the page is attached. onShowCustomView
     * treats a non-null value as "already fullscreen", and onHideCustomView releases it.
     */
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    private ChoosePicDialog picDialog;
    /**
     * Set to true by any resource error, whether it comes from the main frame or from a
     * subresource.
     */
    private boolean isLoadFail = false;
    /**
     * Per-result flag. The media handlers set it only when a pick passes the type and size checks,
     * and it decides whether "async.selectFinish" is sent. It is reset after each result, so a
     * rejected pick sends nothing to the page.
     */
    private boolean isReturn2H5 = false;
    /**
     * Maps a page slot index to "path#type#img" or "path#type#video", for example 2 ->
     * "/files/a.mp4#type#video". REVIEW_MEDIA and UPLOAD_REPAIR_DATA split on "#type#". Deleting a
     * slot shifts higher keys down so the keys follow the page's indices. The companion
     * selectedMap holds true for a video slot and false for an image slot, and curIndex is the
     * slot the page last selected or deleted.
     */
    private HashMap<Integer, String> filePathMap = new HashMap<>();   //截取选择marme文件的标识

    /**
     * Allows at most one video across all slots. It becomes false once a video is accepted and
     * true again when that slot is deleted, the selection becomes empty, an upload succeeds, or
     * the user leaves through back or the left1 button.
     */
    private boolean videoEnable = true;

    //当前选择的位置
    private int curIndex = -1;
    //保存每个位置 true--视频 false--图片
    private HashMap<Integer, Boolean> selectedMap = new HashMap<>();


    /**
     * web_type 10 (key sharing) gets its own layout, and every other value gets the default one. A
     * missing extra reads as 0.
     */
    @Override
    protected int getLayoutId() {
        if (getIntent().getIntExtra("web_type", 0) == 10) {
            return R.layout.activity_web_key_share;
        } else {
            return R.layout.activity_js_native;
        }
    }

    /**
     * enableSlowWholeDocumentDraw is a static, process-wide switch that makes WebViews draw the
     * whole document rather than only the visible part, so a capture of the view can include
     * off-screen content. The platform requires it to be set before any WebView is created.
     */
    @Override
    protected void initWebView() {
        super.initWebView();
        WebView.enableSlowWholeDocumentDraw();
    }

    /**
     * Registration is guarded because EventBus throws if the same subscriber registers twice.
     * onDestroy performs the matching unregister.
     */
    @Override
    protected void initView() {
        super.initView();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        WebKeyBoardHide.assistActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // The picker dialog must be built here because onPause dismisses picDialog, so it has to
        // exist before the first pause.
        requestPermission();
        initPickView();
    }

    // 拍照与选择图库文件
    private void initPickView() {
        // Both dialog actions deliver their result under request code 188, which onActivityResult
        // turns into a base64 image for "async.getPhotoForBase64".
        picDialog = new ChoosePicDialog(this, new ChoosePicDialog.DialogButtonListener() {

            @Override
            public void choosePhoto() {    //调取图库--相册
                // On Android 13 and later, the system photo picker returns a content Uri in
                // data.getData(). Older versions use PictureSelector in single-select mode with
                // compression, whose result is read back with obtainSelectorList.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                    intent.setType("image/*");
                    startActivityForResult(intent, 188);
                } else {
                    PictureSelector.create(JavascriptNativeActivity.this)
                            .openGallery(SelectMimeType.ofImage())
                            .setImageEngine(GlideEngine.createGlideEngine())
                            .setSelectionMode(SelectModeConfig.SINGLE)
                            .setMaxSelectNum(1)
                            .isMaxSelectEnabledMask(true)
                            .setCompressEngine(new ImageFileCompressEngine())
                            .isPreviewFullScreenMode(false)
                            .forResult(188);
                }

            }

            // 调取相机
            @Override
            public void takePhoto() {
                // The camera result on Android 10 and later is saved as PNG and compressed through
                // ImageFileCompressEngine. Its result carries no data Uri, so the 188 branch falls
                // back to the selector list.
                PictureSelector.create(JavascriptNativeActivity.this)
                        .openCamera(SelectMimeType.ofImage())
                        .setCameraImageFormatForQ("image/png")
                        .setCompressEngine(new ImageFileCompressEngine())
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .forResultActivity(188);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Bottom padding equal to the navigation bar height keeps page content from being drawn
        // under that bar.
        dwebView.setPadding(0, 0, 0, DisplayUtils.getNavigationBarHeight(getResources()));

        // A missing or unknown type matches none of the URL branches below, so the page loads an
        // empty URL.
        int type = getIntent().getIntExtra("web_type", 0);

        // setWebContentsDebuggingEnabled is static, so this turns off remote debugging for every
        // WebView in the process, not only this one.
        MyDWebView.setWebContentsDebuggingEnabled(false);   //关闭调试信息

        // 注册 Native 方法供js调用
        dwebView.addJavascriptObject(new JsApi(), null);

        // 通过反射禁止 file URL 的跨域访问
        try {
            // If the method is missing, the exception is only printed and setup continues with the
            // WebView's default for this setting.
            Method m = dwebView.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
            if (m != null) {
                m.invoke(dwebView.getSettings(), false);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Clearing the cache, including disk files, before the first load makes the start page
        // come from the network rather than from earlier visits.
        dwebView.clearCache(true);
        dwebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Resetting both views at every page start lets a reload after an error bring the
                // page back without extra bookkeeping.
                tv_network_error.setVisibility(View.INVISIBLE);
                dwebView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // Only a failure of the main frame swaps in the error text; subresource failures just
            // set isLoadFail. This overload is the one the platform calls from API 23 on.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                isLoadFail = true;
                if (request.isForMainFrame()) {
                    tv_network_error.setVisibility(View.VISIBLE);
                    dwebView.setVisibility(View.INVISIBLE);
                }
            }

        });
        dwebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.d(TAG, "onReceivedTitle: " + title);
            }

            /**
             * 进入全屏播放
             */
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // When a callback is already held, a second show request dismisses the pending
                // fullscreen view and returns without attaching the new one.
                if (mCustomViewCallback != null) {
                    mCustomViewCallback.onCustomViewHidden();
                    mCustomViewCallback = null;
                    return;
                }
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);    //设置全屏
                // The layout must nest the WebView two levels deep inside a ViewGroup whose own
                // parent is a ViewGroup. That grandparent is hidden and the video view is added
                // beside it at MATCH_PARENT (-1, -1). Changing that nesting breaks these casts.
                ViewGroup viewGroup = (ViewGroup) dwebView.getParent().getParent();
                viewGroup.setVisibility(View.GONE);
                ViewGroup parent = (ViewGroup) viewGroup.getParent();
                parent.addView(view, new ViewGroup.LayoutParams(-1, -1));
                mCustomView = view;
                mCustomViewCallback = callback;
            }

            /**
             * 退出全屏播放
             */
            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // A hide request with no attached custom view has nothing to undo.
                if (mCustomView == null) {
                    return;
                }
                if (mCustomViewCallback != null) {
                    mCustomViewCallback.onCustomViewHidden();
                    mCustomViewCallback = null;
                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);    //取消全屏
                // The WebView's container is made visible again only when the custom view was
                // actually attached, mirroring the GONE set in onShowCustomView.
                if (mCustomView != null) {
                    if (mCustomView.getParent() != null) {
                        ((ViewGroup) (mCustomView.getParent())).removeView(mCustomView);

                        if (dwebView.getParent().getParent() != null) {
                            ViewGroup viewgr = (ViewGroup) (dwebView.getParent().getParent());
                            viewgr.setVisibility(View.VISIBLE);
                        }
                    }
                    mCustomView = null;
                }
            }

        });
        dwebView.getSettings().setDefaultTextEncodingName("utf-8");
        //开启DomStorage缓存
        dwebView.getSettings().setDomStorageEnabled(true);
        // MIXED_CONTENT_ALWAYS_ALLOW lets an https page load http subresources instead of having
        // them blocked.
        dwebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        tv_network_error.setOnClickListener(v -> {
            dwebView.reload();
        });

        // The start URL is a base from IpConstant, sometimes with an id from the intent appended.
        // For example, type 12 with notice_detail_id "7" loads NOTICELISTDETAIL + "7". A missing
        // id extra is null, and string concatenation turns it into the text "null".
        String url = "";
        if (type == 1) {
            String code = getIntent().getStringExtra("code");
            url = IpConstant.ADD_HOUSE + code;
        } else if (type == 2) {
            url = IpConstant.RECORD_MANAGER;
        } else if (type == 3) {
            url = IpConstant.APP_SUGGSETION;
        } else if (type == 4) {
            url = IpConstant.MESSAGE;
        } else if (type == 5) {
            // 该类型不加载页面
        } else if (type == 6) {
            url = IpConstant.REIAIRLIST;
        } else if (type == 7) {
            url = IpConstant.SUGGESTION;
        } else if (type == 8) {
            url = IpConstant.NOTICELIST;
        } else if (type == 9) {
            url = IpConstant.MONITOR;
        } else if (type == 10) {
            url = IpConstant.KEY_SHARE;
        }else if (type == 11) {
            url = IpConstant.MY_HOME_LIST;
        } else if (type == 12) {
            String notice_detail_id = getIntent().getStringExtra("notice_detail_id");
            url = IpConstant.NOTICELISTDETAIL + notice_detail_id;
        } else if (type == 13) {
            url = IpConstant.ACTIVYTY_LIST;
        }else if (type == 14) {
            String activity_detail_id = getIntent().getStringExtra("activity_detail_id");
            url = IpConstant.ACTIVYTY_DETAIL + activity_detail_id;
        }else if (type == 15) {
            // Type 15 loads the given URL as is. GO_TO_PAGE uses this type to open a page in a
            // fresh instance of this activity.
            url = getIntent().getStringExtra("url");
        }else if (type == 16) {
            url = IpConstant.MY_VISITOR;
        }else if (type == 17) {
            String activity_detail_id = getIntent().getStringExtra("activity_detail_id");
            url = IpConstant.COMMUNITY_ACTIVITY+activity_detail_id;
        }
        Log.d(TAG, "loadUrl: " + url);
        // Type 5 and any unmatched type reach this call with url still "".
        dwebView.loadUrl(url);


    }


    /**
     * Each title-bar button, in image or text form, forwards its click to the page handler for its
     * position, so the page decides what the button does.
     */
    @OnClick({R.id.iv_goBack, R.id.iv_left1, R.id.iv_left_2, R.id.iv_right1, R.id.iv_right_2,
            R.id.tv_left1, R.id.tv_left2, R.id.tv_right1, R.id.tv_right2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_goBack:
                // finish() only schedules the activity to close, so the left1 branch below still
                // runs and may still call "async.left_0_click".
                finish();
                // 继续执行左侧第一个按钮的处理
            case R.id.iv_left1:
            case R.id.tv_left1:
                System.out.println("---left1----");
                // Clearing the video allowance and the current slot matches onBackPressed, because
                // leaving the form abandons any pending selection.
                videoEnable = true;
                curIndex = -1;
                // When the page has no usable bridge yet, this button closes the activity. The
                // left2 and right buttons call their handlers without this check.
                if (dwebView.canCallHandler()) {
                    dwebView.callHandler("async.left_0_click", (retValue) -> {
                        System.out.println("---retValue----" + retValue);
                    });
                } else {
                    finish();
                }
                break;
            case R.id.iv_left_2:
            case R.id.tv_left2:
                System.out.println("---left2----");
                dwebView.callHandler("async.left_1_click", (retValue) -> {
                    System.out.println("---retValue----" + retValue);
                });
                break;
            case R.id.iv_right1:
            case R.id.tv_right1:
                System.out.println("---right1----");
                dwebView.callHandler("async.right_0_click", (retValue) -> {
                    System.out.println("---retValue----" + retValue);
                });
                break;
            case R.id.iv_right_2:
            case R.id.tv_right2:
                System.out.println("---right2----");
                dwebView.callHandler("async.right_1_click", (retValue) -> {
                    System.out.println("---retValue----" + retValue);
                });
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean eventBean) {
        // Every event is dropped while paused, so an event posted while another activity is on top
        // is lost, not queued.
        if (isPause) return;
        switch (eventBean.getEvent()) {
            // Event 1 carries an op code in arg1: 1 reloads, 2 opens login and closes, 3 goes back
            // one page, 4 closes. Any other value does nothing.
            case 1:
                int op = eventBean.getArg1();
                if (op == 1) {      //reload
                    dwebView.reload();
                } else if (op == 2) {      //跳转LoginActivity
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                } else if (op == 3) {      // 后退一层
                    dwebView.goBack();
                } else if (op == 4) {      // 关闭页面
                    finish();
                }
                break;

            case 2:
                // arg4 must print as JSON for TittleTextBean. All six left and right views, plus
                // the back arrow, are hidden first. Then at most the first two entries of each
                // side list are shown, and extra entries are ignored.
                Object tittle = eventBean.getArg4();
                TittleTextBean tittleTextBean = new Gson().fromJson(tittle.toString(), TittleTextBean.class);
                System.out.println("------tittleTextBean-----" + tittleTextBean);
                tvTittle.setText(tittleTextBean.getTitle());
                //左边按钮
                ivGoBack.setVisibility(View.GONE);
                tvLeft1.setVisibility(View.GONE);
                tvLeft2.setVisibility(View.GONE);

                ivLeft1.setVisibility(View.GONE);
                ivLeft2.setVisibility(View.GONE);

                if (tittleTextBean.getLeft().size() > 0) {
                    TittleTextBean.Left left = tittleTextBean.getLeft().get(0);
                    setLeftImageText(ivLeft1, tvLeft1, left);

                    if (tittleTextBean.getLeft().size() > 1) {
                        TittleTextBean.Left left2 = tittleTextBean.getLeft().get(1);
                        setLeftImageText(ivLeft2, tvLeft2, left2);
                    }
                }

                //右边按钮
                tvRight1.setVisibility(View.GONE);
                tvRight2.setVisibility(View.GONE);

                ivRight1.setVisibility(View.GONE);
                ivRight2.setVisibility(View.GONE);

                if (tittleTextBean.getRight().size() > 0) {
                    TittleTextBean.Right right = tittleTextBean.getRight().get(0);
                    setRightImageText(ivRight1, tvRight1, right);

                    if (tittleTextBean.getRight().size() > 1) {
                        TittleTextBean.Right right2 = tittleTextBean.getRight().get(1);
                        setRightImageText(ivRight2, tvRight2, right2);
                    }
                }
                break;

            case EventManage.SHARE_KEY_CODE:
                // captureWebViewLollipop returns false when sharing could not be done, which is
                // reported as a toast.
                if (!ShareUtils.captureWebViewLollipop(this, dwebView)) {
                    ToastUtils.showToast(this, this.getResources().getString(R.string.share_fail));
                }
                break;

            case EventManage.SCAN_CODE:
                // The scanner is started with request code 1, but onActivityResult recognises its
                // answer by resultCode 1 together with non-null data.
                Intent intent = new Intent(this, ScanCodeActivity.class);
                intent.putExtra("isReturnCode", "1");
                startActivityForResult(intent, 1);
                break;

            case EventManage.PICK_IMG:
                // The chosen photo comes back under request code 188.
                picDialog.show();
                break;

            case EventManage.REVIEW_MEDIA: {
                try {
                    // Before the preview opens, a list of local paths is added when the request's
                    // JSON text contains the base64 PNG marker and files have been picked. The
                    // marker includes a backslash because org.json on Android escapes "/" as "\/"
                    // in toString. Paths are stripped of their "#type#" suffix and follow the
                    // map's iteration order. Any exception, such as arg4 not being a JSONObject,
                    // is swallowed and no preview opens.
                    JSONObject object = (JSONObject) eventBean.getArg4();
                    if (String.valueOf(object).contains("data:image\\/png;base64") && !filePathMap.isEmpty()) {
                        List<String> imgList = new ArrayList<>();
                        for (Integer key : filePathMap.keySet()) {
                            String imgPath = filePathMap.get(key);
                            if (imgPath != null && imgPath.contains("#type#")) {
                                imgList.add(imgPath.split("#type#")[0]);
                            } else {
                                imgList.add(imgPath);
                            }
                        }
                        //增加参数
                        object.put("list", new JSONArray(imgList));
                    }

                    jumpActivity(PictureViewActivity.class, "picture_list", String.valueOf(object));

                } catch (Exception e) {
                }
            }
            break;
            case EventManage.SAVE_READ_MESSAGE: {
                // The id is arg4's string form, so a null arg4 becomes the text "null". Without a
                // presenter, nothing is saved.
                String id = String.valueOf(eventBean.getArg4());
                if (mPresenter != null) {
                    mPresenter.saveReadMessage(this, id);
                }
            }
            break;
            case EventManage.IS_TOP_TAGE:
                // The answer goes into a static field on JsApi rather than back through a
                // callback: "0" means WebView history exists and "1" means this is the first page.
                if (dwebView.canGoBack()) {
                    JsApi.isTopPage = "0";
                } else {
                    JsApi.isTopPage = "1";
                }
                break;
            case EventManage.MONITOR:
                // MONITOR needs "type" and "deviceName". Type "0" with a stored CloudLoginInfoBean
                // starts a cloud monitor: the remote deviceKey becomes userId and the logged-in
                // user's id becomes destAddr. Any other case, including type "0" with no stored
                // cloud login, becomes a SIP call-out. There productId, deviceNo and deviceId
                // default to "", while deviceKey is required. A missing required key throws
                // JSONException before any activity is started.
                JSONObject jsonObject = (JSONObject) eventBean.getArg4();
                String deviceKey = null;
                String talkType = null;
                String deviceName = null;
                try {
                    talkType = jsonObject.getString("type");
                    deviceName = jsonObject.getString("deviceName");
                    Log.d(TAG, "Talk--type: " + talkType);
                    Log.d(TAG, "Talk--deviceName: " + deviceName);
                    CloudRemoteInfo remoteInfo = new CloudRemoteInfo();
                    CloudLoginInfoBean loginInfoBean = Hawk.get("CloudLoginInfoBean");
                    if ("0".equals(talkType) && loginInfoBean != null) {
                        String remoteDeviceKey = jsonObject.getString("deviceKey");
                        String deviceId = jsonObject.getString("deviceId");
                        remoteInfo.setUserId(remoteDeviceKey);
                        remoteInfo.setDestAddr(loginInfoBean.getUserId());
                        remoteInfo.setDeviceId(deviceId);
                        Log.d(TAG, "Talk--deviceKey: " + remoteDeviceKey);
                        Log.d(TAG, "Talk--deviceId: " + deviceId);
                        jumpActivity(CallActivity.class, "DEST", deviceName, "TYPE", "monitor");
                        CloudTalkBackPresenter.getInstance().monitor(remoteInfo);
                    } else {
                        String productId = "";
                        if (jsonObject.has("productId")) {
                            productId = jsonObject.getString("productId");
                        }
                        deviceKey = jsonObject.getString("deviceKey");
                        String deviceNo = "";
                        if (jsonObject.has("deviceNo")) {
                            deviceNo = jsonObject.getString("deviceNo");
                        }
                        String panelId = jsonObject.has("deviceId") ? jsonObject.getString("deviceId") : "";
                        jumpActivity(SipCallActivity.class, "TYPE", "CallOut", "DEST", deviceName);
                        LoginBean loginBean = Hawk.get("loginbean");     //获取一下其他参数
                        // The SIP call-out takes the caller id from the "loginbean" entry in Hawk,
                        // turned into a string.
                        SipTalkBackPresenter.getInstance().callOut(productId, deviceName, deviceKey, deviceNo, panelId, loginBean.getUserId() + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case EventManage.GO_TO_PAGE:
                // A new instance of this activity is stacked on top for the requested URL, and the
                // current page stays underneath.
                String url = eventBean.getArg2();
                Intent toWeb = new Intent(this, JavascriptNativeActivity.class)
                        .putExtra("web_type", 15)
                        .putExtra("url", url);
                startActivity(toWeb);
                break;

            case EventManage.OPEN_DOC:
                JSONObject object = (JSONObject) eventBean.getArg4();
                jumpActivity(DocViewActivity.class, "docList", String.valueOf(object));
                break;

            case EventManage.SELECT_PIC_OR_VIDEO:

                try {
                    // arg4 is {index, type}. The index is stored in curIndex for both actions so
                    // the later result or deletion applies to that slot. Type 0 starts a pick, and
                    // any other value deletes the slot.
                    JSONObject fileObject = (JSONObject) eventBean.getArg4();
                    curIndex = fileObject.getInt("index");
                    if (fileObject.getInt("type") == 0) {
                        // On Android 13 and later, ACTION_OPEN_DOCUMENT with image and video MIME
                        // types returns a document Uri. handleAndroid13Media can take persistable
                        // permission on such a Uri and copy it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            Intent intentVideo = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                            intentVideo.setType("*/*");
                            String[] mimetypes = {"image/*", "video/*"};
                            intentVideo.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
                            intentVideo.addCategory(Intent.CATEGORY_OPENABLE);
                            startActivityForResult(intentVideo, Constant.H5_CHOOSE_PICTURE);
                        } else {
                            PictureSelector.create(JavascriptNativeActivity.this)
                                    .openGallery(SelectMimeType.ofAll())
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .setSelectionMode(SelectModeConfig.SINGLE)
                                    .setMaxSelectNum(1)
                                    .isMaxSelectEnabledMask(true)
                                    .setCompressEngine(new ImageFileCompressEngine())
                                    .isPreviewFullScreenMode(false)
                                    .forResult(Constant.H5_CHOOSE_PICTURE);
                        }
                    } else {        //删除
                        // Deleting the one video slot re-allows picking a video.
                        if (Boolean.TRUE.equals(selectedMap.get(curIndex))) {
                            videoEnable = true;
                        }

                        // Shifting keys is done into temporary maps because changing a HashMap
                        // while iterating its key set throws ConcurrentModificationException. For
                        // example, with slots {0,1,2}, deleting 1 removes key 1 and then moves 2
                        // to 1, giving {0,1}.
                        HashMap<Integer, Boolean> tempMap = new HashMap<>();
                        HashMap<Integer, String> tempFileMap = new HashMap<>();

                        selectedMap.remove(curIndex);
                        filePathMap.remove(curIndex);
                        if (selectedMap.size() > 0) {
                            Set<Integer> keys = selectedMap.keySet();
                            for (Integer key : keys) {
                                if (key > curIndex) {
                                    tempMap.put(key - 1, selectedMap.get(key));
                                } else {
                                    tempMap.put(key, selectedMap.get(key));
                                }
                            }
                        } else {
                            // An empty selection can hold no video, so the allowance is restored
                            // even if selectedMap and videoEnable had drifted apart.
                            videoEnable = true;
                        }

                        if (filePathMap.size() > 0) {
                            Set<Integer> filekeys = filePathMap.keySet();
                            for (Integer fileKey : filekeys) {
                                if (fileKey > curIndex) {
                                    tempFileMap.put(fileKey - 1, filePathMap.get(fileKey));
                                } else {
                                    tempFileMap.put(fileKey, filePathMap.get(fileKey));
                                }
                            }
                        }

                        // The maps are refilled in place rather than replaced, so both fields keep
                        // referring to the same objects.
                        selectedMap.clear();
                        selectedMap.putAll(tempMap);
                        tempMap.clear();

                        filePathMap.clear();
                        filePathMap.putAll(tempFileMap);
                        tempFileMap.clear();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // The waiting dialog shown here is dismissed by uploadDataSuccess or uploadDataFail.
            // Without a presenter, neither the dialog nor the upload happens.
            case EventManage.UPLOAD_REPAIR_DATA:      //上传
                if (mPresenter != null) {
                    showWaitingDialog(this);

                    if (filePathMap.size() > 0) {      //H5可能不选择附件--调用上传接口
                        //筛选--使用id-path 的数据结构，对应验证接口的上传逻辑
                        HashMap<String, String> filterMap = new HashMap<>();
                        // This builds a path-to-kind map, for example "/a.jpg#type#img" ->
                        // "/a.jpg" -> "img". Entries without the tag are skipped, and two slots
                        // with the same path collapse into one entry.
                        for (Integer key : filePathMap.keySet()) {
                            String imgPath = filePathMap.get(key);
                            if (imgPath != null && imgPath.contains("#type#")) {
                                String[] sArr = imgPath.split("#type#");
                                filterMap.put(sArr[0], sArr[1]);
                            }
                        }

                        mPresenter.uploadData(this, filterMap, eventBean.getArg4());
                    } else {
                        mPresenter.uploadData(this, null, eventBean.getArg4());
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 1 is checked before any request code, so every result returning code 1 with
        // data is treated as a scan. The scanned text goes to the page as a one-element argument
        // array.
        if (resultCode == 1 && data != null) {

            String[] sendData = {data.getStringExtra("code")};// 把扫码的结果封装在数组并传过去
            Log.i(TAG, "onActivityResult: " + sendData[0]);
            dwebView.callHandler("async.getScanResult", sendData, (retValue) -> {      //可接收js的反馈
                Log.i(TAG, "getScanResult: " + retValue);
            });

        } else if (resultCode == RESULT_OK && requestCode == 188) {

            // The system picker's answer is a Uri in getData(). The camera path has none, so the
            // selector list is used, preferring the compressed file, and that file is copied into
            // the app sandbox first. If the Uri is still null, decoding fails inside
            // getBitmapFromUri, which returns null, and nothing is sent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (data != null) {
                    // 获取图片的Uri
                    Uri uri = data.getData();

                    if (uri == null) {
                        List<LocalMedia> select = PictureSelector.obtainSelectorList(data);
                        if (select.size() > 0) {
                            String imgPath;
                            if (select.get(0).getCompressPath() == null) {
                                imgPath = select.get(0).getRealPath();
                            } else {
                                imgPath = select.get(0).getCompressPath();
                            }

                            if (imgPath == null) {
                                return;
                            }
                            File sourceFile = new File(imgPath);
                            File toFile = FileUtils.copyToSandbox(Uri.fromFile(sourceFile), this);
                            uri = Uri.fromFile(toFile);
                        }
                    }

                    Bitmap bitmap = getBitmapFromUri(uri);
                    if (bitmap != null) {
                        // Whatever the source format, the image is re-encoded as JPEG at quality
                        // 100 before base64, so the page always receives JPEG data.
                        String[] toH5message = new String[]{bitmapToBase64(bitmap)};
                        Log.i(TAG, "onActivityResult: " + toH5message[0].length());
                        dwebView.callHandler("async.getPhotoForBase64", toH5message, (retValue) -> {
                            Log.i(TAG, "getUploadImg: " + retValue);
                        });
                    }
                }

            } else {

                // The compressed path is preferred when the compression engine produced one, and
                // the real path is used otherwise. The size in KB is only logged.
                List<LocalMedia> resultList = PictureSelector.obtainSelectorList(data);
                if (resultList.size() > 0) {
                    String imgPath;

                    if (resultList.get(0).getCompressPath() == null) {
                        imgPath = resultList.get(0).getRealPath();
                    } else {
                        imgPath = resultList.get(0).getCompressPath();
                    }

                    if (imgPath == null) {
                        return;
                    }
                    File image = new File(imgPath);
                    int imgSize = (int) (image.length() / 1024);
                    Log.e(TAG, "getCompressPath: " + imgPath + ",size: " + imgSize + "1");
                    String[] toH5message = new String[]{bitmapToBase64(BitmapFactory.decodeFile(image.getAbsolutePath()))};
                    // A file that BitmapFactory cannot decode yields null here, and nothing is
                    // sent to the page.
                    if (toH5message[0] == null) {
                        return;
                    }
                    Log.i(TAG, "onActivityResult: " + toH5message[0].length());
                    dwebView.callHandler("async.getPhotoForBase64", toH5message, (retValue) -> {
                        Log.i(TAG, "getUploadImg: " + retValue);
                    });
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == Constant.H5_CHOOSE_PICTURE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            if (data != null) {
                handleAndroid13Media(data);
            }

        } else if (resultCode == RESULT_OK && requestCode == Constant.H5_CHOOSE_PICTURE) {

            List<LocalMedia> resultList = PictureSelector.obtainSelectorList(data);
            if (resultList.size() > 0) {
                // The type is decided by exact MIME string: MP4, AVI, 3GP, MPEG or Matroska count
                // as video, and BMP, PNG, JPEG, GIF or WEBP count as images. Anything else only
                // shows a toast.
                String imgType = resultList.get(0).getMimeType();
                String[] toH5message = new String[1];
                if (imgType.equals(PictureMimeType.ofMP4()) || imgType.equals(PictureMimeType.ofAVI()) || imgType.equals(PictureMimeType.of3GP()) || imgType.equals(PictureMimeType.ofMPEG()) || imgType.equals("video/x-matroska")) {     //视频格式的
                    if (!videoEnable) {     //只能一个视频
                        Toast.makeText(mContext, getString(R.string.video_max_one), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Integer division to whole MB makes the limit "under 5 MiB": 5,242,879 bytes
                    // gives 4 and is accepted, while 5,242,880 bytes gives 5 and is rejected. The
                    // Android 13+ path in handleVideo allows up to 49 whole MB instead.
                    long imgSize = resultList.get(0).getSize() / 1024 / 1024;
                    if (imgSize < 5) {
                        isReturn2H5 = true;

                        // The page's thumbnail is the frame returned by getFrameAtTime(), base64
                        // encoded. The retriever is released in the finally block whether or not
                        // extraction succeeds.
                        selectedMap.put(curIndex, true);
                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        try {
                            media.setDataSource(resultList.get(0).getRealPath());
                            toH5message[0] = bitmapToBase64(media.getFrameAtTime());
                        } finally {
                            try {
                                media.release();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // Videos are recorded by their real path, because the compression engine
                        // only handles images.
                        filePathMap.put(curIndex, resultList.get(0).getRealPath() + "#type#video");

                        videoEnable = false;
                    } else {
                        ToastUtils.showToast(context, getString(R.string.video_max_size));
                    }

                } else if (imgType.equals(PictureMimeType.ofBMP()) || imgType.equals(PictureMimeType.ofPNG()) || imgType.equals(PictureMimeType.ofJPEG()) || imgType.equals(PictureMimeType.ofGIF()) || imgType.equals(PictureMimeType.ofWEBP())) {
                    String imgPath;
                    if (resultList.get(0).getCompressPath() == null) {
                        imgPath = resultList.get(0).getRealPath();
                    } else {
                        imgPath = resultList.get(0).getCompressPath();
                    }

                    if (imgPath == null) {
                        return;
                    }
                    File image = new File(imgPath);
                    long imgSize = image.length() / 1024 / 1024;
                    // Images get the same whole-MB rule, measured on the compressed file when one
                    // exists, and that file is the one recorded for upload.
                    if (imgSize < 5) {
                        isReturn2H5 = true;
                        selectedMap.put(curIndex, false);
                        int imgSize1 = (int) (image.length() / 1024);
                        Log.e(TAG, "getCompressPath: " + imgPath + ",size: " + imgSize1 + "1");
                        toH5message[0] = bitmapToBase64(BitmapFactory.decodeFile(image.getAbsolutePath()));
                        filePathMap.put(curIndex, imgPath + "#type#img");
                    } else {
                        ToastUtils.showToast(context, getString(R.string.pic_oversize));
                    }
                } else {
                    ToastUtils.showToast(context, getString(R.string.file_no_support));
                }
                // The page hears back only when a file was accepted. toH5message[0] can still be
                // null if decoding failed, and it is sent that way.
                if (isReturn2H5) {
                    Log.i(TAG, "onActivityResult: " + (toH5message[0] == null ? 0 : toH5message[0].length()));
                    dwebView.callHandler("async.selectFinish", toH5message, (retValue) -> {
                        Log.i(TAG, "uploadImg: " + retValue);
                    });
                }
                // Cleared after every result so that a later rejected pick does not reuse this
                // acceptance.
                isReturn2H5 = false;
            }
        } else if (resultCode == RESULT_OK && requestCode == 1024) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    Log.d(TAG, "请求权限：manage_external_storage-->success");
                } else {
                    Log.d(TAG, "请求权限：manage_external_storage-->false");
                }
            }

        }
    }

    /**
     * Nested static class, so it holds no reference to the activity. PictureSelector hands it
     * source Uris, and Luban leaves files under 100 KB uncompressed.
     */
    private static class ImageFileCompressEngine implements CompressFileEngine {

        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            Luban.with(context).load(source).ignoreBy(100)
                    .setCompressListener(new OnNewCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(String source, File compressFile) {
                            // On success the callback maps each source to its compressed path. On
                            // error it maps the source to null, so getCompressPath stays null and
                            // the result code falls back to getRealPath.
                            if (call != null) {
                                call.onCallback(source, compressFile.getAbsolutePath());
                            }
                            Log.d(TAG, "onSuccess 压缩成功,大小:" + compressFile.length() + ",路径:" + compressFile.getAbsolutePath());
                        }

                        @Override
                        public void onError(String source, Throwable e) {
                            if (call != null) {
                                call.onCallback(source, null);
                            }
                        }
                    }).launch();
        }
    }

    // 获取bitmap
    private Bitmap getBitmapFromUri(Uri uri) {
        // try-with-resources closes the stream. A null Uri, an unreadable Uri or undecodable data
        // all end in a null return.
        try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Handles an Android 13+ document pick: it copies the file into the sandbox, sorts it by MIME
     * type into handleVideo or handleImage, and sends "async.selectFinish" only when a handler
     * accepted it.
     */
    private void handleAndroid13Media(Intent data) {
        Uri uri = data.getData();
        // Check if uri is null
        if (uri == null) {
            return;
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Taking persistable read permission keeps the document Uri readable after this
                // result, which getVideoThumbnail relies on when it reads the original Uri.
                getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            // The sandbox copy, not the picked Uri, is what gets recorded in filePathMap, so the
            // upload reads a file the app owns.
            File targetFile = FileUtils.copyToSandbox(uri, JavascriptNativeActivity.this);
            if (targetFile == null) {
                ToastUtils.showToast(context, "Failed to save file");
                return;
            }

            // The type comes from the original Uri. When the resolver reports none, the pick is
            // dropped without a toast.
            String mimeType = getContentResolver().getType(uri);
            if (mimeType != null) {
                String[] toH5message = new String[1];
                if (mimeType.startsWith("video/")) {
                    handleVideo(targetFile, uri, toH5message);
                } else if (mimeType.startsWith("image/")) {
                    handleImage(targetFile, toH5message);
                } else {
                    ToastUtils.showToast(context, getString(R.string.file_no_support));
                }

                if (isReturn2H5) {
                    dwebView.callHandler("async.selectFinish", toH5message, (retValue) -> {
                        Log.i(TAG, "uploadImg: " + retValue);
                    });
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Process file failed", e);
            ToastUtils.showToast(context, "Failed to process file");
        } finally {
            // Reset in finally so that a failure part-way through cannot leave a stale acceptance
            // behind.
            isReturn2H5 = false;
        }
    }

    /**
     * Rejects a second video, then a copy of 50 whole MB or more. Otherwise it records the slot as
     * a video, blocks further videos and marks the result for the page.
     */
    private void handleVideo(File targetFile, Uri uri, String[] toH5message) throws IOException {
        if (!videoEnable) {
            Toast.makeText(mContext, getString(R.string.video_max_one), Toast.LENGTH_SHORT).show();
            return;
        }

        long imgSize = targetFile.length() / 1024 / 1024;
        if (imgSize >= 50) {
            ToastUtils.showToast(context, getString(R.string.video_max_size));
            return;
        }

        // The thumbnail is read from the original Uri. If no frame can be read, bitmapToBase64
        // returns null, and the video is still recorded and reported.
        toH5message[0] = bitmapToBase64(getVideoThumbnail(uri));
        filePathMap.put(curIndex, targetFile.getAbsolutePath() + "#type#video");
        selectedMap.put(curIndex, true);
        videoEnable = false;
        isReturn2H5 = true;
    }


    /**
     * Accepts images under 5 whole MB of the sandbox copy and records the slot as an image. Unlike
     * videos, any number of image slots may be filled.
     */
    private void handleImage(File targetFile, String[] toH5message) throws IOException {
        long imgSize = targetFile.length() / 1024 / 1024;
        if (imgSize >= 5) {
            ToastUtils.showToast(context, getString(R.string.pic_oversize));
            return;
        }

        toH5message[0] = bitmapToBase64(BitmapFactory.decodeFile(targetFile.getAbsolutePath()));
        filePathMap.put(curIndex, targetFile.getAbsolutePath() + "#type#img");
        selectedMap.put(curIndex, false);
        isReturn2H5 = true;
    }


    private Bitmap getVideoThumbnail(Uri uri) {
        // Returns null when the data source cannot be opened or no frame is found. A failure in
        // release is rethrown unchecked, and handleAndroid13Media's catch turns it into a toast.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            retriever.setDataSource(context, uri);
            bitmap = retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return bitmap;
    }


    // 将bitmap转换成base64字符串
    public static String bitmapToBase64(Bitmap bitmap) {
        // A null bitmap gives null. Otherwise the result is JPEG at quality 100 in plain base64
        // with no "data:" prefix. Base64.DEFAULT inserts line breaks, so the page receives a
        // multi-line string. Each 3 bytes become 4 characters, so a 300,000-byte JPEG becomes
        // 400,000 characters plus newlines.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before destroy(), and JavaScript is switched
        // off, so nothing keeps rendering or calling into the activity while it is torn down.
        if (dwebView != null) {
            // 先从父布局移除，再销毁
            ViewParent parent = dwebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(dwebView);
            }

            dwebView.stopLoading();
            dwebView.getSettings().setJavaScriptEnabled(false);
            dwebView.clearHistory();
            dwebView.clearCache(true);
            dwebView.clearView();
            dwebView.removeAllViews();

            dwebView.destroy();
        }

        // Dismissed here as well because an upload may still be pending, and neither upload
        // callback would then run before the activity goes away.
        dismissWaittingDialog();
        super.onDestroy();
        // clearCache runs after super.onDestroy() and only touches PictureSelector's cache
        // directories.
        clearCache();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Set in onPause and cleared in onResume. onEvent returns immediately while it is true.
     */
    private boolean isPause;

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        // The picker dialog is closed whenever another activity, such as the gallery or camera it
        // opened, comes to the front.
        picDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();

        isPause = false;
    }

    /**
     * Type 1 shows text, using fontSize only when it is non-zero; otherwise the layout's size is
     * kept. The colour string must be accepted by Color.parseColor, for example "#FF0000". For
     * other types the icon comes from setImg, or from Glide with the relative path appended to
     * Http.img_url.
     */
    private void setLeftImageText(ImageView iv, TextView tv, TittleTextBean.Left leftBean) {
        if (leftBean.getType() == 1) {      // type: 1-文字，其他-图片
            tv.setVisibility(View.VISIBLE);
            iv.setVisibility(View.GONE);
            tv.setText(leftBean.getText());
            if (leftBean.getFontSize() != 0) {
                tv.setTextSize(leftBean.getFontSize());
            }
            tv.setTextColor(Color.parseColor(leftBean.getFontColor()));
        } else {
            tv.setVisibility(View.GONE);
            iv.setVisibility(View.VISIBLE);
            // 本地图片索引 >= 0 时用本地图片，否则加载远程图片
            if (leftBean.getLocalImageIndex() >= 0) {
                setImg(iv, leftBean.getLocalImageIndex());
            } else {
                Glide.with(this).load(Http.img_url + leftBean.getRemoteImageUrl()).into(iv);
            }
        }
    }

    /**
     * Same rules as setLeftImageText, applied to a right-side entry.
     */
    private void setRightImageText(ImageView iv, TextView tv, TittleTextBean.Right right) {
        if (right.getType() == 1) {      // type: 1-文字，其他-图片
            tv.setVisibility(View.VISIBLE);
            iv.setVisibility(View.GONE);
            tv.setText(right.getText());
            if (right.getFontSize() != 0) {
                tv.setTextSize(right.getFontSize());
            }
            tv.setTextColor(Color.parseColor(right.getFontColor()));
        } else {
            tv.setVisibility(View.GONE);
            iv.setVisibility(View.VISIBLE);
            // 本地图片索引 >= 0 时用本地图片，否则加载远程图片
            if (right.getLocalImageIndex() >= 0) {
                setImg(iv, right.getLocalImageIndex());
            } else {
                Glide.with(this).load(Http.img_url + right.getRemoteImageUrl()).into(iv);
            }
        }
    }

    // 判断语言
    private int switchLanguage() {
        // Any stored value other than "1", including a missing entry, maps to 0.
        String language = Hawk.get("language", "0");
        switch (language) {
            case "0":
            default:
                return 0;
            case "1":
                return 1;
        }
    }

    /**
     * Icon indexes 0 to 10 map to bundled drawables. Any other index leaves the ImageView's
     * current image unchanged.
     */
    private void setImg(ImageView iv, int local) {
        switch (local) {
            case 0:
                iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_web_1));
                break;
            case 1:
                iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_web_6));
                break;
            case 2:
                iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_web_4));
                break;
            case 3:
                iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_web_9));
                break;
            case 4:
                iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_web_2));
                break;
            case 5:
                iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_web_5));
                break;
            case 6:
                iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_web_3));
                break;
            case 7:
                iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_back));
                break;
            case 8:
                iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_web_7));
                break;
            case 9:
                iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_web_10));
                break;
            case 10:
                iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_web_11));
                break;
        }
    }

    /**
     * PictureSelector's cache is deleted only when WRITE_EXTERNAL_STORAGE has been granted.
     */
    private void clearCache() {
        // 清除压缩缓存前判断是否有SD卡读写权限
        if ((PermissionChecker.checkSelfPermission(JavascriptNativeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}))) {
            PictureCacheManager.deleteAllCacheDirFile(JavascriptNativeActivity.this);
        }
    }

    @Override
    public void uploadImageSuccess(String imgUrl) {
        // 给H5
        String[] toH5message = new String[]{imgUrl};
        // Passes the uploaded image URL to the page as a one-element array.
        Log.i(TAG, "onActivityResult: " + toH5message[0]);
        dwebView.callHandler("async.getUploadImg", toH5message, (retValue) -> {      //可接收js的反馈
            Log.i(TAG, "getUploadImg: " + retValue);
        });
    }

    @Override
    public void uploadImageFail() {
        ToastUtils.showToast(this, this.getResources().getString(R.string.uploadimg_fail));
    }

    /**
     * After a successful upload all picked files and the video allowance are reset, so the next
     * form starts empty. The page receives 1.
     */
    @Override
    public void uploadDataSuccess() {
        videoEnable = true;
        selectedMap.clear();
        filePathMap.clear();

        dismissWaittingDialog();
        // 通知H5
        dwebView.callHandler("async.uploadFinish", new Object[]{1}, (retValue) -> {      //可接收js的反馈
            Log.i(TAG, "upload success: " + retValue);
        });
    }

    @Override
    public void uploadDataFail() {
        // On failure the picked files are kept, so a retry from the page reuses them. The page
        // receives 0 after the toast.
        dismissWaittingDialog();
        ToastUtils.showToast(this, this.getResources().getString(R.string.uploadimg_fail));
        dwebView.callHandler("async.uploadFinish", new Object[]{0}, (retValue) -> {      //可接收js的反馈
            Log.i(TAG, "upload fail: " + retValue);
        });
    }

    // 权限申请
    private void requestPermission() {
        // All storage, camera and media permissions are requested together under code 1001 each
        // time the view is initialised.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO}, 1001);
    }

    /**
     * super.onBackPressed() is not called, so Back is handed to the page's "async.left_0_click"
     * handler and the page decides whether to navigate or close. The activity finishes by itself
     * only when that handler cannot be called.
     */
    @Override
    public void onBackPressed() {
        videoEnable = true;
        curIndex = -1;
        if (dwebView.canCallHandler()) {
            dwebView.callHandler("async.left_0_click", (retValue) -> {
                System.out.println("---retValue----" + retValue);
            });
        } else {
            finish();
        }
    }

    /**
     * The status bar uses the white colour resource.
     */
    @Override
    protected int getStatusBarColor() {
        return R.color.color_FFFFFF;
    }

}
