/*
 * Shows one detail record whose id comes from the "tenderId" extra. It fetches the record 300 ms
 * after creation through GeneralServiceBiz.getArticleInfo and shows its title, a date and column
 * line, and its HTML body in a web view. The bottom button's label and action depend on login and
 * audit state. Without a login it opens the login screen. With audit_status 0 it sends the user to
 * the first unfinished company-profile step. Otherwise it opens the product detail template in
 * LookMoreActivity. The activity is registered with EventBus from onCreate to onDestroy, and each
 * ChangUserInfoEvent relabels the button.
 */
package com.cyneto.dyrsjm.pages.demand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raltetor.base.common.utils.ProgressDialogUtil;
import com.raltetor.base.common.widget.HeadView;
import com.raltetor.base.common.widget.MyWebView;
import com.raltetor.base.common.widget.ToastView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.TenderInfo;
import com.cyneto.dyrsjm.bean.User;
import com.cyneto.dyrsjm.callback.ChangUserInfoEvent;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.pages.AppBaseActivity;
import com.cyneto.dyrsjm.pages.mine.company.CompanyInfoActivity;
import com.cyneto.dyrsjm.pages.mine.company.CompanyNameActivity;
import com.cyneto.dyrsjm.pages.mine.company.ManageCategoryActivity;
import com.cyneto.dyrsjm.pages.mine.login.LoginActivity;
import com.cyneto.dyrsjm.pages.tender.LookMoreActivity;
import com.cyneto.dyrsjm.utils.Constants;
import com.cyneto.dyrsjm.utils.DateTimeUtils;
import com.cyneto.dyrsjm.utils.sputil.LoginUtil;
import com.cyneto.dyrsjm.views.JMBottomButtonView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observer;

