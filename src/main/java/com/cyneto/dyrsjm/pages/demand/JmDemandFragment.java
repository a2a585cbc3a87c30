/*
 * Lists demand items in a RecyclerView inside a SwipyRefreshLayout. A top pull reloads page 1, and
 * a bottom pull fetches the next page through GeneralServiceBiz.getDemandListData. The "page"
 * entry in the shared params holds the paging state. It is advanced before each bottom request and
 * stepped back when that request fails or returns a non-OK code. After each OK response, bottom
 * pulls stay enabled only while the adapter's item count differs from the reported total. Tapping
 * an item opens DemandDetailActivity with the item's id. The first load is posted 500 ms after
 * initView.
 */
package com.cyneto.dyrsjm.pages.demand;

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
import com.cyneto.dyrsjm.bean.DemandItemBean;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.pages.AppBaseFragment;
import com.cyneto.dyrsjm.pages.adapter.DemandAdapter;
import com.cyneto.dyrsjm.pages.mine.login.LoginActivity;
import com.cyneto.dyrsjm.utils.Constants;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import rx.Observer;

public class JmDemandFragment extends AppBaseFragment {


    private SwipyRefreshLayout mSwipeRefreshLayout;
    private RequestParams params;
    private RecyclerView recyclerViewDemand;
    /**
     * Replaced by a new instance in initView before it is attached; the click listener and
     * getDemandListData read this field.
     */
    private DemandAdapter demandAdapter = new DemandAdapter();
    private EmptyView emptyView;//没有内容显示

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_demand;
    }

    @Override
    protected void initView(View rootview) {
        // Must run first, because every request reads and rewrites "page" in params.
        initParams();
        initHeadView(rootview);
        mSwipeRefreshLayout = (SwipyRefreshLayout) rootview.findViewById(R.id.swipy_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_theme, R.color.color_theme);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                getDemandListData(direction);
            }
        });
        recyclerViewDemand = (RecyclerView) rootview.findViewById(R.id.recycler_view_demand);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerViewDemand.setLayoutManager(layoutManager);
        demandAdapter = new DemandAdapter();
        recyclerViewDemand.setAdapter(demandAdapter);
        demandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, so the id matches the row that
                // was tapped.
                DemandDetailActivity.startActivity(mContext,demandAdapter.getData().get(position).getId());
            }
        });
        emptyView = new EmptyView(getContext());
        demandAdapter.setEmptyView(emptyView);
        // The first load goes through the top path, which shows the spinner and asks for page 1.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                getDemandListData(SwipyRefreshLayoutDirection.TOP);
            }
        }, 500);
    }

    private void initParams() {
        params = new RequestParams();
        params.put("page","1");
        params.put("page_size",Constants.PAGE_SIZE);
    }
    private void initHeadView(View rootview){
        HeadView headView = (HeadView) rootview.findViewById(R.id.head_view);
        headView.setTitle("产品招采");
    }

    /**
     * 获取招采列表信息
     */
    private void getDemandListData(final SwipyRefreshLayoutDirection direction) {
        // A top load always restarts at page "1". The spinner is only switched on when it is not
        // already running, as it already is when the user pulls.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            if (!mSwipeRefreshLayout.isRefreshing())
                mSwipeRefreshLayout.setRefreshing(true);
            params.put("page", "1");
        } else {
            // The current page is read back from params and advanced before the request; a failure
            // takes it back. Example: "1" becomes "2".
            int pageNow = Integer.parseInt(params.get("page"));
            params.put("page", String.valueOf(++pageNow));
        }
        GeneralServiceBiz.getInstance(mContext).getDemandListData(params, new Observer<BaseResponse<BaseListResponseData<DemandItemBean>>>() {
            @Override
            public void onCompleted() {
                // Clears the spinner for either direction once the request ends normally.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                mSwipeRefreshLayout.setRefreshing(false);
                // A failed bottom load gives its page back, so the next pull asks for it again.
                if (direction != SwipyRefreshLayoutDirection.TOP) {
                    params.put("page", String.valueOf(Integer.parseInt(params.get("page")) - 1));
                }
                ToastView.showNetWorkExceptionAutoDissmiss(mContext, e);
            }

            @Override
            public void onNext(BaseResponse<BaseListResponseData<DemandItemBean>> response) {
                // A non-OK reply to a bottom load also gives the page back, for example "3"
                // becomes "2", so the next pull asks for page 3 again.
                if (!Constants.RESPONSE_OK.equals(response.getCode()) && direction != SwipyRefreshLayoutDirection.TOP) {
                    params.put("page", String.valueOf(Integer.parseInt(params.get("page")) - 1));
                }
                if (Constants.RESPONSE_OK.equals(response.getCode())) {
                    // A top load replaces the list; a bottom load appends to it and ends the
                    // adapter's load-more state.
                    if (direction == SwipyRefreshLayoutDirection.TOP) {
                        demandAdapter.setNewData(response.getData().getList());
                    } else {
                        demandAdapter.addData(response.getData().getList());
                        demandAdapter.loadMoreComplete();
                    }
                    // Example: with a total of 25 and 20 items held, BOTH allows another bottom
                    // pull. Once 25 are held, only top pulls remain.
                    if(demandAdapter.getData().size()==response.getData().getTotal()) {
                        mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                    }else{
                        mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
                    }
                    // An empty list switches the empty view to its detail image.
                    if (demandAdapter.getData().size() == 0) {
                        emptyView.setEmptyViewImageResource(R.mipmap.icon_empty_view_detail);
                    }
                } else if (Constants.RESPONSE_RELOGIN.equals(response.getCode())) {
                    ToastView.showAutoDismiss(mContext.getApplicationContext(), response.getDescription());
                    LoginActivity.startActivityForceExit(mContext);
                } else if (Constants.RESPONSE_NO_PERMISSIONS.equals(response.getCode())) {
                    ToastView.showAutoDismiss(mContext.getApplicationContext(), response.getDescription());
                } else {
                    ToastView.showAutoDismiss(mContext.getApplicationContext(), response.getDescription());
                }
            }
        });
    }



    @Override
    public String getPageId() {
        return null;
    }
}
