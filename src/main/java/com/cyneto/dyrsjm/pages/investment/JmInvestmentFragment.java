package com.cyneto.dyrsjm.pages.investment;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltetor.base.common.widget.HeadView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.pages.AppBaseFragment;
import com.cyneto.dyrsjm.utils.RunTimeConstant;

/**
 * 招商引资 tab: the investment H5 page in a web view.
 */
public class JmInvestmentFragment extends AppBaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_investment;
    }

    @Override
    protected void initView(View rootView) {
        HeadView headView = (HeadView) rootView.findViewById(R.id.head_view);
        headView.setTitle("招商引资");

        WebView webView = (WebView) rootView.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside the tab rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(RunTimeConstant.HOST + "h5/investment");
    }

    @Override
    public String getPageId() {
        return null;
    }
}
