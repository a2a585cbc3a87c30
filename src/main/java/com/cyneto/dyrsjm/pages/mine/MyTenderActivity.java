/*
 * Lists bids (Bid rows) from getTenderHomeBid in a swipe-refresh RecyclerView. A top pull reloads
 * page 1, and a bottom pull appends the next page. fetchData is the only caller of the service. It
 * alone fills the adapter and sets the empty view's text, and it keeps its page cursor in the
 * shared params. The bottom button is hidden only for a stored user with audit status 2; otherwise
 * it leads to login or the next company-profile step. EventBus, registered in onCreate and
 * released in onDestroy, delivers user-info changes that re-check the button.
 */
package com.cyneto.dyrsjm.pages.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltetor.base.common.widget.EmptyView;
import com.raltetor.base.common.widget.HeadView;
import com.raltetor.base.common.widget.ToastView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.BaseListResponseData;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.Bid;
import com.cyneto.dyrsjm.bean.User;
import com.cyneto.dyrsjm.callback.ChangUserInfoEvent;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.pages.AppBaseActivity;
import com.cyneto.dyrsjm.pages.adapter.MyTenderAdapter;
import com.cyneto.dyrsjm.pages.mine.company.CompanyInfoActivity;
import com.cyneto.dyrsjm.pages.mine.company.CompanyInfoIndexActivity;
import com.cyneto.dyrsjm.pages.mine.company.CompanyNameActivity;
import com.cyneto.dyrsjm.pages.mine.company.ManageCategoryActivity;
import com.cyneto.dyrsjm.pages.mine.login.LoginActivity;
import com.cyneto.dyrsjm.pages.tender.TenderDetailActivity;
import com.cyneto.dyrsjm.utils.Constants;
import com.cyneto.dyrsjm.utils.sputil.LoginUtil;
import com.cyneto.dyrsjm.views.JMBottomButtonView;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observer;

public class MyTenderActivity extends AppBaseActivity {

