/*
 * Shows one help article. It reads the article id passed in by startActivity and, 300 ms after
 * setup, requests that article. It then fills the title, a date-and-column line, and a web view
 * with the HTML content. The response code selects one of three paths: the OK code fills the
 * views, the re-login code shows a toast and sends the user to login, and any other code shows the
 * server's description as a toast. A loading dialog is shown before the request and dismissed when
 * the request completes or fails.
 */
package com.cyneto.dyrsjm.pages.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.TextView;

import com.raltetor.base.common.utils.ProgressDialogUtil;
import com.raltetor.base.common.widget.HeadView;
import com.raltetor.base.common.widget.MyWebView;
import com.raltetor.base.common.widget.ToastView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.TenderInfo;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.pages.AppBaseActivity;
import com.cyneto.dyrsjm.pages.mine.login.LoginActivity;
import com.cyneto.dyrsjm.utils.Constants;
import com.cyneto.dyrsjm.utils.DateTimeUtils;

import rx.Observer;

public class HelpCenterDetailActivity extends AppBaseActivity{

    private HeadView mHeadView;
    /**
     * Built once in initParams with paging fields; fetchData adds the article id just before the
     * request is sent.
     */
    private RequestParams params;
    private Context mContext;

    private TextView tvNewsTitle, tvNewsDate;
    private MyWebView myWebView;

    //消息ID
    private String tenderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_detail);
        mContext = this;
        initHead();
        // The order matters: params must exist and tenderId must be read by initView before the
        // delayed fetchData runs.
        initParams();
        initView();
        // The request is posted on the header view's queue, so it starts 300 ms after onCreate
        // rather than during it.
        mHeadView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A screen left within the delay loads nothing.
                if (!isFinishing()) {
                    fetchData();
                }
            }
        }, 300);
    }

    private void initHead() {
        mHeadView = (HeadView) findViewById(R.id.head_view);
        mHeadView.setBackgroundResource(R.color.color_white);
        mHeadView.setTitleColor(R.color.color_text_deep);
        mHeadView.setRightOneBtnGone();
        mHeadView.setRightTwoBtnGone();
        mHeadView.setTitle(getString(R.string.text_user_info));
        mHeadView.setLeftBtn(R.mipmap.arrow_left,new HeadView.OnButtonClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // This replaces the title set from the string resource above.
        mHeadView.setTitle("详情");
    }

    private void initParams() {
        params=new RequestParams();
        params.put("page_size",Constants.PAGE_SIZE);
        params.put("page","1");
    }

    private void initView() {
        tvNewsTitle = (TextView) findViewById(R.id.tv_news_title);
        tvNewsDate = (TextView) findViewById(R.id.tv_news_date);
        myWebView = (MyWebView) findViewById(R.id.myWebView);
        // With no extras, tenderId stays the empty string; if extras exist but lack the key,
        // Bundle.getString returns null.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            tenderId = bundle.getString("tenderId");
        }
    }

    private void fetchData() {
        // The dialog shown here is closed either in onCompleted or in onError.
        ProgressDialogUtil.showLoadingDialog(this, R.string.loading);
        params.put("id",tenderId);
        GeneralServiceBiz.getInstance(mContext).getArticleInfo(params, new Observer<BaseResponse<TenderInfo>>() {
            @Override
            public void onCompleted() {
                ProgressDialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogUtil.dismissLoadingDialog();
                ToastView.showNetWorkExceptionAutoDissmiss(mContext, e);
            }

            @Override
            public void onNext(BaseResponse<TenderInfo> response) {
                if (Constants.RESPONSE_OK.equals(response.getCode())) {
                    tvNewsTitle.setText(response.getData().getTitle());
                    // create_time is turned into a string by concatenation before DateTimeUtils
                    // formats it; the line reads the date, then the fixed publish label, then the
                    // column name.
                    tvNewsDate.setText(DateTimeUtils.stampToDate(response.getData().getCreate_time()+"")+ " 发布 | "+response.getData().getColumn_name());
                    //将获取的 string 内容作为html页面 在MyWebView展示
                    String htmlData =response.getData().getContent();
                    // Loaded as a page rather than as a data URL, so "#" and "%" in the content
                    // are kept as they are.
                    myWebView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);

                } else if (Constants.RESPONSE_RELOGIN.equals(response.getCode())) {
                    // A re-login response shows the server's message, then hands over to
                    // LoginActivity's forced-exit entry.
                    ToastView.showAutoDismiss(HelpCenterDetailActivity.this.mContext.getApplicationContext(),
                            response.getDescription());
                    LoginActivity.startActivityForceExit(mContext);

                } else {
                    ToastView.showAutoDismiss(HelpCenterDetailActivity.this.mContext.getApplicationContext(), response.getDescription());
                }
            }
        });

    }

    public static void startActivity(Context context, String tenderId) {
        Intent intent = new Intent(context,
                HelpCenterDetailActivity.class);
        // NEW_TASK lets callers pass a non-Activity context, such as the list fragment's context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("tenderId", tenderId);
        context.startActivity(intent);
    }



    @Override
    public String getPageId() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

}
