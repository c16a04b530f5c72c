/*
 * Shows a privacy consent dialog. A WebView displays a bundled privacy page chosen by the device
 * country, and two links open PolicyAgreementActivity with a web_type extra. Ticking the checkbox
 * reports consent to an OnClickListenr and closes the dialog after a short delay. initDialog runs
 * from the constructor before the context field is assigned, so the listeners built there use the
 * method parameter, while toUserPolicy uses the field. The companion view binding class can attach
 * toUserPolicy to the same two links.
 */
package com.jaldedex.smart.community.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import butterknife.OnClick;

import com.jaldedex.smart.community.Activity.setting.about.PolicyAgreementActivity;
import com.jaldedex.smart.community.R;

import java.util.Timer;
import java.util.TimerTask;

public class PermissionsDialog extends AppCompatDialog {
    /**
     * The consent checkbox; ticking it is the only path here that calls ensure.
     */
    private CheckBox tvEnsure;
    /**
     * Set through setListener and read on the timer thread when the box is ticked.
     */
    OnClickListenr listener;
    /**
     * Assigned after initDialog returns, so it is null during setup; only toUserPolicy reads it.
     */
    private Context context;

    public PermissionsDialog(@NonNull Context context) {
        super(context);
        initDialog(context);
        this.context = context;
    }

    private void initDialog(@NonNull Context context) {
        // Any exception during setup is printed and swallowed, so construction still returns with
        // whatever had been set up.
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_permissons_layout, null, false);
            tvEnsure = view.findViewById(R.id.device_checkBox);
            TextView tvRegistPrivacy = view.findViewById(R.id.tv_regist_privacy);
            TextView tvUserAgreement = view.findViewById(R.id.tv_useragreement);
            final WebView webView = view.findViewById(R.id.webView);
            // The country code picks the page: CN shows the CN page, TW and HK both show the TW
            // page, and any other country, such as US, shows the EN page.
            if ("CN".equals(context.getResources().getConfiguration().locale.getCountry())){
                webView.loadUrl("file:////android_asset/privacyPolicyCN.html");
                // Reloading the same page and returning true keeps every link tap inside this
                // page, so the WebView never navigates elsewhere.
                webView.setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        webView.loadUrl("file:////android_asset/privacyPolicyCN.html");
                        return true;
                    }
                });
            }else if ("TW".equals(context.getResources().getConfiguration().locale.getCountry())){
                webView.loadUrl("file:////android_asset/privacyPolicyTW.html");
                webView.setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        webView.loadUrl("file:////android_asset/privacyPolicyTW.html");
                        return true;
                    }
                });
            }else if ("HK".equals(context.getResources().getConfiguration().locale.getCountry())){
                webView.loadUrl("file:////android_asset/privacyPolicyTW.html");
                webView.setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        webView.loadUrl("file:////android_asset/privacyPolicyTW.html");
                        return true;
                    }
                });
            }else {
                webView.loadUrl("file:////android_asset/privacyPolicyEN.html");
                webView.setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        webView.loadUrl("file:////android_asset/privacyPolicyEN.html");
                        return true;
                    }
                });
            }
            tvEnsure.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                    // Unticking does nothing; consent is reported only on the change to checked.
                    if (isChecked) {
                        // A fresh Timer is created per tick and waits 300 ms before reporting
                        // consent.
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // This runs on the Timer's background thread, so ensure is called
                                // off the UI thread; Dialog.dismiss posts itself to the dialog's
                                // own thread when called from elsewhere.
                                if (listener != null) {
                                    listener.ensure();
                                }
                                dismiss();
                                // Inside the TimerTask this cancel is TimerTask.cancel, not the
                                // dialog's, and timer.cancel then ends the Timer's thread.
                                cancel();
                                timer.cancel();
                            }
                        }, 300L);

                    }
                }
            });
            // The privacy link sends web_type 2 and the user agreement link below sends 1, the
            // same values toUserPolicy uses.
            tvRegistPrivacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PolicyAgreementActivity.class);
                    intent.putExtra("web_type", 2);
                    context.startActivity(intent);
                }
            });
            tvUserAgreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PolicyAgreementActivity.class);
                    intent.putExtra("web_type", 1);
                    context.startActivity(intent);
                }
            });
            this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = getWindow();
            window.setContentView(view);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // Width is the screen width minus 20 dp: 1080 px at density 3.0 gives 1080 - 60 = 1020
            // px.
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - dip2px(context, 20);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(layoutParams);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reached only through the binding class, whose listeners replace the ones set in initDialog;
     * both routes send the same web_type values. Any other view ID starts the activity with no
     * web_type extra.
     */
    @OnClick({R.id.tv_regist_privacy, R.id.tv_useragreement})
    public void toUserPolicy(View view) {
        Intent intent = new Intent(context, PolicyAgreementActivity.class);
        switch (view.getId()) {
            case R.id.tv_useragreement:
                intent.putExtra("web_type", 1);
                break;
            case R.id.tv_regist_privacy:
                intent.putExtra("web_type", 2);
                break;
            default:
                break;
        }
        context.startActivity(intent);
    }

    /**
     * Takes a View visibility constant; hiding the checkbox removes the consent path.
     */
    public void setClickVisiable(int visiable) {
        tvEnsure.setVisibility(visiable);
    }

    public void setListener(OnClickListenr listener) {
        this.listener = listener;
    }

    /**
     * Rounds half up for positive values: 20 dp at density 1.5 gives 30 + 0.5 = 30.5, truncated to
     * 30; at density 2.625 it gives 52.5 + 0.5 = 53.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    public interface OnClickListenr {
        void ensure();
    }
}
