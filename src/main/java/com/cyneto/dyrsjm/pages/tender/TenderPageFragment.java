/*
 * Shows one of three kinds of tender list in a pull-to-refresh RecyclerView. The kind is read once
 * from the fragment arguments into currentType, which then picks the request, the detail-screen
 * type on click and the empty-state title. initView builds the views and posts the first top
 * fetch. fetchData resets or advances the page number kept in the shared params and calls the
 * matching GeneralServiceBiz method with an OpenObserver, which replaces the adapter data on a top
 * refresh, appends it otherwise, and decides when load-more stops. An EventBus event marks a
 * listed tender as bid and redraws its row.
 */
package com.cyneto.dyrsjm.pages.tender;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltetor.base.common.widget.EmptyView;
import com.raltetor.base.common.widget.ToastView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.BaseListResponseData;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.Tender;
import com.cyneto.dyrsjm.callback.OnRefreshTenderList;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.pages.AppBaseFragment;
import com.cyneto.dyrsjm.pages.adapter.EnterpriseTenderAdapter;
import com.cyneto.dyrsjm.pages.mine.login.LoginActivity;
import com.cyneto.dyrsjm.utils.Constants;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observer;

public class TenderPageFragment extends AppBaseFragment {

    private SwipyRefreshLayout mSwipeRefreshLayout;
    private EnterpriseTenderAdapter adapter;
    private EmptyView emptyView;
    private RequestParams params;
    /**
     * Stays TENDER_NOTICE unless the arguments carry another TENDER_TYPE value, and must be set
     * before the adapter is built because the adapter receives it.
     */
    private int currentType = TENDER_NOTICE;