    private Context mContext;
    private HeadView mHeadView;
    private EmptyView emptyView;
    private MyTenderAdapter adapter;
    private SwipyRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds page_size and the page cursor; after initParams, only fetchData changes page.
     */
    private RequestParams params;
    private JMBottomButtonView jmBtnSave;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recycler_refresh);
        EventBus.getDefault().register(this);
        mContext = this;
        initHead();
        // Params are set before initView, whose queued first load reads them.
        initParams();
        initView();
    }

    private void initHead() {
        mHeadView = findViewById(R.id.head_view);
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
        // This later setTitle call replaces the text_user_info title set above.
        mHeadView.setTitle("我的投标");
    }

    /**
     * Starts the cursor at "1". The first fetchData is a top load, which writes "1" again, so the
     * cursor only moves on bottom pulls.
     */
    private void initParams() {
        params = new RequestParams();
        params.put("page_size", Constants.PAGE_SIZE);
        params.put("page", "1");
    }

    private void initView() {
        mSwipeRefreshLayout = this.findViewById(R.id.swipy_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_theme, R.color.color_theme);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                fetchData(direction);
            }
        });
        // Looked up before the list is built, because setLoginStatus at the end of initView
        // dereferences it.
        jmBtnSave = findViewById(R.id.jm_btn_save);
        jmBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toJump();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MyTenderAdapter(this, 37);
        recyclerView.setAdapter(adapter);
        emptyView = new EmptyView(mContext);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the bid's detail page by bidding id, converted to a string, in bid-info
                // mode.
                Bid bid = (Bid) adapter.getData().get(position);
                TenderDetailActivity.startActivity(mContext, String.valueOf(bid.getBidding_id()), TenderDetailActivity.TENDER_DETAIL_BID_INFO);
            }
        });
        // Queued so the first top load runs after onCreate returns, when every field the callbacks
        // use is set.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                fetchData(SwipyRefreshLayoutDirection.TOP);
            }
        });
        setLoginStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Re-checks the bottom button whenever user info changes, without reloading the list.
     */
    @Subscribe
    public void onChangUserInfo(ChangUserInfoEvent event) {
        setLoginStatus();
    }

    /**
     * Status 2 hides the button; no stored user, or any other status, shows it.
     */
    private void setLoginStatus() {
        User user = LoginUtil.getUserInfo(mContext);
        if (user != null) {
            if (user.getAudit_status() == 2) {
                jmBtnSave.setVisibility(View.GONE);
            } else {
                jmBtnSave.setVisibility(View.VISIBLE);
            }
        } else {
            jmBtnSave.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without a login this opens LoginActivity. Status 0 goes on to the profile check, and 1 or 3
     * opens CompanyInfoIndexActivity. Other statuses, including 2, leave the screen unchanged.
     */
    private void toJump() {
        if (!LoginUtil.isUserLogin(mContext)) {
            startActivity(new Intent(mContext, LoginActivity.class));
        } else {
            User user = LoginUtil.getUserInfo(mContext);
            if (user.getAudit_status() == 0) {
                checkApplicationState();
            } else if (user.getAudit_status() == 1 || user.getAudit_status() == 3) {
                CompanyInfoIndexActivity.startActivity(mContext);
            }
        }
    }

    /**
     * Tests profile fields in a fixed order and opens the first step still incomplete. Example:
     * with name, business name and mobile filled but the email empty, CompanyNameActivity opens
     * before any type, nature or address test runs. With all four filled, a non-zero type and
     * nature, and an address, ManageCategoryActivity opens in add mode.
     */
    private void checkApplicationState() {
        User user = LoginUtil.getUserInfo(mContext);
        if (user != null) {
            if (TextUtils.isEmpty(user.getCompany_name()) ||
                    TextUtils.isEmpty(user.getBusiness_name())
                    || TextUtils.isEmpty(user.getBusiness_mobile())
                    || TextUtils.isEmpty(user.getBusiness_email())) {

                CompanyNameActivity.startActivity(mContext);

            } else if (user.getCompany_type() == 0 || user.getCompany_nature() == 0
                    || TextUtils.isEmpty(user.getCompany_address())) {

                CompanyInfoActivity.startActivity(mContext);

            } else if (user.getCompany_type() != 0 && user.getCompany_nature() != 0
                    && !TextUtils.isEmpty(user.getCompany_address())) {

                ManageCategoryActivity.startActivity(mContext, ManageCategoryActivity.CATEGORY_ADD);
            }
        }
    }

    /**
     * Top pulls reset page to "1"; bottom pulls add one before the request. Example: after two
     * successful bottom pulls the cursor reads "3". A third pull that fails moves it to "4" and
     * then back to "3".
     */
    private void fetchData(final SwipyRefreshLayoutDirection direction) {
        params.put("page_size", Constants.PAGE_SIZE);
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            // Turns the spinner on for the queued first load, which starts without any gesture.
            if (!mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
            params.put("page", "1");
        } else {
            int page = Integer.parseInt(params.get("page"));
            params.put("page", String.valueOf(page + 1));
        }
        GeneralServiceBiz.getInstance(mContext).getTenderHomeBid(params, new Observer<BaseResponse<BaseListResponseData<Bid>>>() {
            @Override
            public void onCompleted() {
                // The end of each request stops the spinner, whichever direction started it.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                mSwipeRefreshLayout.setRefreshing(false);
                // A failed bottom pull gives its page back, so the next pull asks for it again.
                if (direction != SwipyRefreshLayoutDirection.TOP) {
                    params.put("page", String.valueOf(Integer.parseInt(params.get("page")) - 1));
                }
                // Stops load-more after a failure so the adapter no longer offers further pages.
                adapter.loadMoreEnd();
                ToastView.showNetWorkExceptionAutoDissmiss(mContext, e);
                // Visible only while no rows are listed, since the adapter shows its empty view
                // only for an empty list.
                emptyView.setEmptyViewImageResource(R.mipmap.icon_request_failed);
                emptyView.setNetErrorView(e);

            }

            @Override
            public void onNext(BaseResponse<BaseListResponseData<Bid>> mTenderResponse) {
                // A non-OK code on a bottom pull takes the page back by one, matching onError.
                if (!Constants.RESPONSE_OK.equals(mTenderResponse.getCode()) && direction != SwipyRefreshLayoutDirection.TOP) {
                    params.put("page", String.valueOf(Integer.parseInt(params.get("page")) - 1));
                }
                if (Constants.RESPONSE_OK.equals(mTenderResponse.getCode())) {
                    // A top load replaces the rows with page 1; a bottom load appends to them.
                    if (direction == SwipyRefreshLayoutDirection.TOP) {
                        adapter.setNewData(mTenderResponse.getData().getList());
                    } else {
                        adapter.addData(mTenderResponse.getData().getList());
                    }
                    adapter.loadMoreComplete();
                    // The end is reached once the shown rows cover the server's total. For
                    // example, a total of 10 and a first page of 10 end load-more at once.
                    if (adapter.getData().size() >= mTenderResponse.getData().getTotal()) {
                        adapter.loadMoreEnd();
                    }
                    // Fewer than 10 rows in all, for example 4, disables load-more; this threshold
                    // is fixed and does not follow PAGE_SIZE.
                    if (adapter.getData().size() < 10) {
                        adapter.setEnableLoadMore(false);
                    }
                    // A null user or an audit status other than 2 gets the authentication prompt.
                    // Status 2 gets the no-data message only when the list is empty; otherwise the
                    // previous text stays.
                    User user = LoginUtil.getUserInfo(mContext);
                    if (user != null) {
                        if (user.getAudit_status() == 2) {
                            if (adapter.getData().size() == 0) {
                                emptyView.setEmptyViewImageResource(R.mipmap.icon_empty_view_detail);
                                emptyView.setEmptyViewTitle(getResources().getString(R.string.app_no_data));
                            }
                        } else {
                            emptyView.setEmptyViewImageResource(R.mipmap.icon_not_start_notice);
                            emptyView.setEmptyViewTitle(getResources().getString(R.string.app_to_auth));
                        }
                    } else {
                        emptyView.setEmptyViewImageResource(R.mipmap.icon_not_start_notice);
                        emptyView.setEmptyViewTitle(getResources().getString(R.string.app_to_auth));
                    }
                } else if (Constants.RESPONSE_RELOGIN.equals(mTenderResponse.getCode())) {
                    ToastView.showAutoDismiss(mContext.getApplicationContext(), mTenderResponse.getDescription());
                    LoginActivity.startActivityForceExit(mContext);
                } else {
                    ToastView.showAutoDismiss(mContext.getApplicationContext(), mTenderResponse.getDescription());
                    emptyView.setEmptyViewImageResource(R.mipmap.icon_empty_view_detail);
                    emptyView.setEmptyViewTitle(getResources().getString(R.string.app_no_data));
                }
            }
        });
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a non-Activity context.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyTenderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public String getPageId() {
        return null;
    }
}
