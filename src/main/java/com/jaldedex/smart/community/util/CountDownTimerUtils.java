package com.jaldedex.smart.community.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.jaldedex.smart.community.R;

/**
 * Countdown on a get-code label: while it runs the label shows the seconds left and cannot be
 * clicked; at the end it reads get_again and can be clicked again.
 */
public class CountDownTimerUtils extends CountDownTimer {
    private final Activity activity;
    private final TextView textView;

    public CountDownTimerUtils(Activity activity, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.isFinishing()) {
            cancel();
            return;
        }
        textView.setClickable(false);
        textView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setClickable(true);
        textView.setText(activity.getString(R.string.get_again));
    }
}
