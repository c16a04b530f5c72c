/*
 * Declares the two halves of the web page screen's MVP pair: the Presenter runs image upload,
 * read-message saving and form upload, and reports outcomes back through the View's success and
 * failure callbacks.
 */
package com.jaldedex.smart.community.web.activity;

import com.jaldedex.smart.community.mvp.BasePresenter;
import com.jaldedex.smart.community.mvp.BaseView;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;

import java.io.File;
import java.util.Map;

/**
 * JavascriptNativeActivity Contract
 */
public class JavascriptNativeContract {
		interface View extends BaseView {
				/**
				 * 上传图片成功
				 *
				 * @param url
				 */
				void uploadImageSuccess(String url);

				/**
				 * 上传图片失败
				 */
				void uploadImageFail();

				/**
				 * Called after uploadData's request succeeds; uploadDataFail covers both a failed
				 * request and a bad JSON payload.
				 */
				void uploadDataSuccess();

				void uploadDataFail();
		}

		interface Presenter extends BasePresenter<View> {
				/**
				 * 上传图片
				 *
				 * @param baseActivity
				 * @param imageFile
				 */
				void uploadImage(MVPBaseActivity baseActivity, File imageFile);

				/**
				 * 保存已读消息
				 *
				 * @param messageId
				 */
				void saveReadMessage(MVPBaseActivity baseActivity, String messageId);

				/**
				 * 上传提交数据
				 *
				 * @param baseActivity
				 * @param params
				 */
				void uploadData(MVPBaseActivity baseActivity, Map<String, String> fills, Object params);
		}
}
