/*
 * Shows one web page in an AgentWeb view that fills the layout, under a header whose title comes
 * from the launching intent. startActivity packs url, title and pageId as extras, and onCreate
 * reads them back, starts the load, then builds the header and a download listener that passes
 * downloads to openBrowser. onPause and onResume forward to AgentWeb's lifecycle and report page
 * end and start to AnalyzeAgent when pageId is non-empty. A second path, through initViews,
 * initWebSetting and the two inner client classes, configures a plain MyWebView with its own
 * progress bar, refresh text and link handling.
 */
package com.cyneto.dyrsjm.pages;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetor.base.common.utils.AppUtils;
import com.raltetor.base.common.utils.JLog;
import com.raltetor.base.common.widget.HeadView;
import com.raltetor.base.common.widget.MyWebView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.callback.MiddlewareWebViewClient;
import com.jiajuol.analyticslib.AnalyzeAgent;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.MiddlewareWebClientBase;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends AppBaseActivity {

    private String url;
    private String title;
    private ProgressBar bar;
    private MyWebView webView;
    /**
     * Cleared at every page start; onPageFinished hides the refresh text only while this is false.
     */
    private boolean isLoadError;
    private TextView tv_rerfesh;

    private AgentWeb mAgentWeb;
    /**
     * Holds the last client built by getMiddlewareWebClient, which assigns it as a side effect of
     * returning it.
     */
    private MiddlewareWebClientBase mMiddleWareWebClient;
    private HeadView headView;
    /**
     * Analytics page id taken from the intent; when it is null or empty, onPause and onResume make
     * no AnalyzeAgent calls.
     */
    private String pageId;

    private Map<String, Object> turnEventData = new HashMap<String, Object>();

    /**
     * The extra keys here must match the ones onCreate and initViews read back; a null url, title
     * or pageId is passed through as is.
     */
    public static void startActivity(Context activity, String url, String title, String pageId) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("pageId", pageId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        LinearLayout ll_base_view = (LinearLayout) findViewById(R.id.ll_base_view);

        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        pageId = getIntent().getStringExtra("pageId");

        // Loading starts here, before the header is set up. The web view fills ll_base_view.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(ll_base_view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);

        initHead();

        // A download the page starts is not fetched inside the app; its URL goes to openBrowser,
        // which hands it to an outside app or shows a toast.
        mAgentWeb.getWebCreator().getWebView().setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                openBrowser(url);
            }
        });
    }

    /**
     * The header gets the title extra, a back arrow that closes the activity, and both right-side
     * buttons hidden, so back is the only action it offers.
     */
    private void initHead() {
        JLog.v(TAG, "initHead");

        headView = (HeadView) findViewById(R.id.head_view);
        headView.setTitleColor(R.color.color_text_deep);
        headView.setTitle(title);
        headView.setLeftBtn(R.mipmap.arrow_left, new HeadView.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headView.setRightTwoBtnGone();
        headView.getRightOneTextView().setTextColor(getResources().getColor(R.color.color_text_deep));
        headView.setRightOneBtnGone();
    }

    /**
     * URLs ending in .apk go to openBrowser and return true, so the WebView does not load them
     * itself; every other URL follows the parent MiddlewareWebViewClient's decision.
     */
    protected MiddlewareWebClientBase getMiddlewareWebClient() {
        return mMiddleWareWebClient = new MiddlewareWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.endsWith(".apk")) {
                    WebViewActivity.this.openBrowser(url);
                    return true;
                }

                if (super.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (super.shouldOverrideUrlLoading(view, request)) {
                    return true;
                }
                return false;
            }
        };
    }

    private void openBrowser(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl) || downloadUrl.startsWith("file://")) {
            Toast.makeText(WebViewActivity.this, downloadUrl + " 该链接无法使用浏览器打开。", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(downloadUrl);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public String getPageId() {
        return pageId;
    }

    /**
     * Reads the same three extras as onCreate, applies the settings before loading url into
     * MyWebView, and makes a tap on the refresh text reload that same url.
     */
    private void initViews() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        pageId = getIntent().getStringExtra("pageId");

        bar = (ProgressBar) findViewById(R.id.myProgressBar);
        webView = (MyWebView) findViewById(R.id.myWebView);
        initWebSetting();
        webView.loadUrl(url);

        tv_rerfesh = (TextView) findViewById(R.id.tv_rerfesh);
        tv_rerfesh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.loadUrl(url);
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSetting() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        // Mixed content mode exists only from Lollipop (API 21) on, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setAllowFileAccess(true);
        settings.setDefaultTextEncodingName("utf-8");

        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setTextSize(WebSettings.TextSize.NORMAL);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);//设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        settings.setTextZoom(100);
        settings.setLoadsImagesAutomatically(true);


        // Both clients write to bar and tv_rerfesh, so those views must be found before this runs,
        // as initViews does.
        webView.setWebViewClient(new WebViewClientCustom());
        webView.setWebChromeClient(new MyWebChromeClient());
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar becomes INVISIBLE; below 100 it is re-shown only when it is
            // INVISIBLE, so a bar that onPageFinished set GONE stays hidden on later loads.
            if (newProgress == 100) {
                bar.setVisibility(View.INVISIBLE);
            } else {
                if (View.INVISIBLE == bar.getVisibility()) {
                    bar.setVisibility(View.VISIBLE);
                }
                bar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private class WebViewClientCustom extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL containing tel: is dialled through AppUtils with every tel: removed, so
            // tel:10086 gives 10086; returning true keeps the WebView from loading it.
            if (url.contains("tel:")) {
                AppUtils.callPhone(getApplicationContext(), url.replace("tel:", ""));
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Reset on each load so an error flag from an earlier page does not carry into this
            // one.
            isLoadError = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The bar goes GONE whatever the result; tv_rerfesh is hidden only when no error was
            // flagged since onPageStarted.
            bar.setVisibility(View.GONE);
            if (!isLoadError) {
                tv_rerfesh.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the request instead of proceeding, so that page does
            // not load.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

    /**
     * The WebView is paused through AgentWeb before super.onPause, and the page-end event is sent
     * only when getPageId returns a non-empty id.
     */
    @Override
    protected void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
        if (!TextUtils.isEmpty(getPageId())) {
            AnalyzeAgent.getInstance().onPageEnd(getPageId(), null);
        }
    }

    /**
     * Mirrors onPause: AgentWeb resumes first, then a page-start event is sent if pageId is
     * non-empty.
     */
    @Override
    protected void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
        if (!TextUtils.isEmpty(getPageId())) {
            AnalyzeAgent.getInstance().onPageStart();
        }
    }

}
