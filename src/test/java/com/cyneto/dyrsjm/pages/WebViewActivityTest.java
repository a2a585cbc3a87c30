/*
 * Opens WebViewActivity with url, title and empty pageId extras, then checks its header title, the
 * loaded url, how its download listener treats web and file links, and that the header's first
 * child closes it. findWebView searches the view tree depth first and returns the first WebView it
 * meets, or null.
 */
package com.cyneto.dyrsjm.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyneto.dyrsjm.AppTestBase;
import com.cyneto.dyrsjm.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class WebViewActivityTest extends AppTestBase {

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTitleLoadsUrlSendsDownloadsToTheBrowserAndClosesOnBack() {
        String url = server.baseUrl() + "h5/about";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", url).putExtra("title", "关于我们").putExtra("pageId", "");
        WebViewActivity activity = start(WebViewActivity.class, intent);
        assertTrue(texts(activity.findViewById(R.id.head_view)).contains("关于我们"));
        WebView webView = findWebView(activity.findViewById(R.id.ll_base_view));
        // The web view is looked up under ll_base_view, so its id in the layout does not matter to
        // the test.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        // An http download from the stub goes to a browser as an ACTION_VIEW intent carrying the
        // same url.
        shadowOf(webView).getDownloadListener().onDownloadStart(server.baseUrl() + "files/a.pdf", "", "", "application/pdf", 1);
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.baseUrl() + "files/a.pdf", browser.getDataString());
        // A file url starts no browser; the toast repeats the url followed by the fixed message.
        shadowOf(webView).getDownloadListener().onDownloadStart("file:///sdcard/a.pdf", "", "", "", 1);
        assertEquals("file:///sdcard/a.pdf 该链接无法使用浏览器打开。", ShadowToast.getTextOfLatestToast());

        ViewGroup head = activity.findViewById(R.id.head_view);
        // The header's first child acts as back and finishes the activity.
        head.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
