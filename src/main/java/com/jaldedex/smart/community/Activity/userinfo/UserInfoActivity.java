/*
 * Shows the logged-in user's profile from the LoginBean cached in Hawk under "loginbean". The user
 * can edit nickname, account name (only once), gender and avatar through the presenter. Each edit
 * sets updateType before calling changeUserInfo, and changeInfoSuccess reads it to decide which
 * field to write back to the cached bean and the screen. An avatar change takes two steps: the
 * picked or captured image is copied into the sandbox and uploaded. uploadFileSuccess then sends
 * the returned file name through changeUserInfo with updateType 4. The profile is re-read on every
 * onResume.
 */
package com.jaldedex.smart.community.Activity.userinfo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jaldedex.smart.community.Activity.setting.account.AccountSafeActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.LoginBean;
import com.jaldedex.smart.community.http.Http;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.util.FileUtils;
import com.jaldedex.smart.community.view.GlideEngine;
import com.jaldedex.smart.community.view.dialog.ChoosePicDialog;
import com.jaldedex.smart.community.view.dialog.EditAccountDialog;
import com.jaldedex.smart.community.view.dialog.EditNameDialog;
import com.jaldedex.smart.community.view.dialog.TipDialog;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.orhanobut.hawk.Hawk;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * Package:        com.jaldedex.smart.community.Activity.userinfo
 * ClassName:      UserInfoActivity
 * Description:    用户信息修改界面
 */

