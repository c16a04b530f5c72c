/*
 * Declares how the user info screen and its presenter talk. The view asks the presenter to change
 * profile fields or upload a file, and the presenter answers through the view's success and
 * failure callbacks.
 */
package com.jaldedex.smart.community.Activity.userinfo;

import com.jaldedex.smart.community.mvp.BasePresenter;
import com.jaldedex.smart.community.mvp.BaseView;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;

import java.io.File;

public class UserInfoContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * UserInfoActivity fills only the field it is changing and passes empty strings in the
         * other positions.
         */
        void changeUserInfo(MVPBaseActivity mvpBaseActivity,String username, String phone, String sex, String avatar,String accountName);//修改信息
        void uploadFile(MVPBaseActivity mvpBaseActivity,File file);// 上传文件
    }

    interface View extends BaseView {
        void changeInfoFail(String msg);
        /**
         * The returned file name is then sent as the avatar argument of changeUserInfo.
         */
        void uploadFileSuccess(String fileName);
        void changeInfoSuccess();
        void uploadFileFail(String msg);
    }
}
