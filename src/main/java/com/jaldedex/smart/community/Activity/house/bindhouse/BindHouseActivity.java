/*
 * Collects a resident's personal details and submits a request that binds them to a house, in one
 * of two modes. When the intent extra "code" carries a JSON house QR code, the request targets
 * that code's area and community; without it, the user creates a new home and is its host.
 * initView picks the mode, reads the cached login and area list from Hawk, and asks the presenter
 * for community configuration and the person's stored details. The presenter answers through the
 * View callbacks, which prefill fields, show required markers or lock fields. Save runs checkInfo,
 * then upLoadInfo passes the request map and the chosen avatar to the presenter.
 */
package com.jaldedex.smart.community.Activity.house.bindhouse;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jaldedex.smart.community.Activity.scancode.ScanCodeActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.AreaBean;
import com.jaldedex.smart.community.bean.CommunityConfigBean;
import com.jaldedex.smart.community.bean.HouseCode;
import com.jaldedex.smart.community.bean.HousePersonInfo;
import com.jaldedex.smart.community.bean.LoginBean;
import com.jaldedex.smart.community.cloudtalk.general.timer.ExTimerManage;
import com.jaldedex.smart.community.http.Http;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.util.AppManager;
import com.jaldedex.smart.community.util.DateUtils;
import com.jaldedex.smart.community.util.FileUtils;
import com.jaldedex.smart.community.util.StringUtil;
import com.jaldedex.smart.community.util.ToastUtils;
import com.jaldedex.smart.community.view.GlideEngine;
import com.jaldedex.smart.community.view.dialog.ChooseIdentityDialog;
import com.jaldedex.smart.community.view.dialog.ChoosePicDialog;
import com.jaldedex.smart.community.view.dialog.TipDialog;
import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * Fields shared across callbacks: a non-null houseCode means QR-code mode, isHost and
 * inhabitantTypeId decide which identity and fields are sent, and file or facePath supplies the
 * avatar.
 */
