/*
 * Shows the detail page for one tender. It reads a tender id and a page type from the launching
 * intent, asks the server for either the bid announcement or the opening/award notice, and renders
 * the title, a date line and an HTML body into a web view. Only the bid-announcement load stores a
 * TenderInfo, and that record plus the logged-in user's audit status decide which bottom panel
 * shows: one leads into login or company registration, the other applies for the bid. onCreate
 * must run initHead, initParams and initView before the posted request, because the request reads
 * currentPage, tenderId and params set there. Successful loads and bids post EventBus events so
 * other screens can refresh, and destroying the page posts one more.
 */
package com.cyneto.dyrsjm.pages.tender;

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
import com.cyneto.dyrsjm.callback.OnRefreshOpenTenderEvent;
import com.cyneto.dyrsjm.callback.OnRefreshTenderList;
import com.cyneto.dyrsjm.callback.UpdateHonmePageEvent;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.pages.AppBaseActivity;
import com.cyneto.dyrsjm.pages.mine.company.CompanyInfoActivity;
import com.cyneto.dyrsjm.pages.mine.company.CompanyInfoIndexActivity;
import com.cyneto.dyrsjm.pages.mine.company.CompanyNameActivity;
import com.cyneto.dyrsjm.pages.mine.company.ManageCategoryActivity;
import com.cyneto.dyrsjm.pages.mine.login.LoginActivity;
import com.cyneto.dyrsjm.utils.Constants;
import com.cyneto.dyrsjm.utils.DateTimeUtils;
import com.cyneto.dyrsjm.utils.sputil.LoginUtil;
import com.cyneto.dyrsjm.views.JMDialogView;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

/*
*
* 招标详情
* */
public class TenderDetailActivity extends AppBaseActivity{

    /*
    * 传入的类型
    * */
    public static final String TENDER_DETAIL_TYPE = "TenderDetailKey";
    /*
    *  招标详情页面 ---> 招标公告
    * */
    public static final int TENDER_DETAIL_BID_INFO = 49 ;
    /*
    *  开标通知
    * */
    public static final int TENDER_DETAIL_WIN_OR_OPEN_INFO = 50;
    /*
    *  中标结果
    * */
    public static final int TENDER_HIT_RESULT = 51 ;

    /**
     * Button states; initBtnView picks one of these into currentBtnType and its switch sets the
     * panels from it. The NO value is only the starting value, since initBtnView always replaces
     * it before the switch runs.
     */
    private final int TENDER_DETAIL_BTN_NO = 39 ;
    private final int TENDER_DETAIL_BTN_UPGRADE = 40 ;
    private final int TENDER_DETAIL_BTN_APPLY = 41 ;
    private final int TENDER_DETAIL_BTN_ED = 48 ;//已投标

    private HeadView mHeadView;

    private Context mContext;

    /**
     * Shared by fetchData and getTenderWinOrOpenBidInfo, which each add their own id key before
     * sending. submitSetBid builds a separate instance, so its request carries none of the paging
     * fields.
     */
    private RequestParams params;
    private TextView tvNewsTitle;
    private TextView tvNewsDate;
    private MyWebView myWebView;
    /**
     * Null until fetchData gets an OK response; getTenderWinOrOpenBidInfo never sets it, so on the
     * notice types the button panels keep their layout defaults.
     */
    private TenderInfo tenderInfo;
    private View llTenderDetailBtnPanel1;
    private View llTenderDetailBtnPanel2;
    private int currentBtnType = TENDER_DETAIL_BTN_NO;
    private TextView tvTenderDetailBtnApply;