public class DemandDetailActivity extends AppBaseActivity {
    private HeadView mHeadView;
    private Context mContext;
    /**
     * Created by initParams with paging values; fetchData adds "id" to it before each request.
     */
    private RequestParams params;
    private TextView tvNewsTitle,tvNewsDate;
    private MyWebView myWebView;
    private JMBottomButtonView jmBtnSave;
    /**
     * Starts empty and is replaced by the "tenderId" extra when the intent has extras;
     * Bundle.getString gives null if that key is absent.
     */
    private String tenderId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_detail);
        // Paired with the unregister in onDestroy; onChangUserInfo is the subscriber method.
        EventBus.getDefault().register(this);
        mContext = this;
        initHead();
        // initParams and initView must run before fetchData, which reads params and the tenderId
        // set in initView.
        initParams();
        initView();
        mHeadView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A screen left within the delay loads nothing.
                if (!isFinishing()) {
                    fetchData();
                }
            }
        },300);
    }

    private void initHead() {
        mHeadView = (HeadView) findViewById(R.id.head_view);
        mHeadView.setBackgroundResource(R.color.color_white);
        mHeadView.setTitleColor(R.color.color_text_deep);
        mHeadView.setRightOneBtnGone();
        mHeadView.setRightTwoBtnGone();
        mHeadView.setTitle(getString(R.string.text_user_info));
        mHeadView.setLeftBtn(R.mipmap.arrow_left, new HeadView.OnButtonClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The last setTitle call decides the title shown.
        mHeadView.setTitle("详情");
    }
    private void initParams() {
        params = new RequestParams();
        // These paging values are sent along with "id" on the detail request.
        params.put("page_size", Constants.PAGE_SIZE);
        params.put("page", "1");
    }
    private void initView(){
        tvNewsTitle = (TextView) findViewById(R.id.tv_news_title);
        tvNewsDate = (TextView) findViewById(R.id.tv_news_date);
        myWebView = (MyWebView) findViewById(R.id.myWebView);

        jmBtnSave = (JMBottomButtonView) findViewById(R.id.jm_btn_save);
        jmBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toJump();
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            tenderId = bundle.getString("tenderId");
        }

        // A null user or audit_status 0 gives "申请合作"; any other status gives "产品明细模板".
        // onChangUserInfo applies the same rule.
        User userInfo = LoginUtil.getUserInfo(mContext);
        if (userInfo == null){
            jmBtnSave.setText("申请合作");
        }else {
            if (userInfo.getAudit_status() == 0) {
                jmBtnSave.setText("申请合作");
            }else {
                jmBtnSave.setText("产品明细模板");
            }
        }

    }
    /**
     * EventBus calls this for each ChangUserInfoEvent while the activity is registered. It rereads
     * the stored user so the button follows login or audit changes made on other screens.
     */
    @Subscribe
    public void onChangUserInfo(ChangUserInfoEvent event){
        User userInfo = LoginUtil.getUserInfo(mContext);
        if (userInfo == null){
            jmBtnSave.setText("申请合作");
        }else {
            if (userInfo.getAudit_status() == 0) {
                jmBtnSave.setText("申请合作");
            }else {
                jmBtnSave.setText("产品明细模板");
            }
        }
    }

    /**
     * Button action: the login state is checked first, then audit_status decides between the
     * application steps and the template view for tenderId.
     */
    private void toJump() {
        if (!LoginUtil.isUserLogin(mContext)){
            startActivity(new Intent(mContext, LoginActivity.class));
        }else {
            User user = LoginUtil.getUserInfo(mContext);
            if (user.getAudit_status() == 0){
                //未认证
                checkApplicationState();
            }else {
                LookMoreActivity.startActivity(mContext,tenderId,"产品明细模版",LookMoreActivity.FILE_PRICE_TPL);
            }
        }
    }
    /**
     * 判断申请合作的辅助页面
     *   #1. company_name/business_name/business_mobile/business_email 任一项无值：公司名称页
     *   #2. company_type/company_nature/company_address 至少有一项无值：公司信息页
     *   #3. 以上均有值：经营类目页
     *   先判断#1
     */
    private void checkApplicationState() {
        // With no stored user nothing opens.
        User userInfo = LoginUtil.getUserInfo(mContext);
        if(userInfo==null) {
            return;
        }
        if(TextUtils.isEmpty(userInfo.getCompany_name())
                ||TextUtils.isEmpty(userInfo.getBusiness_name())
                ||TextUtils.isEmpty(userInfo.getBusiness_mobile())
                ||TextUtils.isEmpty(userInfo.getBusiness_email())) {
            CompanyNameActivity.startActivity(mContext);
            return;
        }
        // For company_type and company_nature, the value 0 counts as not filled in.
        if(userInfo.getCompany_type()==0
                ||userInfo.getCompany_nature()==0
                ||TextUtils.isEmpty(userInfo.getCompany_address())) {
            CompanyInfoActivity.startActivity(mContext);
            return;
        }
        // Only reached when all three fields are set, because the branch above returns otherwise.
        if(userInfo.getCompany_type()!=0&&
                userInfo.getCompany_nature()!=0
                &&!TextUtils.isEmpty(userInfo.getCompany_address())){
            ManageCategoryActivity.startActivity(mContext,ManageCategoryActivity.CATEGORY_ADD);
        }
    }
    private void fetchData() {
        // The dialog opened here is closed in onCompleted or onError, whichever ends the request.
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
                // RESPONSE_OK fills the views. RESPONSE_RELOGIN shows the description and forces
                // the login screen. Any other code only shows the description.
                if (Constants.RESPONSE_OK.equals(response.getCode())) {
                    tvNewsTitle.setText(response.getData().getTitle());
                   // create_time is turned into a string for stampToDate, giving "<date> 发布 |
                   // <column name>".
                   tvNewsDate.setText(DateTimeUtils.stampToDate(response.getData().getCreate_time()+"")+" 发布"+" | "+response.getData().getColumn_name());

                   String content = response.getData().getContent();

                    // Loaded as a page rather than as a data URL, so "#" and "%" in the content
                    // are kept as they are.
                    myWebView.loadDataWithBaseURL(null,content,"text/html","UTF-8",null);
                } else if (Constants.RESPONSE_RELOGIN.equals(response.getCode())) {
                    // The application context is used for the toast so it does not depend on this
                    // activity.
                    ToastView.showAutoDismiss(mContext.getApplicationContext(), response.getDescription());
                    LoginActivity.startActivityForceExit(mContext);
                } else {
                    ToastView.showAutoDismiss(mContext.getApplicationContext(), response.getDescription());
                }
            }
        });
    }



    public static void startActivity(Context context,String tenderId) {
        Intent intent = new Intent(context, DemandDetailActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("tenderId",tenderId);
       context. startActivity(intent);
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }
}