public class UserInfoActivity extends MVPBaseActivity<UserInfoContract.View, UserInfoPresenter> implements UserInfoContract.View {
    @BindView(R.id.iv_head)
    CircleImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.iv_account_go)
    ImageView ivAccountGo;
    @BindView(R.id.rb_female)
    RadioButton rbFemale;
    @BindView(R.id.rb_male)
    RadioButton rbMale;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    private String name;
    private String accountName;
    private String sex;
    /**
     * Kind of the latest edit: 1 nickname, 2 account name, 3 gender, 4 avatar. Whatever value was
     * set last decides what changeInfoSuccess writes, so it must be set before the presenter call.
     */
    private int updateType = 1;
    private String mFileName;
    private static final String TAG = UserInfoActivity.class.getSimpleName();
    private Uri imageUri;
    /**
     * Once true, the account row hides its arrow, and a tap shows a toast instead of the edit
     * dialog.
     */
    private boolean isUsernameFroze;
    /**
     * Request codes passed to the picker or camera and matched again in onActivityResult.
     */
    private static final int TAKE_REQ = 1001;
    private static final int PICK_REQ = 1000;
    private LoginBean loginBean;

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_FFFFFF;
    }

    private void loadInfoData() {
        // The cached bean is read fresh on each resume, so the screen shows whatever is stored
        // now. A new empty LoginBean is the default when nothing is cached.
        loginBean = Hawk.get("loginbean", new LoginBean());
        // Avatar URL is Http.img_url followed by the stored avatar name. The user_head drawable is
        // shown if the load fails.
        Glide.with(this).load(Http.img_url + loginBean.getUserModel().getAvatar())
                .error(R.drawable.user_head).into(ivHeader);
        if (TextUtils.isEmpty(loginBean.getUserModel().getNickname())) {
            name = getString(R.string.not_set);
        } else {
            name = loginBean.getUserModel().getNickname();
        }
        tvName.setText(name);
        isUsernameFroze = loginBean.getUserModel().getIsUsernameFroze();
        // When the account is not frozen, tvAccount keeps its layout text and the arrow stays
        // visible.
        if (isUsernameFroze) {
            tvAccount.setText(loginBean.getUserModel().getAccount());
            ivAccountGo.setVisibility(View.GONE);
        }

        // "UNKNOWN" clears both buttons. Any other unrecognised value leaves the buttons as they
        // are.
        if ("UNKNOWN".equals(loginBean.getUserModel().getGender())) {
            rbFemale.setChecked(false);
            rbMale.setChecked(false);
        } else if ("MALE".equals(loginBean.getUserModel().getGender())) {
            rbFemale.setChecked(false);
            rbMale.setChecked(true);
        } else if ("FEMALE".equals(loginBean.getUserModel().getGender())) {
            rbFemale.setChecked(true);
            rbMale.setChecked(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadInfoData();
    }

    @OnClick({R.id.iv_back, R.id.ll_name, R.id.ll_head, R.id.ll_account, R.id.rb_male, R.id.rb_female, R.id.ll_account_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_name:
                updateType = 1;
                // The new name is stored in the field before the request, because
                // changeInfoSuccess later saves this.name. Arguments follow the contract order:
                // username, phone, sex, avatar, accountName.
                EditNameDialog dialog1 = new EditNameDialog(this, name -> {
                    showWaitingDialog(UserInfoActivity.this);
                    this.name = name;
                    mPresenter.changeUserInfo(UserInfoActivity.this, name, "", "", "", "");
                });
                // The hint is the current name, which may be the localized "not set" text.
                dialog1.setHint(name);
                dialog1.show();
                break;
            case R.id.ll_head:
                ChoosePicDialog choosePicDialog = new ChoosePicDialog(this, new ChoosePicDialog.DialogButtonListener() {
                    @Override
                    public void choosePhoto() {
                        // On API 33 and later the system photo picker is used, with no storage
                        // permission check. Its result returns to PICK_REQ with the image URI in
                        // getData.
                        if (Build.VERSION.SDK_INT >= 33) {
                            //打开相册
                            Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                            intent.setType("image/*");
                            startActivityForResult(intent, PICK_REQ);
                        } else {
                            //PictureSelector
                            if (!requestStoragePermission()) {
                                if (Build.VERSION.SDK_INT >= 33) {
                                    showMyDialog(getString(R.string.place_give_io_permission_iamge));
                                } else {
                                    showMyDialog(getString(R.string.place_give_io_permission));

                                }

                                return;
                            }
                            // Opens PictureSelector for one image, compressed through
                            // ImageFileCompressEngine, with no camera button. The result comes
                            // back to onActivityResult under PICK_REQ.
                            PictureSelector.create(UserInfoActivity.this).openGallery(SelectMimeType.ofImage())
                                    .setImageEngine(GlideEngine.createGlideEngine()).setSelectionMode(SelectModeConfig.SINGLE)
                                    .setMaxSelectNum(1).isMaxSelectEnabledMask(true)
                                    .setCameraImageFormatForQ("image/png").setCompressEngine(new ImageFileCompressEngine())
                                    .isDisplayCamera(false)       //是否显示拍摄按钮
                                    .isPreviewFullScreenMode(false)    //是否全屏预览图片，不显示底部操作条
                                    .isGif(false).forResult(PICK_REQ);
                        }
                    }

                    @Override
                    public void takePhoto() {
                        if (!requestCameraPermission()) {
                            showMyDialog(getString(R.string.place_give_camera_permission));
                            return;
                        }
                        // Camera capture also goes through PictureSelector and compression, and
                        // returns under TAKE_REQ.
                        PictureSelector.create(UserInfoActivity.this).openCamera(SelectMimeType.ofImage())
                                .setCameraImageFormatForQ("image/png").setCompressEngine(new ImageFileCompressEngine())
                                .forResultActivity(TAKE_REQ);
                    }
                });
                choosePicDialog.show();
                break;
            case R.id.ll_account:
                jumpActivity(AccountSafeActivity.class);
                break;
            case R.id.rb_male:
                // Gender is sent as soon as the radio button is tapped, with no confirmation
                // dialog or waiting dialog.
                updateType = 3;
                sex = "MALE";
                mPresenter.changeUserInfo(this, "", "", sex, "", "");
                break;
            case R.id.rb_female:
                updateType = 3;
                sex = "FEMALE";
                mPresenter.changeUserInfo(this, "", "", sex, "", "");
                break;
            case R.id.ll_account_name:
                updateType = 2;
                // The account name can be set only once, so a frozen account stops here.
                if (isUsernameFroze) {
                    ToastUtils.show(getString(R.string.account_only_one));
                    return;
                }
                EditAccountDialog dialog = new EditAccountDialog(this, accountName -> {
                    showWaitingDialog(UserInfoActivity.this);
                    this.accountName = accountName;
                    // The account name is passed in the last position, with empty strings in the
                    // others.
                    mPresenter.changeUserInfo(UserInfoActivity.this, "", "", "", "", accountName);
                });
                dialog.setTitleText(getString(R.string.change_account_name));
                dialog.setHint(getString(R.string.user_edit_one));
                dialog.setLimit();
                dialog.show();
                break;
        }
    }


    @Override
    public void changeInfoFail(String message) {
        dismissWaittingDialog();
        ToastUtils.show(message);
    }

    @Override
    public void changeInfoSuccess() {
        dismissWaittingDialog();
        // Each branch updates one field of the cached bean and writes the whole bean back to Hawk,
        // so other screens read the change.
        if (updateType == 1) {
            loginBean.getUserModel().setNickname(name);
            Hawk.put("loginbean", loginBean);
            ToastUtils.show(getString(R.string.change_success));
            tvName.setText(name);
        } else if (updateType == 2) {
            // After a successful account name change the account is frozen locally, matching the
            // one-time rule, and the arrow is hidden.
            isUsernameFroze = true;
            loginBean.getUserModel().setAccount(accountName);
            loginBean.getUserModel().setIsUsernameFroze(isUsernameFroze);
            Hawk.put("loginbean", loginBean);
            ToastUtils.show(getString(R.string.change_success));
            tvAccount.setText(accountName);
            ivAccountGo.setVisibility(View.GONE);
        } else if (updateType == 3) {
            // Only the cache is updated here, because the radio buttons already show the tapped
            // gender.
            loginBean.getUserModel().setGender(sex);
            Hawk.put("loginbean", loginBean);
            ToastUtils.show(getString(R.string.change_success));
        } else if (updateType == 4) {
            // Shows the local image URI instead of reloading from the server. The cache stores the
            // server file name returned by the upload.
            ivHeader.setImageURI(imageUri);
            loginBean.getUserModel().setAvatar(mFileName);
            Hawk.put("loginbean", loginBean);
            ToastUtils.show(getString(R.string.change_success));
        }
    }

    @Override
    public void uploadFileSuccess(String fileName) {
        // The waiting dialog opened in onActivityResult stays up until changeInfoSuccess or
        // changeInfoFail dismisses it.
        updateType = 4;
        mFileName = fileName;
        mPresenter.changeUserInfo(this, "", "", "", fileName, "");
    }


    @Override
    public void uploadFileFail(String message) {
        dismissWaittingDialog();
        ToastUtils.show(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture, or one with no data, does nothing. Any OK result shows the
        // waiting dialog before the upload starts.
        if (resultCode == RESULT_OK && data != null) {
            showWaitingDialog(UserInfoActivity.this);
            if (requestCode == TAKE_REQ || requestCode == PICK_REQ) {

                // On API 33 and later, PICK_REQ came from the system picker, so the image comes
                // from getData. TAKE_REQ on any version, and PICK_REQ below 33, came from
                // PictureSelector.
                if (requestCode == PICK_REQ && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    imageUri = data.getData();
                    if (imageUri != null) {
                        //上传
                        File file = FileUtils.copyToSandbox(imageUri, this);
                        Log.d(TAG, "Temp file path: " + file.getAbsolutePath());
                        mPresenter.uploadFile(this, file);
                    }
                } else {
                    List<LocalMedia> localMediaList = PictureSelector.obtainSelectorList(data);
                    String path;
                    if (localMediaList.size() > 0) {
                        String compressPath = localMediaList.get(0).getCompressPath();
                        LocalMedia localMedia = localMediaList.get(0);
                        // Prefers the compressed file and falls back to the real path when there
                        // is no compressed path. This covers compression failure, where the engine
                        // reports null.
                        if (compressPath == null) {
                            path = localMedia.getRealPath();
                        } else {
                            path = localMedia.getCompressPath();
                        }
                        if (path == null) {
                            return;
                        }
                        //上传
                        imageUri = Uri.fromFile(new File(path));
                        File file = FileUtils.copyToSandbox(imageUri, this);
                        mPresenter.uploadFile(this, file);
                    }
                }
            }
        }
    }

    /**
     * 压缩图片
     */
    private static class ImageFileCompressEngine implements CompressFileEngine {

        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source,
                                    OnKeyValueResultCallbackListener call) {
            // ignoreBy(100) sets Luban's size threshold, below which images are left uncompressed.
            // Each result is reported to PictureSelector through the callback, keyed by the
            // source.
            Luban.with(context).load(source).ignoreBy(100)
                    .setCompressListener(new OnNewCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(String source, File compressFile) {
                            if (call != null) {
                                call.onCallback(source, compressFile.getAbsolutePath());
                            }
                            Log.d(TAG, "onSuccess 压缩成功,大小:" + compressFile.length() + ",路径:" + compressFile.getAbsolutePath());
                        }

                        @Override
                        public void onError(String source, Throwable e) {
                            if (call != null) {
                                // On error, a null path is reported for this source, so the
                                // selection falls back to its original file.
                                call.onCallback(source, null);
                            }
                        }
                    }).launch();
        }
    }

    /**
     * Only checks whether CAMERA is already granted and never prompts. A missing grant leads to
     * the settings dialog instead.
     */
    private boolean requestCameraPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        return rxPermissions.isGranted(Manifest.permission.CAMERA);
    }

    /**
     * Checks READ_MEDIA_IMAGES on API 33 and later, and READ_EXTERNAL_STORAGE below that. Like the
     * camera check, it does not prompt.
     */
    private boolean requestStoragePermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return rxPermissions.isGranted(Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            return rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * Opens this app's details page in system settings so the user can grant permissions. If that
     * start throws, it opens the general settings screen instead.
     */
    private void getAppDetailSettingIntent() {
        Intent intent = new Intent();
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Log.e("AppSettings", "APPLICATION_DETAILS_SETTINGS");
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("AppSettings", e.getLocalizedMessage());
            intent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        }
    }

    private void showMyDialog(String tip) {
        // Confirming the tip dialog sends the user to the app settings page.
        TipDialog tipDialog = new TipDialog(this, () -> getAppDetailSettingIntent());
        tipDialog.setText(tip);
        tipDialog.setTitleText(getString(R.string.logout_tip));
        tipDialog.show();
    }

    /**
     * Maps the stored "language" value: "1" gives 1, and anything else, including a missing value,
     * gives 0.
     */
    private int switchLanguage() {
        String language = Hawk.get("language", "0");
        switch (language) {
            case "1":
                return 1;
            default:
                return 0;

        }
    }
}
