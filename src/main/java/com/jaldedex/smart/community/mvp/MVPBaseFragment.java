package com.jaldedex.smart.community.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jaldedex.smart.community.web.activity.JavascriptNativeActivity;

/**
 * Fragment with a presenter, made from the second type argument and attached in onCreate,
 * detached in onDestroy.
 */
public abstract class MVPBaseFragment<V extends BaseView, T extends BasePresenterImpl<V>> extends BaseFragment {

    protected T mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = MVPBaseActivity.getInstance(this, 1);
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissWaittingDialog();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /** The waiting dialog is the hosting screen's (a BaseActivity). */
    public void showWaitingDialog(Context context) {
        ((BaseActivity) requireActivity()).showWaitingDialog(context);
    }

    public void dismissWaittingDialog() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissWaittingDialog();
        }
    }

    public void jumpActivity(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    /**
     * Opens the web page of the given web_type, with one optional String extra (key, value).
     */
    public void jumpWebActivity(int webType, String... keyValue) {
        Intent intent = new Intent(mContext, JavascriptNativeActivity.class);
        intent.putExtra("web_type", webType);
        if (keyValue.length == 2) {
            intent.putExtra(keyValue[0], keyValue[1]);
        }
        startActivity(intent);
    }
}