    /*
    * 点击时区分不同的页面
    * */
    private int currentPage = 0;
    /**
     * Appended to the date line after the separator; it stays null for any page type outside the
     * three constants.
     */
    private String typeName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tender_detail);
        mContext = this;
        initHead();
        initParams();
        initView();
        /**
         * 加载网络数据
         */
        mHeadView.post(new Runnable() {
            @Override
            public void run() {
                // Only the bid-announcement type uses the bid endpoint; every other value,
                // including 0 when the intent carried no type, goes to the opening/award endpoint.
                if(currentPage == TENDER_DETAIL_BID_INFO){
                    fetchData();
                }else{
                    getTenderWinOrOpenBidInfo();
                }
            }
        });
    }

    /**
     * Stays empty when the intent has no extras at all; if extras exist without the "tenderId"
     * key, getString replaces it with null.
     */
    private String tenderId = "";
    /**
     * View 初始化
     */
    private void initHead() {
        mHeadView = (HeadView) findViewById(R.id.head_view);
        mHeadView.setBackgroundResource(R.color.color_white);
        mHeadView.setTitleColor(R.color.color_text_deep);
        mHeadView.setRightOneBtnGone();
        mHeadView.setRightTwoBtnGone();
        mHeadView.setTitle(getString(R.string.text_user_info));
        mHeadView.setLeftBtn(R.mipmap.arrow_left, new HeadView.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Replaces the title set a few lines above, so this text is what the header shows.
        mHeadView.setTitle("招标详情");
    }

    /**
     * 初始化参数
     */
    private void initParams() {
        // Sends the first page with the app-wide page size along with whichever id the detail
        // request adds later.
        params = new RequestParams();
        params.put("page_size", Constants.PAGE_SIZE);
        params.put("page", "1");
    }

    private void initView() {
        tvNewsTitle = (TextView) findViewById(R.id.tv_news_title);
        tvNewsDate = (TextView) findViewById(R.id.tv_news_date);
        myWebView = (MyWebView) findViewById(R.id.myWebView);
        llTenderDetailBtnPanel1 = findViewById(R.id.ll_tender_detail_btn_panel1);
        View tvTenderDetailBtn = findViewById(R.id.tv_tender_detail_btn);
        llTenderDetailBtnPanel2 = findViewById(R.id.ll_tender_detail_btn_panel2);
        View tvTenderDetailBtnMore = findViewById(R.id.tv_tender_detail_btn_more);
        tvTenderDetailBtnApply = (TextView) findViewById(R.id.tv_tender_detail_btn_apply);
        tvTenderDetailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toJump();
            }
        });
        tvTenderDetailBtnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LookMoreActivity.startActivity(mContext, tenderId, "查看更多", LookMoreActivity.FILE_TENDER);
            }
        });
        tvTenderDetailBtnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSetBid();
            }
        });

        // getInt yields 0 when the type extra is absent, which matches no case below and sends the
        // load to the opening/award endpoint.
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            tenderId =extras.getString("tenderId");
            currentPage = extras.getInt(TENDER_DETAIL_TYPE);
        }

        switch (currentPage){
            case TENDER_DETAIL_BID_INFO:
                typeName ="招标公告";
                break;
            case TENDER_DETAIL_WIN_OR_OPEN_INFO:
                typeName ="开标通知";
                break;
            case TENDER_HIT_RESULT:
                typeName = "中标结果";
                break;
            default:
                break;
        }

    }

    /**
     * Handles the panel-one button: a logged-out user goes to login, audit status 0 starts the
     * registration steps, and 1 or 3 opens the company info index. Any other status, such as 2,
     * does nothing here, though initBtnView never shows this panel for status 2 once the tender
     * has loaded.
     */
    private void toJump() {
        if (!LoginUtil.isUserLogin(mContext)) {// 未登陆    ------>  登陆
            startActivity(new Intent(mContext, LoginActivity.class));
        } else {// 已登陆

            User userInfo = LoginUtil.getUserInfo(mContext);
            //验证是否审核通过
            if (userInfo.getAudit_status() == 0) {//未提交
                checkApplicationState();
            } else if (userInfo.getAudit_status() == 1||
                    userInfo.getAudit_status() == 3)
            {
                CompanyInfoIndexActivity.startActivity(this);
            }



        }
    }

    //申请来的
    private void checkApplicationState() {
        // Sends the user to the first unfinished registration step. A missing company name,
        // contact name, phone or email opens the name screen. Otherwise a zero company type or
        // nature, or an empty address, opens the company info screen; for example type 2, nature 0
        // goes there. With everything filled in, the else-if condition is the exact complement of
        // the first check, so it always holds and opens the category screen in add mode. A null
        // user does nothing.
        User userInfo = LoginUtil.getUserInfo(mContext);
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getCompany_name()) &&
                    !TextUtils.isEmpty(userInfo.getBusiness_name()) && //经办人姓名
                !TextUtils.isEmpty(userInfo.getBusiness_mobile()) && //经办人电话
                !TextUtils.isEmpty(userInfo.getBusiness_email()) // 经办人邮箱
                    ){
                if (userInfo.getCompany_type() ==0 ||
                        userInfo.getCompany_nature() == 0 ||
                        TextUtils.isEmpty(userInfo.getCompany_address())){//-请选（公司所在地区，公司地址）
                    CompanyInfoActivity.startActivity(mContext);
                }else if ( //是否有经营项目
                        (userInfo.getCompany_type() != 0 && //公司类型
                                userInfo.getCompany_nature() != 0&& //公司性质
                                !TextUtils.isEmpty(userInfo.getCompany_address()))
                        ){
                    ManageCategoryActivity.startActivity(mContext, ManageCategoryActivity.CATEGORY_ADD);
                }
            }else {
                CompanyNameActivity.startActivity(mContext);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluates the panels each time the page returns to the front, so coming back from
        // login or registration shows the state for the current user. Before the first successful
        // load there is no tender to judge, so it is skipped.
        if(tenderInfo != null){
            initBtnView();
        }
    }

    /**
     * 根据前置需求，隐藏与显示底部两个操作按钮面板
     */
    private void initBtnView() {
        // Apply is shown only when the user exists, audit status is 2 and user_is_bid is 0; status
        // 2 with any other user_is_bid shows the disabled "already bid" button; a missing user or
        // tender, or any other status, shows the upgrade panel. For example, status 1 gives the
        // upgrade panel whatever user_is_bid holds.
        User userInfo = LoginUtil.getUserInfo(mContext);
        if(tenderInfo!= null && userInfo !=null){
            if(userInfo.getAudit_status() == 2){//审核通过
                if(tenderInfo.getUser_is_bid() == 0){//未申请投标
                    currentBtnType = TENDER_DETAIL_BTN_APPLY ;
                }else {
                    currentBtnType = TENDER_DETAIL_BTN_ED;
                }
            }else {
                currentBtnType = TENDER_DETAIL_BTN_UPGRADE ;
            }
        }else {
            currentBtnType = TENDER_DETAIL_BTN_UPGRADE ;
        }
        /*
        * 不同状态显示不同的btn
        * */
        switch (currentBtnType){
            case TENDER_DETAIL_BTN_APPLY:
                llTenderDetailBtnPanel1.setVisibility(View.GONE);
                llTenderDetailBtnPanel2.setVisibility(View.VISIBLE);
                tvTenderDetailBtnApply.setEnabled(true);
                tvTenderDetailBtnApply.setText("申请投标");
                tvTenderDetailBtnApply.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                break;
            case TENDER_DETAIL_BTN_UPGRADE:
                llTenderDetailBtnPanel1.setVisibility(View.VISIBLE);
                llTenderDetailBtnPanel2.setVisibility(View.GONE);
                break;
            case TENDER_DETAIL_BTN_ED:
                llTenderDetailBtnPanel1.setVisibility(View.GONE);
                llTenderDetailBtnPanel2.setVisibility(View.VISIBLE);
                tvTenderDetailBtnApply.setEnabled(false);
                tvTenderDetailBtnApply.setText("已投标");
                tvTenderDetailBtnApply.setBackgroundColor(getResources().getColor(R.color.color_bottom_tab_normal));
                break;
            default:
                break;

        }

    }

    /**
     * 从网络加载数据
     */
    private void fetchData() {
        // The dialog is dismissed in both onCompleted and onError, so it closes whether the call
        // finishes or fails.
        ProgressDialogUtil.showLoadingDialog(this, R.string.loading);
        // Keyed as bidding_id here, while the notice request uses id. Each page instance takes
        // only one of the two branches in onCreate, so the shared params never carries both.
        params.put("bidding_id", tenderId);
        GeneralServiceBiz.getInstance(mContext).getTenderBidInfo(params, new Observer<BaseResponse<TenderInfo>>() {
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
            public void onNext(BaseResponse<TenderInfo> baseResponse) {
                // tenderInfo must be set before initBtnView runs, because initBtnView falls back
                // to the upgrade panel when it is null.
                if (Constants.RESPONSE_OK.equals(baseResponse.getCode())) {
                    tenderInfo = baseResponse.getData();
                    //根据前置需求，初始化按钮面板
                    initBtnView();

                    tvNewsTitle.setText(baseResponse.getData().getTitle());
                    // create_time is turned into a string by concatenation and passed to
                    // stampToDate; the line reads as the date, the publish marker, a bar, then
                    // typeName.
                    tvNewsDate.setText(DateTimeUtils.stampToDate( baseResponse.getData().getCreate_time() + "") + "发布"+" | "+ typeName);

                    String content  = baseResponse.getData().getContent();
                    // Loaded as a page rather than as a data URL, so "#" and "%" in the content are
                    // kept as they are.
                    myWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                } else if (Constants.RESPONSE_RELOGIN.equals(baseResponse.getCode())) {
                    ToastView.showAutoDismiss(mContext.getApplicationContext(), baseResponse.getDescription());
                    LoginActivity.startActivityForceExit(mContext);
                } else {
                    ToastView.showAutoDismiss(mContext.getApplicationContext(), baseResponse.getDescription());
                }

            }

        });
    }

    /*
    * 开标通知接口，中标结果
    * */
    private void getTenderWinOrOpenBidInfo(){
        ProgressDialogUtil.showLoadingDialog(this, R.string.loading);
        // Uses the shared params under the key "id" and leaves tenderInfo untouched, so this page
        // type never builds the bid buttons.
        params.put("id", tenderId);
        GeneralServiceBiz.getInstance(mContext).getTenderWinOrOpenBidInfo(params, new Observer<BaseResponse<TenderInfo>>() {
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
            public void onNext(BaseResponse<TenderInfo> baseResponse) {
                if (Constants.RESPONSE_OK.equals(baseResponse.getCode())) {
                    // Posted on every OK response, before the content is drawn, carrying the
                    // tender id so listeners can refresh that entry.
                    EventBus.getDefault().post(new OnRefreshOpenTenderEvent(tenderId));
                    tvNewsTitle.setText(baseResponse.getData().getTitle());
                    tvNewsDate.setText(DateTimeUtils.stampToDate( baseResponse.getData().getCreate_time() + "") + "发布"+" | "+ typeName);
                    String content  = baseResponse.getData().getContent();
                    myWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                } else if (Constants.RESPONSE_RELOGIN.equals(baseResponse.getCode())) {
                    ToastView.showAutoDismiss(mContext.getApplicationContext(), baseResponse.getDescription());
                    LoginActivity.startActivityForceExit(mContext);
                } else {
                    ToastView.showAutoDismiss(mContext.getApplicationContext(), baseResponse.getDescription());
                }

            }

        });
    }


    /**
     * Submits a bid for the current tender. On success it posts two refresh events, shows the
     * success dialog and sets the panels exactly as initBtnView's already-bid case does. It does
     * this directly, without changing tenderInfo or calling initBtnView.
     */
    private void submitSetBid() {
        ProgressDialogUtil.showLoadingDialog(this, R.string.loading);
        // A fresh local instance that shadows the field, so only bidding_id is sent, without the
        // paging values.
        RequestParams params = new RequestParams();
        params.put("bidding_id", tenderId);
        GeneralServiceBiz.getInstance(mContext).submitTenderBidSetbid(params, new Observer<BaseResponse>() {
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
            public void onNext(BaseResponse baseResponse) {
                if (Constants.RESPONSE_OK.equals(baseResponse.getCode())) {
                    EventBus.getDefault().post(new OnRefreshOpenTenderEvent(tenderId));
                    EventBus.getDefault().post(new OnRefreshTenderList(tenderId));
                    doDelivery();
                    llTenderDetailBtnPanel1.setVisibility(View.GONE);
                    llTenderDetailBtnPanel2.setVisibility(View.VISIBLE);
                    tvTenderDetailBtnApply.setEnabled(false);
                    tvTenderDetailBtnApply.setText("已投标");
                    tvTenderDetailBtnApply.setBackgroundColor(getResources().getColor(R.color.color_bottom_tab_normal));
                } else if (Constants.RESPONSE_RELOGIN.equals(baseResponse.getCode())) {
                    ToastView.showAutoDismiss(mContext.getApplicationContext(), baseResponse.getDescription());
                    LoginActivity.startActivityForceExit(mContext);
                } else {
                    ToastView.showAutoDismiss(mContext.getApplicationContext(), baseResponse.getDescription());
                }

            }

        });
    }

    /**
     * Shown after a successful bid submission, before the buttons switch to the already-bid state.
     */
    private void doDelivery() {
        new JMDialogView(this).show(R.mipmap.toubiao_success, "恭喜投标成功", "请耐心等待开标通知");
    }

    @Override
    public String getPageId() {
        // This page reports no id to the base activity.
        return null;
    }

    /**
     * detailType should be one of the three public page constants; with any other value the page
     * still loads through the opening/award endpoint and has no type label. FLAG_ACTIVITY_NEW_TASK
     * lets callers start it from a context that is not an activity.
     */
    public static void startActivity(Context context,String tenderId,int detailType){
        Intent intent = new Intent(context, TenderDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
        intent.putExtra("tenderId",tenderId) ;
        intent.putExtra(TENDER_DETAIL_TYPE,detailType) ;
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, including the one that comes with a configuration change.
        EventBus.getDefault().post(new UpdateHonmePageEvent());
    }


    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Only delegates, so nothing of the page's own state is kept. A recreated instance reads
        // the same intent again and repeats the request.
        super.onSaveInstanceState(outState, outPersistentState);
    }

}
