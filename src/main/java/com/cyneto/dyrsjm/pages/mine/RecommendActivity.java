/*
 * Shows a paged list of recommended items in a pull-to-refresh list and opens a tapped item's
 * source in a web view. One RequestParams object carries the page number between requests. A top
 * refresh resets the page to "1", while each bottom pull or load-more request increments it before
 * calling getRecommendList. The response either replaces the adapter's data (top) or appends to it
 * (bottom), then updates the load-more footer and the empty view. A relogin response code sends
 * the user to the login screen.
 */
package com.cyneto.dyrsjm.pages.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltetor.base.common.widget.EmptyView;
import com.raltetor.base.common.widget.HeadView;
import com.raltetor.base.common.widget.ToastView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.BaseListResponseData;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.ItemHelpCenterBean;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.pages.AppBaseActivity;
import com.cyneto.dyrsjm.pages.WebViewActivity;
import com.cyneto.dyrsjm.pages.adapter.RecommendAapter;
import com.cyneto.dyrsjm.pages.mine.login.LoginActivity;
import com.cyneto.dyrsjm.utils.Constants;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

import rx.Observer;

public class RecommendActivity extends AppBaseActivity {


    private HeadView mHeadView;
    private SwipyRefreshLayout mSwipeRefreshLayout;
    private RecommendAapter adapter;
    /**
     * Acts as the pagination cursor: fetchData reads and rewrites its "page" entry on every
     * request, so its value always reflects the last page asked for.
     */
    private RequestParams params;
    private EmptyView emptyView;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RecommendActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers pass a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);

        // initParams runs first because the first load, queued at the end of initView, reads
        // params.
        initParams();
        initView();
    }

    private void initParams() {
        params = new RequestParams();
        params.put("page_size", Constants.PAGE_SIZE);
        // Seeding "1" means a bottom request arriving before any top refresh still parses a
        // number, asking for page 2.
        params.put("page", "1");
    }

    protected void initView() {
        initHead();

        mSwipeRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.swipy_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_theme,
                R.color.color_theme);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                mSwipeRefreshLayout.setRefreshing(true);
                fetchData(direction);
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_waterfall_view);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecommendAapter();
        recyclerView.setAdapter(adapter);
        emptyView = new EmptyView(this);
        adapter.setEmptyView(emptyView);
        // Reaching the list end uses the same BOTTOM path as a pull-up, so both advance the same
        // page counter.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                fetchData(SwipyRefreshLayoutDirection.BOTTOM);
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's own adapter parameter shadows the field, hence the explicit
                // RecommendActivity.this.adapter; position indexes the adapter's data list
                // directly.
                List<ItemHelpCenterBean> beans = RecommendActivity.this.adapter.getData();
                WebViewActivity.startActivity(RecommendActivity.this, beans.get(position).getSource(), RecommendActivity.this.adapter.getData().get(position).getTitle(), null);
            }
        });
        // Queues the first top load on the view's message queue so it runs after onCreate has
        // finished rather than inside it.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                fetchData(SwipyRefreshLayoutDirection.TOP);
            }
        });
    }

    private void initHead() {
        mHeadView = (HeadView) findViewById(R.id.head_view);
        mHeadView.setBackgroundResource(R.color.color_white);
        mHeadView.setTitleColor(R.color.color_text_deep);
        mHeadView.setRightOneBtnGone();
        mHeadView.setRightTwoBtnGone();
        mHeadView.setTitle("精品推荐");
        mHeadView.setLeftBtn(R.mipmap.arrow_left, new HeadView.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Shared by pull-to-refresh, load-more and the initial load; the direction decides both the
     * page requested and whether results replace or extend the list.
     */
    private void fetchData(final SwipyRefreshLayoutDirection direction) {
        params.put("page_size", Constants.PAGE_SIZE);

        if (direction == SwipyRefreshLayoutDirection.TOP) {
            // The initial posted load does not pass through onRefresh, so the spinner is switched
            // on here.
            if (!mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
            params.put("page", "1");
        } else {//上拉加载更多
            // Example: page "2" becomes "3" before the request is sent.
            int index = Integer.parseInt(params.get("page"));
            params.put("page", String.valueOf(index + 1));
        }

        GeneralServiceBiz.getInstance(this).getRecommendList(params, new Observer<BaseResponse<BaseListResponseData<ItemHelpCenterBean>>>() {
            @Override
            public void onCompleted() {
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                mSwipeRefreshLayout.setRefreshing(false);
                // Ending load-more after a failure stops the footer from immediately requesting
                // again.
                adapter.loadMoreEnd();
                ToastView.showNetWorkExceptionAutoDissmiss(RecommendActivity.this, e);
                emptyView.setEmptyViewImageResource(R.mipmap.icon_request_failed);
                emptyView.setNetErrorView(e);
            }

            @Override
            public void onNext(BaseResponse<BaseListResponseData<ItemHelpCenterBean>> listBaseResponse) {
                if (Constants.RESPONSE_OK.equals(listBaseResponse.getCode())) {
                    if (direction == SwipyRefreshLayoutDirection.TOP) {
                        adapter.setNewData(listBaseResponse.getData().getList());
                    } else {
                        adapter.addData(listBaseResponse.getData().getList());

                    }
                    adapter.loadMoreComplete();
                    // Example: with a total of 25, once the list reaches 25 items the footer shows
                    // that nothing more is left.
                    if (adapter.getData().size() >= listBaseResponse.getData().getTotal()) {
                        adapter.loadMoreEnd();
                    }
                    // With fewer than 10 items, load-more is switched off completely, so short
                    // lists show no footer.
                    if (adapter.getData().size() < 10) {
                        adapter.setEnableLoadMore(false);
                    }
                    // The empty view is only visible when the adapter has no data, so its image
                    // and title are set only in that case.
                    if (adapter.getData().size() == 0) {
                        emptyView.setEmptyViewImageResource(R.mipmap.icon_empty_view_detail);
                        emptyView.setEmptyViewTitle(getResources().getString(R.string.app_no_data));
                    }
                } else if (Constants.RESPONSE_RELOGIN.equals(listBaseResponse.getCode())) {
                    ToastView.showAutoDismiss(getApplicationContext(), listBaseResponse.getDescription());
                    // A relogin code leaves the list as it is and hands the user over to the login
                    // screen.
                    LoginActivity.startActivityForceExit(RecommendActivity.this);
                } else {
                    // Like a failure, a refused page ends the load-more footer.
                    adapter.loadMoreEnd();
                    ToastView.showAutoDismiss(getApplicationContext(), listBaseResponse.getDescription());
                    emptyView.setEmptyViewImageResource(R.mipmap.icon_empty_view_detail);
                    emptyView.setEmptyViewTitle(getResources().getString(R.string.app_no_data));
                }
            }
        });
    }

    @Override
    public String getPageId() {
        return null;
    }
}
