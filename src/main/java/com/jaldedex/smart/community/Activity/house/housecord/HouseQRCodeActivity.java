/*
 * Shows a house QR code for the area passed in the intent extras. On start it asks the presenter
 * for a code with type 0, and both the refresh button and expiry ask again with type 1. Each code
 * received is serialized back to JSON with Gson, drawn as a 400x400 QR bitmap, and shown with its
 * expiry time, and a timer named countDownToRefresh requests a new one once the remaining lifetime
 * has passed. The refresh button is disabled while a request is pending and re-enabled in both
 * presenter callbacks.
 */
package com.jaldedex.smart.community.Activity.house.housecord;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.HouseCode;
import com.jaldedex.smart.community.cloudtalk.general.timer.ExTimerManage;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.util.DateUtils;
import com.jaldedex.smart.community.util.ToastUtils;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Date;
import java.util.Hashtable;

public class HouseQRCodeActivity extends MVPBaseActivity<HouseQRCodeContract.View, HouseQRCodePresenter> implements HouseQRCodeContract.View {
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.iv_house_code)
    ImageView iv_house_code;
    @BindView(R.id.tv_valid_time)
    TextView tv_valid_time;
    @BindView(R.id.tv_house_num)
    TextView tv_house_num;
    @BindView(R.id.tv_tittle)
    TextView tv_tittle;

    /**
     * Replaced in initView by the "AreaId" intent extra, which may be null if the extra is absent,
     * and sent with every request.
     */
    private String areaId = "";
    /**
     * Set when an expired code triggers an automatic request and cleared when a valid code
     * arrives, so consecutive expired replies cause one retry at most.
     */
    private boolean expiredRetried = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_qr_code;
    }

    @Override
    protected void initView() {
        super.initView();
        tv_tittle.setText(R.string.home_code);

        iv_add.setVisibility(View.VISIBLE);
        iv_add.setImageResource(R.drawable.icon_house_qr_code_refresh);

        areaId = getIntent().getStringExtra("AreaId");
        String houseName = getIntent().getStringExtra("HouseName");

        tv_house_num.setText(houseName);

        // The button is disabled first so a second tap cannot send a duplicate request; the
        // success or fail callback enables it again.
        if(mPresenter!=null){
            iv_add.setEnabled(false);
            mPresenter.getHouseQRCode(HouseQRCodeActivity.this,areaId,0);
        }
    }

    @Override
    public void getHouseQRCodeSuccess(HouseCode houseCode) {
        // The views may already be null if the bindings were cleared by unbind before the reply
        // arrived.
        if(iv_add!=null){
            iv_add.setEnabled(true);
        }

        // Gson yields null for an empty body, which is reported as a network error.
        if(houseCode == null){
            ToastUtils.showToast(mContext,getString(R.string.network_error));
            return;
        }

        countDownToRefresh(houseCode);
    }

    @Override
    public void getHouseQRCodeFail(String error) {
        if(iv_add!=null){
            iv_add.setEnabled(true);
        }

        ToastUtils.showToast(mContext,error);
    }

    @OnClick({R.id.iv_back,R.id.iv_add})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                if(mPresenter!=null){
                    iv_add.setEnabled(false);
                    mPresenter.getHouseQRCode(HouseQRCodeActivity.this,areaId,1);
                }
                break;
            default:
        }
    }

    private void countDownToRefresh(HouseCode houseCode){
        final long currentTimeMillis = System.currentTimeMillis();
        // A code that has already expired is never drawn. A type 1 request is made straight away
        // instead, but only once until a valid code arrives.
        if(currentTimeMillis>houseCode.getExpireTime()){
            if(mPresenter!=null && !expiredRetried){
                expiredRetried = true;
                iv_add.setEnabled(false);
                mPresenter.getHouseQRCode(HouseQRCodeActivity.this,areaId,1);
            }
            return;
        }
        expiredRetried = false;

        // The whole HouseCode bean is the QR payload, so every serialized field of it ends up in
        // the code.
        String codeData = new Gson().toJson(houseCode);
        iv_house_code.setImageBitmap(createQRCodeBitmap(codeData,400,400,0xFF000000,0xFFFFFFFF));
        tv_valid_time.setText(DateUtils.format(new Date(houseCode.getExpireTime()),"MM-dd-yyyy HH:mm"));

        // Remaining lifetime in whole seconds, truncated. For example, an expiry 90,500 ms after
        // now gives 90.
        final int life = (int)((houseCode.getExpireTime()-currentTimeMillis)/1000);
        String timerName = "countDownToRefresh";

        // Removes the countdown registered for a previous code under the same name before a new
        // one is registered.
        ExTimerManage.destoryExTimer(timerName);

        // Re-request the code once its remaining lifetime has elapsed
        ExTimerManage.registerExTimer(timerName, life, 0, 1*1000,  new ExTimerManage.TimerRun() {
            @Override
            public void run(String name, int CurrentTime) {
                // The callback receives a running count and only requests a new code once that
                // count has reached life.
                if(CurrentTime>=life){
                    if(mPresenter!=null){
                        iv_add.setEnabled(false);
                        mPresenter.getHouseQRCode(HouseQRCodeActivity.this,areaId,1);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Must match the name used in countDownToRefresh so the pending countdown is removed with
        // the screen.
        String timerName = "countDownToRefresh";
        ExTimerManage.destoryExTimer(timerName);
    }

    /**
     * Returns null for empty content, a negative size or an encoding exception, and
     * setImageBitmap(null) then leaves the image view empty.
     */
    private Bitmap createQRCodeBitmap(String content, int width, int height,
                                            int color_black, int color_white) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        if (width < 0 || height < 0) {
            return null;
        }
        try {
            /** 1.设置二维码相关配置 */
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            // 字符转码格式设置
            hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");

            /** 2.将配置参数传入到com.google.zxing.qrcode.QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
            BitMatrix bit = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height,
                    hst);

            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[width * height];
            // Pixels are stored row by row at y * width + x, so for example x = 3, y = 2 at a
            // width of 400 lands at index 803.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bit.get(x, y))
                        pixels[y * width + x] = color_black;//--黑色值
                    else
                        pixels[y * width + x] = color_white;
                }
            }

            /**
             * 4.创建bitmap对象,根据像素数组设置bitmap每个像素点的颜色值,之后返回bitmap对象
             */
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            // The stride equals the width because the array holds the rows back to back with no
            // padding.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
