/*
 * Runs a countdown that hides a resend button and shows remaining seconds in a text view until
 * time runs out, then swaps them back. The swap to countdown mode happens in the constructor,
 * while ticking only begins when the inherited start() is called.
 */
package com.cyneto.dyrsjm.widget;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * 自定义的倒计时器
 */

public class CustomCountDownTimer extends CountDownTimer {
    private final TextView btnRegainCode;
    private final TextView textCountDown;

    /**
     * 在构造函数中初始化
     */
    public CustomCountDownTimer(long millisInFuture,
                                long countDownInterval,
                                TextView btnRegainCode,
                                TextView textCountDown) {
        super(millisInFuture, countDownInterval);

        this.btnRegainCode = btnRegainCode;
        this.textCountDown = textCountDown;
        // The views switch at construction, not on start(), so building the timer alone already
        // hides the button.
        btnRegainCode.setVisibility(View.INVISIBLE);
        textCountDown.setVisibility(View.VISIBLE);
    }

    /**
     * 更新倒计时
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates. Example: 59500 ms left shows "59s".
        textCountDown.setText(millisUntilFinished / 1000 + "s");
    }

    /**
     * 倒计时结束
     */
    @Override
    public void onFinish() {
        textCountDown.setVisibility(View.INVISIBLE);
        btnRegainCode.setVisibility(View.VISIBLE);
    }
}