public class BindHouseActivity extends MVPBaseActivity<BindHouseContract.View, BindHousePresenter> implements BindHouseContract.View {
    private static final String TAG = "BindHouseActivity";
    @BindView(R.id.bt_save)
    Button bt_save;
    @BindView(R.id.ck_female)
    CheckBox ck_female;
    @BindView(R.id.ck_male)
    CheckBox ck_male;
    @BindView(R.id.et_house_name)
    EditText et_house_name;
    @BindView(R.id.et_id_card)
    EditText et_id_card;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone_email)
    EditText et_phone_email;
    @BindView(R.id.iv_clear_house_name)
    ImageView iv_clear_house_name;
    @BindView(R.id.iv_clear_id_card)
    ImageView iv_clear_id_card;
    @BindView(R.id.iv_clear_name)
    ImageView iv_clear_name;
    @BindView(R.id.iv_clear_phone_email)
    ImageView iv_clear_phone_email;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.iv_head_go)
    ImageView iv_head_go;
    @BindView(R.id.line_house)
    View line_house;
    @BindView(R.id.ll_house)
    View ll_house;
    @BindView(R.id.tv_card_name)
    TextView tv_card_name;
    @BindView(R.id.tv_choose_identity)
    TextView tv_choose_identity;
    @BindView(R.id.tv_head_need_tips)
    TextView tv_head_need_tips;
    @BindView(R.id.tv_house_name)
    TextView tv_house_name;
    @BindView(R.id.tv_id_card_need_tips)
    TextView tv_id_card_need_tips;
    @BindView(R.id.tv_tittle)
    TextView tv_tittle;
    @BindView(R.id.tv_valid_time)
    TextView tv_valid_time;
    /**
     * Non-null only in QR-code mode; parsed from the "code" extra, and its expiry is checked on
     * entry and again before saving.
     */
    private HouseCode houseCode;//二维码实体类
    /**
     * Read from Hawk in initView; upLoadInfo reads its user id, so a logged-in user is assumed
     * when saving.
     */
    private LoginBean loginBean;
    /**
     * Avatar picked in this session, replaced by its sandbox copy in onActivityResult; stays null
     * until a picture is chosen, and then facePath alone satisfies the avatar requirement.
     */
    private File file;
    /**
     * Both codes come back through onActivityResult; PICK_REQ serves both the system photo picker
     * and the PictureSelector gallery, told apart by API level.
     */
    private final int PICK_REQ = 100, TAKE_REQ = 101;
    /**
     * True when creating a new home or when the cached area matching the QR code is flagged; it
     * gates house-name validation and sending, and is handed to the identity dialog and the
     * presenter.
     */
    private boolean isHost;
    // 1->户主,2-家属,3-租客
    private int inhabitantTypeId = 1;
    /**
     * Set only when a cached area matches both the QR code's area id and community id; only then
     * can configuration id 3 lock the personal fields.
     */
    private boolean isAdded = false;
    /**
     * Filled from personDetailSuccess and passed to the presenter beside file, so an unchanged
     * server avatar still counts.
     */
    private String facePath;//原头像路径

    /**
     * Listeners are attached before any text is set, so prefilled text from the presenter also
     * toggles the clear icons.
     */
    @Override
    protected void initView() {
        super.initView();
        loginBean = Hawk.get("loginbean");
        // The "code" extra decides the mode: present binds to a scanned house, absent creates a
        // new home.
        String jsonHouseCode = getIntent().getStringExtra("code");
        addListener();
        if (jsonHouseCode != null) {
            tv_tittle.setText(R.string.bind_house);
            houseCode = new Gson().fromJson(jsonHouseCode, HouseCode.class);
            List<AreaBean> housList = Hawk.get("AreaList");
            // The loop has no break, so isAdded ends true if any cached entry matches both ids.
            if (housList != null && houseCode != null && houseCode != null && housList.size() > 0) {
                for (AreaBean areaBean : housList) {
                    if (areaBean.getAreaId() != null) {
                        if (areaBean.getAreaId().equals(houseCode.getAreaId()) && areaBean.getCommunityId() != null) {
                            if (areaBean.getCommunityId().equals(houseCode.getCommunityId())) {
                                isAdded = true;
                            }
                        }
                    }
                }
            }
            tv_valid_time.setVisibility(View.VISIBLE);
            tv_house_name.setVisibility(View.VISIBLE);
            tv_card_name.setText(getString(R.string.person_msg));
            ll_house.setVisibility(View.GONE);
            line_house.setVisibility(View.GONE);
            // An unparsable or expired code closes the screen at once; expiry is compared with
            // System.currentTimeMillis, so it is treated as epoch milliseconds.
            long time = System.currentTimeMillis();
            if (houseCode == null || time > houseCode.getExpireTime()) {
                ToastUtils.showToast(this, getString(R.string.code_outdated));
                finish();
                return;
            }
            // Remaining time in whole seconds: an expiry 90 500 ms ahead gives 90 after integer
            // division.
            countDownToTips((int) ((houseCode.getExpireTime() - time) / 1000));

            // Replaces the literal placeholder "validTime" in the resource string with the expiry
            // formatted as MM-dd-yyyy HH:mm.
            tv_valid_time.setText(getString(R.string.bind_house_qr_code_valid_time).replace("validTime", DateUtils.format(new Date(houseCode.getExpireTime()), "MM-dd-yyyy HH:mm")));
            tv_house_name.setText(getString(R.string.bind_house) + " : " + houseCode.getAreaName());
            // Both requests report back through the View callbacks: the configuration may show
            // required markers or lock fields, and the details prefill them.
            mPresenter.getCommunityConfig(this, houseCode.getCommunityId());
            personDetail(houseCode.getCommunityId());
            //判断是否是户主
            if (checkHost()) {
                ll_house.setVisibility(View.VISIBLE);
                line_house.setVisibility(View.VISIBLE);
                et_house_name.setText(houseCode.getAreaName());
                this.isHost = true;
                tv_choose_identity.setEnabled(false);
            } else {
                inhabitantTypeId = 2;
                tv_choose_identity.setText(getString(R.string.user_family));
            }
        } else {
            // New-home mode: the user is always host, so the identity label is made static and no
            // community configuration is requested.
            tv_tittle.setText(R.string.home_add_new);
            tv_valid_time.setVisibility(View.GONE);
            tv_house_name.setVisibility(View.GONE);
            tv_card_name.setText(getString(R.string.user_host_info));
            ll_house.setVisibility(View.VISIBLE);
            line_house.setVisibility(View.VISIBLE);
            this.isHost = true;
            tv_choose_identity.setEnabled(false);
            // Removing the drawable and padding makes the identity read as fixed text, matching
            // the disabled view.
            tv_choose_identity.setCompoundDrawables(null, null, null, null);
            tv_choose_identity.setPadding(0, 0, 20, 0);
            // Prefills personal details from the first cached area flagged as hosted, if any.
            List<AreaBean> housList = Hawk.get("AreaList");
            if (housList != null && housList.size() != 0) {
                for (AreaBean areaBean : housList) {
                    if (areaBean.isFlag()) {
                        personDetail(areaBean.getCommunityId());
                        break;
                    }
                }
            }

        }
    }
    /**
     * Each clear icon shows only while its field has text; the name, contact and ID-card icons
     * also require the field to be enabled. The gender boxes exclude each other only on user
     * presses.
     */
    private void addListener() {
        et_house_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The house-name field has no enabled check, unlike the others, because it is
                // never locked by configuration.
                if (s.length() > 0) {
                    iv_clear_house_name.setVisibility(View.VISIBLE);
                } else {
                    iv_clear_house_name.setVisibility(View.INVISIBLE);
                }
            }
        });
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The enabled check keeps the clear icon hidden once getCommunityConfigSuccess
                // locks the field; the icon updates on the next text change.
                if (et_name.isEnabled()) {
                    if (s.length() > 0) {
                        iv_clear_name.setVisibility(View.VISIBLE);
                    } else {
                        iv_clear_name.setVisibility(View.INVISIBLE);
                    }
                } else {
                    iv_clear_name.setVisibility(View.INVISIBLE);
                }
            }
        });
        et_phone_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_phone_email.isEnabled()) {
                    if (s.length() > 0) {
                        iv_clear_phone_email.setVisibility(View.VISIBLE);
                    } else {
                        iv_clear_phone_email.setVisibility(View.INVISIBLE);
                    }
                } else {
                    iv_clear_phone_email.setVisibility(View.INVISIBLE);
                }
            }
        });
        et_id_card.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_id_card.isEnabled()) {
                    if (s.length() > 0) {
                        iv_clear_id_card.setVisibility(View.VISIBLE);
                    } else {
                        iv_clear_id_card.setVisibility(View.INVISIBLE);
                    }
                } else {
                    iv_clear_id_card.setVisibility(View.INVISIBLE);
                }
            }
        });
        ck_female.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is true only for a user tap, so setChecked calls from
                // personDetailSuccess do not cascade; a tap that unchecks a box also unchecks the
                // other, leaving neither, which upLoadInfo sends as -1.
                if (buttonView.isPressed()) {
                    ck_male.setChecked(false);
                }
            }
        });
        ck_male.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    ck_female.setChecked(false);
                }
            }
        });
    }

    /**
     * Returns the flag of the first cached area whose id equals the QR code's area id, and false
     * when the cache is empty or nothing matches. Only called in QR-code mode after houseCode
     * passed its null check; unlike the isAdded loop, the community id is not compared.
     */
    private boolean checkHost() {
        List<AreaBean> housList = Hawk.get("AreaList");
        if (housList == null || housList.size() == 0) {
            return false;
        }
        for (AreaBean areaBean : housList) {
            if (houseCode.getAreaId().equals(areaBean.getAreaId())) {
                return areaBean.isFlag();
            }
        }
        return false;
    }

    /**
     * Time of the last accepted save tap for isFastClick; 0 means none yet.
     */
    private long lastClickTime = 0;

    /**
     * ButterKnife routes each listed view id here.
     */
    @OnClick({R.id.bt_save, R.id.iv_back, R.id.iv_clear_house_name, R.id.iv_head, R.id.iv_head_go, R.id.iv_clear_name, R.id.iv_clear_phone_email, R.id.tv_choose_identity, R.id.iv_clear_id_card})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.bt_save:
                // Debounces save so a double tap does not submit the request twice.
                if (isFastClick()) {
                    return;
                }
                checkInfo();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear_house_name:
                et_house_name.setText("");
                break;
            case R.id.iv_clear_id_card:
                et_id_card.setText("");
                break;
            case R.id.iv_clear_name:
                et_name.setText("");
                break;
            case R.id.iv_clear_phone_email:
                et_phone_email.setText("");
                break;
            // Both the head image and its arrow open the same picture source dialog.
            case R.id.iv_head:
            case R.id.iv_head_go:
                new ChoosePicDialog(this, new ChoosePicDialog.DialogButtonListener() {
                    @Override
                    public void choosePhoto() {
                        // On API 33 and later the system photo picker needs no permission and
                        // returns a content Uri; below that PictureSelector opens a single-image
                        // gallery with Luban compression and no camera tile.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                            intent.setType("image/*");
                            startActivityForResult(intent, PICK_REQ);
                        } else {
                            // The permission is only checked, never requested; when missing, a
                            // dialog offers the app settings page instead.
                            if (requestStoragePermission()) {
                                PictureSelector.create(BindHouseActivity.this)
                                        .openGallery(SelectMimeType.ofImage())
                                        .setImageEngine(GlideEngine.createGlideEngine())
                                        .setSelectionMode(SelectModeConfig.SINGLE)
                                        .setMaxSelectNum(1)
                                        .isMaxSelectEnabledMask(true)
                                        .setCameraImageFormatForQ(PictureMimeType.PNG_Q)
                                        .setCompressEngine(new ImageFileCompressEngine())
                                        .isDisplayCamera(false)
                                        .isPreviewFullScreenMode(false)
                                        .isGif(false)
                                        .forResult(PICK_REQ);
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    showMyDialog(getString(R.string.place_give_io_permission_iamge));
                                } else {
                                    showMyDialog(getString(R.string.place_give_io_permission));
                                }
                            }
                        }
                    }

                    @Override
                    public void takePhoto() {
                        // Same pattern for the camera: without the grant the settings dialog is
                        // shown, otherwise the photo comes back to onActivityResult as TAKE_REQ.
                        if (requestCameraPermission()) {
                            PictureSelector.create(BindHouseActivity.this)
                                    .openCamera(SelectMimeType.ofImage())
                                    .setCameraImageFormatForQ(PictureMimeType.PNG_Q)
                                    .setCompressEngine(new ImageFileCompressEngine())
                                    .forResultActivity(TAKE_REQ);

                        } else {
                            showMyDialog(getString(R.string.place_give_camera_permission));
                        }
                    }
                }).show();
                break;
            case R.id.tv_choose_identity//选择自己的身份
            :
                new ChooseIdentityDialog(this, isHost, index -> {
                    switch (index) {
                        case 1:
                            inhabitantTypeId = 1;
                            tv_choose_identity.setText(getString(R.string.user_host));
                            break;
                        case 2:
                            inhabitantTypeId = 2;
                            tv_choose_identity.setText(getString(R.string.user_family));

                            break;
                        case 3:
                            inhabitantTypeId = 3;
                            tv_choose_identity.setText(getString(R.string.user_tenant));

                            break;
                    }
                }).show();
                break;
        }
    }

    /**
     * The first failing check shows its toast and returns, so the user sees one message at a time
     * and upLoadInfo runs only when all checks pass. Expiry is checked again because the code can
     * lapse while the form is filled in; the countdown toast alone does not block saving.
     */
    private void checkInfo() {
        long time = System.currentTimeMillis();
        if (houseCode != null && time > houseCode.getExpireTime()) {
            ToastUtils.showToast(this, getString(R.string.tips_code_outdated));
            return;
        }
        if (isHost) {
            // A house name is required only when creating a new home; in QR-code mode the name may
            // be empty.
            if (houseCode == null && StringUtil.isEmpty(et_house_name.getText().toString())) {
                ToastUtils.showToast(this, getString(R.string.hint_home_build));
                return;
            }
        }
        if (StringUtil.isEmpty(et_name.getText().toString())) {
            ToastUtils.showToast(this, getString(R.string.hint_user_name));
            return;
        }
        if(StringUtil.isSpecialChar(et_name.getText().toString())){
            ToastUtils.showToast(this, getString(R.string.user_name) + getString(R.string.tips_special_char));
            return;
        }
        // ID card and avatar are required only when the community configuration made these markers
        // visible; the markers' visibility is the flag.
        if (tv_id_card_need_tips.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(et_id_card.getText().toString())) {
                ToastUtils.showToast(this, getString(R.string.hint_id_card));
                return;
            }
        }
        if (tv_head_need_tips.getVisibility() == View.VISIBLE) {
            // An existing server face path meets the requirement without a new pick.
            if (file == null && TextUtils.isEmpty(facePath)) {
                ToastUtils.showToast(this, getString(R.string.tip_user_approving_face));
                return;
            }
        }
        if (isHost) {
            if(StringUtil.isSpecialChar(et_house_name.getText().toString())){
                ToastUtils.showToast(this, getString(R.string.home_name) + getString(R.string.tips_special_char));
                return;
            }
        }

        // Contact is optional; an '@' selects the email rule, otherwise the phone rule needs at
        // least 6 characters and isPhone: "12345" fails on length, "123-4567" passes, "555 1234"
        // fails because space is forbidden.
        if (!StringUtil.isEmpty(et_phone_email.getText().toString())) {
            if (et_phone_email.getText().toString().contains("@")) {
                if (!StringUtil.isEmail(et_phone_email.getText().toString())) {
                    ToastUtils.showToast(this, getString(R.string.Email_format_not_support));
                    return;
                }
            } else {
                if (et_phone_email.getText().toString().length() < 6 || !isPhone(et_phone_email.getText().toString())) {
                    ToastUtils.showToast(this, getString(R.string.Phone_format_error));
                    return;
                }
            }
        }

        upLoadInfo();

    }

    /**
     * The waiting dialog opened here is closed in bindHouseSuccess or bindHouseFail. areaId,
     * communityId, personEmail and personPhone are always present, defaulting to empty strings;
     * areaName is sent only for a host and token only with a QR code.
     */
    private void upLoadInfo() {
        showWaitingDialog(this);
        HashMap<String, String> map = new HashMap<>();
        if (isHost) {
            map.put("areaName", et_house_name.getText().toString());
        }
        map.put("areaId", "");
        if (houseCode != null) {
            map.put("areaId", houseCode.getAreaId());
        }
        map.put("communityId", "");
        if (houseCode != null) {
            map.put("communityId", houseCode.getCommunityId());
        }
        map.put("inhabitantTypeId", inhabitantTypeId + "");
        map.put("personEmail", "");
        map.put("personPhone", "");
        if (et_phone_email.getText().toString().contains("@")) {
            map.put("personEmail", et_phone_email.getText().toString());
        } else {
            map.put("personPhone", et_phone_email.getText().toString());
        }
        map.put("personIdCard", et_id_card.getText().toString());
        map.put("personName", et_name.getText().toString());
        if (!ck_female.isChecked() && !ck_male.isChecked()) {
            map.put("personSex", -1 + "");
        } else {
            // personSex: -1 when neither box is checked, 0 for female, 1 for male.
            map.put("personSex", ck_female.isChecked() ? 0 + "" : 1 + "");
        }
        map.put("userId", loginBean.getUserId() + "");
        if (houseCode != null) {
            map.put("token", houseCode.getToken());
        }

        if (mPresenter != null) {
            mPresenter.bindHouse(this, map, file, facePath, this.isHost);
        }

    }

    /**
     * Guards against a missing presenter; the result arrives through personDetailSuccess or
     * personDetailFail.
     */
    private void personDetail(String communityId) {
        if (mPresenter != null) {
            mPresenter.personDetail(this, communityId);
        }
    }

    /**
     * Only non-empty values overwrite fields, so blank server data leaves user input alone. Phone
     * is applied after email, so when both exist the phone is shown. Sex 0 checks female, 1 male,
     * anything else clears both.
     */
    @Override
    public void personDetailSuccess(HousePersonInfo info) {
        if (info != null) {
            if(!TextUtils.isEmpty(info.getIdCard())){
                et_id_card.setText(info.getIdCard());
            }
            if(!TextUtils.isEmpty(info.getName())) {
                et_name.setText(info.getName());
            }
            if(!TextUtils.isEmpty(info.getEmail())) {
                et_phone_email.setText(info.getEmail());
            }
            if(!TextUtils.isEmpty(info.getPhone())) {
                et_phone_email.setText(info.getPhone());
            }
            if (info.getSex() == 0) {
                ck_female.setChecked(true);
                ck_male.setChecked(false);
            } else {
                if (info.getSex() == 1) {
                    ck_female.setChecked(false);
                    ck_male.setChecked(true);
                } else {
                    ck_female.setChecked(false);
                    ck_male.setChecked(false);
                }
            }
            // Replaces the current identity, including the family default chosen in initView; a
            // type outside 1 to 3 is stored but leaves the label unchanged.
            inhabitantTypeId = info.getInhabitantTypeId();
            switch (info.getInhabitantTypeId()) {
                case 1:
                    tv_choose_identity.setText(getString(R.string.user_host));
                    // A host's identity is shown as fixed text, as in new-home mode.
                    tv_choose_identity.setCompoundDrawables(null, null, null, null);
                    tv_choose_identity.setPadding(0, 0, 20, 0);
                    break;
                case 2:
                    tv_choose_identity.setText(getString(R.string.user_family));
                    break;
                case 3:
                    tv_choose_identity.setText(getString(R.string.user_tenant));
                    break;
            }
            // Keeps the server path for the avatar check and upload; Glide prefixes Http.img_url
            // and falls back to the user_head drawable on error.
            facePath=info.getFacePath();
            Glide.with(this).load(Http.img_url + info.getFacePath()).error(R.drawable.user_head).into(iv_head);

        }
    }

    @Override
    public void personDetailFail(String msg) {
        ToastUtils.showToast(this, msg);
    }

    /**
     * Configuration id 1 with value 1 marks the avatar as required, id 2 with value 1 the ID card,
     * and id 3 with value 0 locks the personal fields when isAdded; a non-host then also loses the
     * save button, so the screen becomes read-only. Markers are only ever shown here, never
     * hidden.
     */
    @Override
    public void getCommunityConfigSuccess(List<CommunityConfigBean> communityConfigBeans) {
        if (communityConfigBeans != null) {
            for (CommunityConfigBean communityConfigBean : communityConfigBeans) {
                if (communityConfigBean.getConfigId() == 1) {
                    if (communityConfigBean.getConfigValue() == 1) {
                        tv_head_need_tips.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (communityConfigBean.getConfigId() == 2) {
                        if (communityConfigBean.getConfigValue() == 1) {
                            tv_id_card_need_tips.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (communityConfigBean.getConfigId() == 3) {
                            if (communityConfigBean.getConfigValue() == 0) {
                                if (isAdded) {
                                    et_name.setEnabled(false);
                                    ck_female.setEnabled(false);
                                    ck_male.setEnabled(false);
                                    et_phone_email.setEnabled(false);
                                    tv_choose_identity.setEnabled(false);
                                    et_id_card.setEnabled(false);
                                    iv_head.setEnabled(false);
                                    iv_head_go.setEnabled(false);
                                    et_name.setEnabled(false);
                                    ck_female.setEnabled(false);
                                    if (!isHost) {
                                        bt_save.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void getCommunityConfigFail(String msg) {
        ToastUtils.showToast(this, msg);
    }

    /**
     * Finishes any ScanCodeActivity tracked by AppManager together with this screen, so back
     * navigation skips the scanner.
     */
    @Override
    public void bindHouseSuccess() {
        dismissWaittingDialog();
        ToastUtils.showToast(this, getString(R.string.bind_house_success));
        AppManager.getAppManager().finishActivity(ScanCodeActivity.class);
        finish();
    }

    @Override
    public void bindHouseFail(String msg) {
        dismissWaittingDialog();
        ToastUtils.showToast(this, msg);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_house;
    }


    /**
     * Below API 33, the compressed path is preferred, then the real path, and a null path
     * returns, leaving any earlier file in place. In every branch, file ends up pointing at the
     * sandbox copy.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored, so the previous avatar stays.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == PICK_REQ || requestCode == TAKE_REQ) {
                String cameraPath = null;
                Uri uri;
                if (requestCode == PICK_REQ) {
                    // Mirrors choosePhoto: below API 33 PICK_REQ came from PictureSelector,
                    // otherwise from the system photo picker.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        List<LocalMedia> obtainSelectorList = PictureSelector.obtainSelectorList(data);
                        if (obtainSelectorList.size() > 0) {

                            String compress_path = obtainSelectorList.get(0).getCompressPath();
                            if (compress_path == null) {
                                compress_path = obtainSelectorList.get(0).getRealPath();
                            }
                            if (compress_path == null) return;
                            file = new File(compress_path);
                            uri = Uri.fromFile(file);
                            file = FileUtils.copyToSandbox(uri, this);
                            iv_head.setImageURI(Uri.fromFile(file));
                        }
                    } else {
                        // The preview uses the picker Uri directly, while file holds the sandbox
                        // copy for upload.
                        uri = data.getData();
                        file = FileUtils.copyToSandbox(uri, this);
                        iv_head.setImageURI(uri);
                    }

                } else {
                    // Camera results always come from PictureSelector, whatever the API level.
                    List<LocalMedia> obtainSelectorList = PictureSelector.obtainSelectorList(data);
                    if (obtainSelectorList.size() > 0) {
                        cameraPath = obtainSelectorList.get(0).getCompressPath();
                        if (cameraPath == null) {
                            cameraPath = obtainSelectorList.get(0).getRealPath();
                        }
                        if (cameraPath == null) return;
                        file = new File(cameraPath);
                        uri = Uri.fromFile(file);
                        file = FileUtils.copyToSandbox(uri, this);
                        iv_head.setImageURI(Uri.fromFile(file));
                    }
                }
            }
        }
    }

    /**
     * Plugs Luban into PictureSelector's compression hook; ignoreBy(100) leaves images under 100
     * KB uncompressed. Success reports the compressed absolute path keyed by its source; failure
     * reports a null path, which onActivityResult covers by falling back to getRealPath.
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

    /**
     * Destroying the key first keeps a single "countDownToTips" timer even if called again. The
     * callback shows the expiry toast once the tick count reported by ExTimerManage reaches time;
     * it neither closes the screen nor disables saving.
     */
    private void countDownToTips(int time) {
        ExTimerManage.destoryExTimer("countDownToTips");
        ExTimerManage.registerExTimer("countDownToTips", time, 0,
                1000, new ExTimerManage.TimerRun() {
                    @Override
                    public void run(String timerKey, int tickTotal) {
                        if (tickTotal >= time) {
                            ToastUtils.showToast(BindHouseActivity.this, getString(R.string.tips_code_outdated));
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so its callback cannot toast after this activity is gone.
        ExTimerManage.destoryExTimer("countDownToTips");
    }

    /**
     * 相机权限是否已授予
     */
    private boolean requestCameraPermission() {
        // Only queries the current grant through RxPermissions; no prompt is shown.
        return new RxPermissions(this)
                .isGranted(Manifest.permission.CAMERA);
    }

    /**
     * 文件读取权限是否已授予
     */
    private boolean requestStoragePermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // READ_MEDIA_IMAGES on API 33 and later, READ_EXTERNAL_STORAGE below; choosePhoto calls
        // this only below API 33.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return rxPermissions.isGranted(Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            return rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

    }

    private void showMyDialog(String msg) {

        // Confirming the dialog sends the user to this app's settings page to grant the missing
        // permission.
        TipDialog mTipDialog = new TipDialog(this,
                () -> getAppDetailSettingIntent());
        mTipDialog.setText(msg);
        mTipDialog.setTitleText(getString(R.string.logout_tip));
        mTipDialog.show();
    }
    //引导用户到设置中去进行设置

    private void getAppDetailSettingIntent() {
        // Opens this app's details page in system settings; if starting it throws, the general
        // settings screen opens instead.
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

    private int switchLanguage() {
        // Maps the Hawk "language" value: "0" gives 0, "1" gives 1, and any other value keeps the
        // default 0.
        String language = Hawk.get("language", "0");
        int lang = 0;

        switch (language) {
            case "0":
                lang = 0;
                break;
            case "1":
                lang = 1;
                break;
        }
        return lang;
    }

    //手机号验证
    private boolean isPhone(String str) {     //不准包含以下字符串  . _ ( ) ! @ % $ ^ : ” ? , /
        // True when the string has at least one digit and none of the listed punctuation or a
        // space; letters are allowed, so "abc1" passes and "(555)" fails.
        if (!str.matches(".*[. _()!@%$^:”?,/].*") && str.matches(".*[0-9].*")) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * A tap within 1200 ms of the last accepted tap is rejected without moving the timestamp:
     * accepted at 0 ms, a tap at 1000 ms is rejected and one at 1300 ms is accepted.
     */
    private boolean isFastClick() {
        boolean flag = false;

        long currentTime = System.currentTimeMillis();

        if (lastClickTime != 0 && (currentTime - lastClickTime) < 1200) {
            flag = true;
        } else {
            lastClickTime = currentTime;
        }

        return flag;
    }
}