    public static final String TENDER_TYPE = "TenderKey";
    /**
     * These three values are the only ones the switches below handle. Any other int matches no
     * case: fetchData sends no request, a clicked row opens the detail screen with type 0, and the
     * empty title is an empty string.
     */
    public static final int TENDER_NOTICE = 35;
    public static final int TENDER_OPEN = 36;
    public static final int TENDER_HIT = 37;

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler_refresh_no_head;
    }

    /**
     * Paging starts at page "1". A null Bundle or a missing key leaves currentType at
     * TENDER_NOTICE.
     */
    private void initParams() {
        params = new RequestParams();
        params.put("page_size", Constants.PAGE_SIZE);
        params.put("page", "1");

        Bundle arg = getArguments();
        if (arg != null) {
            currentType = arg.getInt(TENDER_TYPE, TENDER_NOTICE);
        }
    }

    @Override
    protected void initView(View view) {
        // Must run first, because the adapter constructor below reads currentType and fetchData
        // parses the page value this puts into params.
        initParams();

        mSwipeRefreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipy_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_theme, R.color.color_theme);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // The layout can be pulled from either end and passes its direction on, so a top
                // pull reloads page 1 and a bottom pull fetches the next page.
                mSwipeRefreshLayout.setRefreshing(true);
                fetchData(direction);
            }
        });

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Nested scrolling is off, so the list scrolls on its own; fixed size tells the
        // RecyclerView that adapter changes do not change its own size.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new EnterpriseTenderAdapter(getContext(), currentType);
        recyclerView.setAdapter(adapter);

        // The adapter shows this view only while it holds no items; the observer later sets its
        // image and title for the empty or failed case.
        emptyView = new EmptyView(mContext);
        adapter.setEmptyView(emptyView);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more goes through the same path as a bottom pull, so both advance the page
                // counter held in params.
                fetchData(SwipyRefreshLayoutDirection.BOTTOM);
            }
        }, recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which holds the Tender items
                // delivered by the observer.
                Tender tender = (Tender) adapter.getData().get(position);
                int tenderType = 0;
                switch (currentType) {
                    // 获新招标
                    case TENDER_NOTICE:
                        tenderType = TenderDetailActivity.TENDER_DETAIL_BID_INFO;
                        break;
                    // 招标开标
                    case TENDER_OPEN:
                        tenderType = TenderDetailActivity.TENDER_DETAIL_WIN_OR_OPEN_INFO;
                        break;
                    // 获取自己中标
                    case TENDER_HIT:
                        tenderType = TenderDetailActivity.TENDER_HIT_RESULT;
                        break;
                }
                TenderDetailActivity.startActivity(mContext, String.valueOf(tender.getId()), tenderType);
            }
        });

        // View.post queues this on the main thread, so the first top fetch runs after initView has
        // returned and all listeners are set.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                fetchData(SwipyRefreshLayoutDirection.TOP);
            }
        });
    }

    /**
     * A TOP direction resets page to "1". Any other direction parses the stored page and adds one,
     * so "2" becomes "3". The page is kept as a String, so it is parsed on each call.
     */
    private void fetchData(SwipyRefreshLayoutDirection direction) {
        params.put("page_size", Constants.PAGE_SIZE);
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            // onRefresh has already shown the indicator; this check covers the posted first load
            // and other direct callers.
            if (!mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
            params.put("page", "1");
        } else {
            int page = Integer.parseInt(params.get("page"));
            params.put("page", String.valueOf(page + 1));
        }
        // Each request gets its own OpenObserver holding the direction, so its response knows
        // whether to replace the rows or append to them.
        switch (currentType) {
            case TENDER_NOTICE:
                GeneralServiceBiz.getInstance(mContext).getTenderBidList(params, new OpenObserver(direction));
                break;
            case TENDER_OPEN:
                GeneralServiceBiz.getInstance(mContext).getTenderBidOpeninglist(params, new OpenObserver(direction));
                break;
            case TENDER_HIT:
                GeneralServiceBiz.getInstance(mContext).getTenderBidWin(params, new OpenObserver(direction));
                break;
        }
    }

    /**
     * Picks the string resource that matches currentType; an unknown type returns the empty
     * string.
     */
    private String getEmptyViewTitle() {
        String title = "";
        switch (currentType) {
            case TENDER_NOTICE:
                title = mContext.getResources().getString(R.string.app_no_tender);
                break;
            case TENDER_OPEN:
                title = mContext.getResources().getString(R.string.app_no_tender_open);
                break;
            case TENDER_HIT:
                title = mContext.getResources().getString(R.string.app_no_tender_hit);
                break;
        }
        return title;
    }

    /**
     * Handles one list response. As an inner class it works directly on the fragment's adapter,
     * empty view and refresh layout.
     */
    public class OpenObserver implements Observer<BaseResponse<BaseListResponseData<Tender>>> {
        private SwipyRefreshLayoutDirection direction;

        public OpenObserver(SwipyRefreshLayoutDirection direction) {
            this.direction = direction;
        }

        @Override
        public void onCompleted() {
            // Only onCompleted and onError hide the indicator; in RxJava a successful stream calls
            // onCompleted after its last onNext.
            mSwipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onError(Throwable e) {
            mSwipeRefreshLayout.setRefreshing(false);

            // Marks load-more as finished so the list stops asking for more pages after a failed
            // request.
            adapter.loadMoreEnd();

            ToastView.showNetWorkExceptionAutoDissmiss(mContext, e);
            // Switches the empty view to the failure image and error text, which show only while
            // the adapter holds no items.
            emptyView.setEmptyViewImageResource(R.mipmap.icon_request_failed);
            emptyView.setNetErrorView(e);
        }

        @Override
        public void onNext(BaseResponse<BaseListResponseData<Tender>> response) {
            if (Constants.RESPONSE_OK.equals(response.getCode())) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    // TOP replaces the rows with the first page; any other direction appends the
                    // new page after the existing rows.
                    adapter.setNewData(response.getData().getList());
                } else {
                    adapter.addData(response.getData().getList());
                }
                adapter.loadMoreComplete();
                // Load-more ends once the rows held reach the server total. With a total of 30 and
                // a page size of 24, the first page leaves 24 < 30 and load-more stays on; the
                // second page adds 6, and 30 >= 30 ends it.
                if (adapter.getData().size() >= response.getData().getTotal()) {
                    adapter.loadMoreEnd();
                }
                // A list of fewer than 10 rows turns load-more off entirely, for example 7 rows
                // from page 1. This threshold is separate from the page size of 24 sent in params.
                if (adapter.getData().size() < 10) {
                    adapter.setEnableLoadMore(false);
                }
                // An empty result swaps the empty view to the no-data image and the title for the
                // current list kind.
                if (adapter.getData().size() == 0) {
                    emptyView.setEmptyViewImageResource(R.mipmap.icon_empty_view_detail);
                    emptyView.setEmptyViewTitle(getEmptyViewTitle());
                }
            } else if (Constants.RESPONSE_RELOGIN.equals(response.getCode())) {
                // The invalid-token code shows the server's message, then goes to the login screen
                // through startActivityForceExit.
                ToastView.showAutoDismiss(mContext.getApplicationContext(), response.getDescription());
                LoginActivity.startActivityForceExit(mContext);
            } else {
                // Like a failed request, a refused page ends load-more until the next refresh.
                adapter.loadMoreEnd();
                ToastView.showAutoDismiss(mContext.getApplicationContext(), response.getDescription());
                emptyView.setEmptyViewImageResource(R.mipmap.icon_empty_view_detail);
                emptyView.setEmptyViewTitle(getEmptyViewTitle());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts the whole fragment lifetime and is paired with the unregister in
        // onDestroy, so the two calls must move together.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 刷新列表数据
    @Subscribe
    public void onRefreshList(OnRefreshTenderList refresh) {
        // Marks every row whose id equals the event's tender id, not just the first, and redraws
        // each one. Integer.valueOf throws NumberFormatException if the id is not numeric.
        String tenderId = refresh.getTenderId();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (Integer.valueOf(tenderId) == adapter.getItem(i).getId()) {
                adapter.getItem(i).setUser_is_bid(1);
                adapter.notifyItemChanged(i);
            }
        }
    }
}
