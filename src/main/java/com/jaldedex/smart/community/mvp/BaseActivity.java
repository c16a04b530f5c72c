package com.jaldedex.smart.community.mvp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.jaldedex.smart.community.view.dialog.ProgressDialog;

import butterknife.ButterKnife;

/**
 * Base of every screen. onCreate colours the status bar (or lays the content under a transparent
 * one in full screen mode), runs initWebView, sets getLayoutId() as the content, binds the views
 * with ButterKnife, then runs initView and initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    private ProgressDialog waitingDialog;

    protected abstract int getLayoutId();

    /**
     * Colour resource of the status bar; 0 leaves the theme's colour.
     */
    protected int getStatusBarColor() {
        return 0;
    }

    protected boolean isUseFullScreenMode() {
        return false;
    }

    /**
     * Runs before setContentView.
     */
    protected void initWebView() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (isUseFullScreenMode()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (getStatusBarColor() != 0) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, getStatusBarColor()));
        }
        initWebView();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Starts cls; keyValues are String extras given as key, value, key, value...
     */
    public void jumpActivity(Class<?> cls, String... keyValues) {
        Intent intent = new Intent(this, cls);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            intent.putExtra(keyValues[i], keyValues[i + 1]);
        }
        startActivity(intent);
    }

    public void showWaitingDialog(Context context) {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            return;
        }
        waitingDialog = new ProgressDialog(context);
        waitingDialog.show();
    }

    public void dismissWaittingDialog() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
        waitingDialog = null;
    }

    @Override
    protected void onDestroy() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
        super.onDestroy();
    }
}
