/*
 * Lists tender notices (Tender rows) from getTenderHomeMessagelist in a swipe-refresh
 * RecyclerView. A pull from the top reloads page 1, and a pull from the bottom appends the next
 * page. fetchData is the one path to the server. It alone fills the adapter and sets the empty
 * view's image and title, and it keeps its page cursor in the shared params. A bottom button,
 * hidden only for a stored user with audit status 2, leads to login or the next company-profile
 * step. EventBus events re-check that button and mark matching rows as opened.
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
import com.cyneto.dyrsjm.bean.Tender;
import com.cyneto.dyrsjm.bean.User;
import com.cyneto.dyrsjm.callback.ChangUserInfoEvent;
import com.cyneto.dyrsjm.callback.OnRefreshOpenTenderEvent;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.pages.AppBaseActivity;
import com.cyneto.dyrsjm.pages.adapter.EnterpriseTenderAdapter;
import com.cyneto.dyrsjm.pages.mine.company.CompanyInfoActivity;
import com.cyneto.dyrsjm.pages.mine.company.CompanyInfoIndexActivity;
import com.cyneto.dyrsjm.pages.mine.company.CompanyNameActivity;
import com.cyneto.dyrsjm.pages.mine.company.ManageCategoryActivity;
import com.cyneto.dyrsjm.pages.mine.login.LoginActivity;
import com.cyneto.dyrsjm.pages.tender.TenderDetailActivity;
import com.cyneto.dyrsjm.pages.tender.TenderPageFragment;
import com.cyneto.dyrsjm.utils.Constants;
import com.cyneto.dyrsjm.utils.sputil.LoginUtil;
import com.cyneto.dyrsjm.views.JMBottomButtonView;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observer;

public class MyBidOpenNoticeActivity extends AppBaseActivity {

    private Context mContext;
    private HeadView mHeadView;
    private EmptyView emptyView;
    private EnterpriseTenderAdapter adapter;
    private SwipyRefreshLayout mSwipeRefreshLayout;
    private RequestParams params;
    /**
     * Assigned in initView. setLoginStatus dereferences it, so that method may only run after
     * initView has looked it up.
     */
    private JMBottomButtonView jmBtnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recycler_refresh);
        // Undone in onDestroy. Both subscriber methods use views and the adapter that initView
        // creates just below.
        EventBus.getDefault().register(this);
        mContext = this;
        initHead();
        // params must exist before the load that initView queues, because fetchData reads and
        // rewrites its page value.
        initParams();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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
        // Replaces the title set from text_user_info above; this later setTitle call is what the
        // header keeps.
        mHeadView.setTitle("我的开标通知");
    }

    /**
     * Runs on every ChangUserInfoEvent, so the bottom button follows audit-status changes without
     * reloading the list.
     */
    @Subscribe
    public void onChangUserInfo(ChangUserInfoEvent event) {
        setLoginStatus();
    }

    /**
     * Reads the stored user on each call instead of caching it. Only audit status 2 hides the
     * button; a null user or any other status, such as 0, 1 or 3, shows it.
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
     * Routes the bottom button. Without a login it opens LoginActivity. Status 0 continues to
     * checkApplicationState, and status 1 or 3 opens CompanyInfoIndexActivity. Any other status,
     * such as 2, does nothing, which matches setLoginStatus hiding the button for 2.
     */
    private void toJump() {
        if (!LoginUtil.isUserLogin(mContext)) {
            startActivity(new Intent(mContext, LoginActivity.class));
        } else {
            User user = LoginUtil.getUserInfo(mContext);
            if (user.getAudit_status() == 0) {
                checkApplicationState();
            } else if (user.getAudit_status() == 1 || user.getAudit_status() == 3) {
                CompanyInfoIndexActivity.startActivity(this);
            }
        }
    }

    /**
     * Opens the first incomplete company step. An empty company name, business name, mobile or
     * email gives CompanyNameActivity. Otherwise a zero type or nature, or an empty address, gives
     * CompanyInfoActivity; otherwise ManageCategoryActivity opens in add mode. The third test is
     * the negation of the second, so a non-null user always gets exactly one screen and a null
     * user gets none. Example: all four contact fields filled but nature 0 opens
     * CompanyInfoActivity.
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
     * Paging state lives in params. "page" holds the last requested page, and fetchData increments
     * it; a failed bottom request takes it back.
     */
    private void initParams() {
        params = new RequestParams();
        params.put("page_size", Constants.PAGE_SIZE);
        params.put("page", "1");
    }

    private void initView() {
        mSwipeRefreshLayout = findViewById(R.id.swipy_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_theme, R.color.color_theme);
        // Both pull directions go through fetchData; the direction alone decides between resetting
        // to page 1 and appending the next page.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                fetchData(direction);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new EnterpriseTenderAdapter(this, TenderPageFragment.TENDER_OPEN);
        adapter.setMyOpen(true);
        recyclerView.setAdapter(adapter);
        emptyView = new EmptyView(mContext);
        // The adapter shows this view while its list is empty. fetchData later swaps its image and
        // title to show a failed load, no data, or a request to authenticate.
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the clicked row's notification id on as a string, with the win-or-open
                // detail mode.
                Tender tender = (Tender) adapter.getData().get(position);
                TenderDetailActivity.startActivity(mContext, String.valueOf(tender.getNotification_id()), TenderDetailActivity.TENDER_DETAIL_WIN_OR_OPEN_INFO);
            }
        });
        // post queues the first top load behind onCreate, so it runs only after jmBtnSave and
        // everything else the callbacks use are in place.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                fetchData(SwipyRefreshLayoutDirection.TOP);
            }
        });
        jmBtnSave = findViewById(R.id.jm_btn_save);
        jmBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toJump();
            }
        });
        // Sets the button's first visibility from the stored user; later changes arrive through
        // onChangUserInfo.
        setLoginStatus();
    }

    /**
     * Moves the page cursor before the request and undoes the move if a bottom pull fails.
     * Example: with the cursor at "2", a bottom pull asks for "3"; an error or a non-OK code takes
     * it back to "2". A top pull always sends "1".
     */
    private void fetchData(final SwipyRefreshLayoutDirection direction) {
        params.put("page_size", Constants.PAGE_SIZE);
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            // A swipe gesture already shows the spinner, but the queued first load does not, so
            // the spinner is switched on here.
            if (!mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
            params.put("page", "1");
        } else {
            // Relies on "page" always holding a decimal integer string, which initParams and this
            // method keep.
            int page = Integer.parseInt(params.get("page"));
            params.put("page", String.valueOf(page + 1));
        }
        GeneralServiceBiz.getInstance(mContext).getTenderHomeMessagelist(params,
                new Observer<BaseResponse<BaseListResponseData<Tender>>>() {

                    @Override
                    public void onCompleted() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        // A failed bottom pull gives its page back, so the next pull asks for it
                        // again.
                        if (direction != SwipyRefreshLayoutDirection.TOP) {
                            params.put("page", String.valueOf(Integer.parseInt(params.get("page")) - 1));
                        }
                        // Ends load-more after an error so the adapter stops offering further
                        // pages.
                        adapter.loadMoreEnd();
                        ToastView.showNetWorkExceptionAutoDissmiss(mContext, e);
                        // These only show while the list is empty, since the adapter hides its
                        // empty view when rows exist.
                        emptyView.setEmptyViewImageResource(R.mipmap.icon_request_failed);
                        emptyView.setNetErrorView(e);

                    }

                    @Override
                    public void onNext(BaseResponse<BaseListResponseData<Tender>> tenderListResponse) {
                        // Applies the same rollback as onError when a response arrives but its
                        // code is not OK.
                        if (!Constants.RESPONSE_OK.equals(tenderListResponse.getCode()) && direction != SwipyRefreshLayoutDirection.TOP) {
                            params.put("page", String.valueOf(Integer.parseInt(params.get("page")) - 1));
                        }
                        if (Constants.RESPONSE_OK.equals(tenderListResponse.getCode())) {
                            // A top load replaces the list with page 1; a bottom load appends the
                            // new page to the rows already shown.
                            if (direction == SwipyRefreshLayoutDirection.TOP) {
                                adapter.setNewData(tenderListResponse.getData().getList());
                            } else {
                                adapter.addData(tenderListResponse.getData().getList());
                            }
                            adapter.loadMoreComplete();
                            // Load-more ends once the shown count reaches the server's total.
                            // Example: with a total of 23, two pages of 10 give 20 and leave it
                            // open; a third page of 3 reaches 23 and ends it.
                            if (adapter.getData().size() >= tenderListResponse.getData().getTotal()) {
                                adapter.loadMoreEnd();
                            }
                            // A list shorter than the literal 10, such as a first page of 7 rows,
                            // turns load-more off entirely, whatever page_size was sent.
                            if(adapter.getData().size() < 10){
                                adapter.setEnableLoadMore(false);
                            }
                            User user = LoginUtil.getUserInfo(mContext);
                            // For a null user or an audit status other than 2, the empty view asks
                            // for authentication whether or not rows came back. Only status 2 with
                            // no rows shows the plain no-data message.
                            if (user == null || user.getAudit_status() != 2) {
                                emptyView.setEmptyViewImageResource(R.mipmap.icon_not_start_notice);
                                emptyView.setEmptyViewTitle(getResources().getString(R.string.app_to_auth));
                            } else {
                                if (adapter.getData().size() == 0) {
                                    emptyView.setEmptyViewImageResource(R.mipmap.icon_empty_view_detail);
                                    emptyView.setEmptyViewTitle(getResources().getString(R.string.app_no_data));
                                }
                            }
                        } else if (Constants.RESPONSE_RELOGIN.equals(tenderListResponse.getCode())) {
                            ToastView.showAutoDismiss(mContext.getApplicationContext(), tenderListResponse.getDescription());
                            LoginActivity.startActivityForceExit(mContext);
                        } else {
                            ToastView.showAutoDismiss(mContext.getApplicationContext(), tenderListResponse.getDescription());
                            emptyView.setEmptyViewImageResource(R.mipmap.icon_empty_view_detail);
                            emptyView.setEmptyViewTitle(getResources().getString(R.string.app_no_data));
                        }

                    }
                });
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyBidOpenNoticeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public String getPageId() {
        return null;
    }


    /**
     * Sets status "1" on every row whose notification id equals the event's bidding id and redraws
     * only those rows. Several matches are all updated, and no match changes nothing.
     */
    @Subscribe
    public void onUpdateAdapter(OnRefreshOpenTenderEvent event) {
        String biddingId = event.getBiddingId();

        for (int pos = 0; pos < adapter.getData().size(); pos++) {
            if (biddingId.equals(adapter.getItem(pos).getNotification_id())) {
                adapter.getItem(pos).setStatus("1");
                adapter.notifyItemChanged(pos);
            }
        }
    }
}
