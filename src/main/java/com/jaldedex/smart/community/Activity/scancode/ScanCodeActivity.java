/*
 * Runs a QR scan as soon as the screen opens and routes the text it returns. Plain JSON with both
 * areaId and communityId opens house binding. JSON with only communityId is either handed back to
 * the caller or opened as a web page. Any other text is treated as Base64-encoded JSON describing
 * a device, which the presenter binds to the area marked as last logged in. The presenter reports
 * through bindDeviceSuccess or bindDeviceFail, and each closes the screen; a cancelled or empty
 * scan returns RESULT_OK with an empty "code" extra.
 */
package com.jaldedex.smart.community.Activity.scancode;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.jaldedex.smart.community.Activity.house.bindhouse.BindHouseActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.AreaBean;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.web.activity.JavascriptNativeActivity;
import com.google.zxing.activity.CaptureActivity;
import com.hjq.toast.ToastUtils;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import org.json.JSONObject;

public class ScanCodeActivity extends MVPBaseActivity<ScanCodeContract.View, ScanCodePresenter> implements ScanCodeContract.View {
    private static final String TAG = "ScanCodeActivity";
    /**
     * Non-null when the caller passed an "isReturnCode" extra, with any value; a community-only
     * code is then returned as result 1 instead of opening the web page.
     */
    private String isReturnCode = null;

    /**
     * Matched in onActivityResult; any other request code is treated like a cancelled scan.
     */
    public static final int REQ_QR_CODE = 11002;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_code;
    }

    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        // The capture screen starts at once, while isReturnCode is read in initData and only
        // consulted when the scan result arrives.
        goCapture();
    }

    @Override
    protected void initData() {
        super.initData();
        isReturnCode = getIntent().getStringExtra("isReturnCode");
    }

    private void goCapture() {

        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("title", getString(R.string.scan_the_code));
        intent.putExtra("tip", "");
        startActivityForResult(intent, REQ_QR_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A wrong request code, a cancelled scan and missing data all yield RESULT_OK with an
        // empty "code", so callers must check the string rather than the result code.
        if (requestCode != REQ_QR_CODE || resultCode != RESULT_OK || data == null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("code", "");
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Bundle bundle2 = data.getExtras();
            if (bundle2 != null) {
                String scanResult = bundle2.getString("qr_scan_result");
                if (scanResult != null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("code", scanResult);
                    intent.putExtras(bundle);
                    // This default result carries the raw scan text; the branches below may
                    // replace it or start another screen on top.
                    setResult(RESULT_OK, intent);
                    try {
                        Log.e(TAG, "CodeResult: " + scanResult);
                        // A substring check picks the JSON branch; text that mentions these keys
                        // but is not valid JSON makes JSONObject throw, which ends in the scan-tip
                        // toast.
                        if (scanResult.contains("areaId") || scanResult.contains("communityId")) {
                            JSONObject qrobj = new JSONObject(scanResult);
                            if (qrobj.has("areaId") & qrobj.has("communityId")) {
                                Intent intent1 = new Intent(this, BindHouseActivity.class);
                                intent1.putExtra("code", scanResult);
                                startActivity(intent1);
                                // Returns without finish, so this activity stays under the bind
                                // screen with the raw-code result already set.
                                return;
                            } else if (qrobj.has("communityId")) {
                                String communityId = qrobj.getString("communityId");
                                Log.i(TAG, "onAnalyzeSuccess: " + communityId);
                                Intent intent1 = new Intent(this, JavascriptNativeActivity.class);
                                if (isReturnCode != null) {
                                    intent1.putExtra("code", communityId);
                                    // Result code 1 overrides the RESULT_OK set above; the intent
                                    // here only carries the community id back, and finish below
                                    // closes the screen.
                                    setResult(1, intent1);
                                } else {
                                    intent1.putExtra("web_type", 1);
                                    intent1.putExtra("code", communityId);
                                    startActivity(intent1);
                                }
                            }
                        } else {
                            // Device codes are Base64-encoded JSON
                            String code = new String(Base64.decode(scanResult, Base64.DEFAULT));
                            // Text that is not Base64 makes decode throw IllegalArgumentException,
                            // and decoded text that is not JSON throws JSONException; both reach
                            // the catch and show the scan tip.
                            JSONObject qrobj = new JSONObject(code);
                            if (qrobj.has("deviceId")) {
                                String deviceId = qrobj.getString("deviceId");
                                // getString throws when a key is absent, so deviceName and
                                // deviceType are required along with deviceId.
                                String deviceName = qrobj.getString("deviceName");
                                String deviceType = qrobj.getString("deviceType");
                                if (TextUtils.isEmpty(deviceId)) {
                                    ToastUtils.show(getString(R.string.scan_tips));
                                } else {
                                    // The area list cached under "AreaList"; only the first area
                                    // with isLastLogin == 1 is used.
                                    List<AreaBean> areaList = (List<AreaBean>) Hawk.get("AreaList");
                                    if (areaList != null && areaList.size() != 0) {
                                        for (AreaBean area : areaList) {
                                            if (area.getIsLastLogin() == 1) {
                                                if (mPresenter != null) {
                                                    mPresenter.bindDevice(this, deviceId, deviceName, deviceType, area.getAreaId());
                                                }
                                                // Returns before finish so the screen waits for the
                                                // presenter callback. If no area is flagged, the
                                                // loop ends and finish runs with no toast.
                                                return;
                                            }
                                        }
                                    } else {
                                        ToastUtils.show(getString(R.string.tips_no_host));
                                    }
                                }
                            } else {
                                ToastUtils.show(getString(R.string.scan_tips));
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Exception: " + e);
                        ToastUtils.show(getString(R.string.scan_tips));
                    }
                    // Reached by every path that does not return early, including the
                    // community-only branch and every error toast.
                    finish();
                } else {
                    // No scan text: the same empty-code result as a cancelled scan.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("code", "");
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("code", "");
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void bindDeviceSuccess() {
        ToastUtils.show(getString(R.string.tips_bind_device_success));
        finish();
    }

    @Override
    public void bindDeviceFail(String tip) {
        // tip is the server's message, or the no-host text for one specific error code.
        ToastUtils.show(tip);
        finish();
    }
}
