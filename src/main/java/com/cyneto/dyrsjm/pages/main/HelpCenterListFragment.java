/*
 * Shows one page of the help-center list, filtered by a column type taken from the fragment
 * arguments. initView reads that type and sets up pull-to-refresh, load-more and item clicks on a
 * RecyclerView, then posts a first top refresh. fetchData is the single request path: the TOP
 * direction resets the page to 1 and replaces the adapter data, while any other direction raises
 * the stored page by one and appends the results. The page number lives in params between calls.
 * Tapping an item opens HelpCenterDetailActivity with the item's id.
 */
package com.cyneto.dyrsjm.pages.main;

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
import com.cyneto.dyrsjm.bean.ItemHelpCenterBean;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.pages.AppBaseFragment;
import com.cyneto.dyrsjm.pages.adapter.HelpCenterAapter;
import com.cyneto.dyrsjm.pages.mine.login.LoginActivity;
import com.cyneto.dyrsjm.utils.Constants;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

import rx.Observer;

public class HelpCenterListFragment extends AppBaseFragment {


    /**
     * The argument key under which HelpCenterActivity passes the column type; the STATUS values
     * below are sent as column_id.
     */
    public static final String TENDER_TYPE = "TenderKey";
    public static final int STATUS_ALL=0;
    public static final int STATUS_NEW_GUIDE=7;
    public static final int STATUS_COOPERATION=8;
    public static final int STATUS_UNION=9;

    /**
     * Kept across requests; its "page" entry holds the last requested page, which the next
     * load-more builds on.
     */
    private RequestParams params;
    private int currentType = STATUS_ALL;

    private SwipyRefreshLayout mSwipeRefreshLayout;
    private HelpCenterAapter adapter;
    private EmptyView emptyView;

    private void initParams() {
        params=new RequestParams();
        params.put("page_size",Constants.PAGE_SIZE);
        params.put("page","1");

        // Missing arguments leave currentType at STATUS_ALL.
        Bundle bundle = getArguments();
        if (bundle!=null){
            currentType = bundle.getInt(TENDER_TYPE, STATUS_ALL);
        }
    }

    @Override
    protected void initView(View rootView) {
        // Must run first, because fetchData reads params and currentType.
        initParams();

        mSwipeRefreshLayout = (SwipyRefreshLayout) rootView.findViewById(R.id.swipy_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_theme, R.color.color_theme);
        // A swipe in either direction goes through fetchData: TOP reloads page 1, and any other
        // direction loads the next page.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
                //开始加载网络数据
                mSwipeRefreshLayout.setRefreshing(true);
                fetchData(swipyRefreshLayoutDirection);
            }
        });

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_waterfall_view);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new HelpCenterAapter();
        recyclerView.setAdapter(adapter);
        emptyView = new EmptyView(mContext);
        adapter.setEmptyView(emptyView);
        // Load-more always asks for the next page, using the BOTTOM path.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                fetchData(SwipyRefreshLayoutDirection.BOTTOM);
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ItemHelpCenterBean> list = adapter.getData();
                // The numeric id becomes the string tenderId extra, which the detail screen sends
                // as its id parameter.
                HelpCenterDetailActivity.startActivity(mContext, String.valueOf(list.get(position).getId()));
            }
        });
        //模拟用户手动下拉
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                fetchData(SwipyRefreshLayoutDirection.TOP);
            }
        });

    }


    private void fetchData(final SwipyRefreshLayoutDirection direction) {
        // page_size is written again on every request, next to the page value set below.
        params.put("page_size",Constants.PAGE_SIZE);
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            // Skips the call when the swipe listener has already started the spinner.
            if (!mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
            params.put("page","1");
        } else {
            // Example: after the first load, page is "1", so a load-more sends "2" and the next
            // one sends "3". The stored page is advanced before the request, whatever its result.
            int page = Integer.parseInt(params.get("page"));
            params.put("page", String.valueOf(page + 1));
        }
        // Sent as a decimal string, e.g. STATUS_COOPERATION gives "8" and STATUS_ALL gives "0".
        params.put("column_id",""+currentType);
        GeneralServiceBiz.getInstance(mContext).getHelpList(params, new Observer<BaseResponse<BaseListResponseData<ItemHelpCenterBean>>>() {
            @Override
            public void onCompleted() {
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                mSwipeRefreshLayout.setRefreshing(false);
                // A failed request ends load-more until a later top refresh.
                adapter.loadMoreEnd();
                ToastView.showNetWorkExceptionAutoDissmiss(mContext, e);
                emptyView.setEmptyViewImageResource(R.mipmap.icon_request_failed);
                emptyView.setNetErrorView(e);
            }

            @Override
            public void onNext(BaseResponse<BaseListResponseData<ItemHelpCenterBean>> baseListResponseDataBaseResponse) {
                if (Constants.RESPONSE_OK.equals(baseListResponseDataBaseResponse.getCode())) {
                    if (direction == SwipyRefreshLayoutDirection.TOP) {
                        // A top refresh replaces the whole list; other directions append the new
                        // page.
                        adapter.setNewData(baseListResponseDataBaseResponse.getData().getList());
                    } else {
                        adapter.addData(baseListResponseDataBaseResponse.getData().getList());
                    }
                    adapter.loadMoreComplete();
                    // Once the loaded count reaches the server's total, load-more ends; e.g. 20
                    // items shown with a total of 20.
                    if (adapter.getData().size()>=baseListResponseDataBaseResponse.getData().getTotal()){
                        adapter.loadMoreEnd();
                    }
                    // Fewer than 10 items after any successful load turns load-more off entirely,
                    // e.g. a first page of 7 items; this literal is separate from
                    // Constants.PAGE_SIZE.
                    if (adapter.getData().size() < 10) {
                        adapter.setEnableLoadMore(false);
                    }
                    // An empty result switches the empty view to the no-data image and title.
                    if (adapter.getData().size()==0){
                        emptyView.setEmptyViewImageResource(R.mipmap.icon_empty_view_detail);
                        emptyView.setEmptyViewTitle(mContext.getResources().getString(R.string.app_no_data));
                    }
                } else if (Constants.RESPONSE_RELOGIN.equals(baseListResponseDataBaseResponse.getCode())) {
                    // A re-login response shows the server's message, then hands over to
                    // LoginActivity's forced-exit entry.
                    ToastView.showAutoDismiss( mContext.getApplicationContext(),
                            baseListResponseDataBaseResponse.getDescription());
                    LoginActivity.startActivityForceExit(mContext);
                } else {
                    // Like an error, a refused page ends load-more until a refresh.
                    adapter.loadMoreEnd();
                    ToastView.showAutoDismiss( mContext.getApplicationContext(), baseListResponseDataBaseResponse.getDescription());
                    emptyView.setEmptyViewImageResource(R.mipmap.icon_empty_view_detail);
                    emptyView.setEmptyViewTitle(mContext.getResources().getString(R.string.app_no_data));
                }
            }
        });

    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_help_center;
    }
}
