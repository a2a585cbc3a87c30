package com.raltetor.base.common.widget;

import android.content.Context;
import android.widget.Toast;

public class ToastView {
    static final String NET_ERROR_TEXT = "网络异常，请检查网络后重试";

    public static void showAutoDismiss(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Tells the user a request failed for want of the network or the server.
     */
    public static void showNetWorkExceptionAutoDissmiss(Context context, Throwable e) {
        showAutoDismiss(context, NET_ERROR_TEXT);
    }
}
