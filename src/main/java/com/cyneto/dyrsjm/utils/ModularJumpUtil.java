package com.cyneto.dyrsjm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyneto.dyrsjm.pages.WebViewActivity;

/**
 * Opens the page that a server link names: an http(s) link in WebViewActivity. Empty links and
 * other forms do nothing.
 */
public class ModularJumpUtil {

    public static void modularJump(Context context, String url) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "");
        intent.putExtra("pageId", "");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
