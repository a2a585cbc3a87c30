/*
 * Builds the home screen: a pull-to-refresh page with an image banner, a bid-notice bar, two
 * promotional images, a vertical cooperation list and a horizontal tender list. initView binds the
 * views and wires clicks, then loads data once. Later loads come from a pull-to-refresh at the top
 * or from an UpdateHonmePageEvent posted on the EventBus. getIndexData sends one request and, on a
 * success code, passes the IndexBean to initIndexView, which shows or hides each section by what
 * the response holds. Every other response code only shows the server's description in a toast,
 * and the refresh spinner is stopped on completion or error.
 */
package com.cyneto.dyrsjm.pages.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltetor.base.common.pages.banner.ConvenientBanner;
import com.raltetor.base.common.pages.banner.holder.CBViewHolderCreator;
import com.raltetor.base.common.pages.banner.listener.OnItemClickListener;
import com.raltetor.base.common.utils.ActivityUtil;
import com.raltetor.base.common.widget.ToastView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.IndexBean;
import com.cyneto.dyrsjm.bean.Tender;
import com.cyneto.dyrsjm.callback.OnTenderOpenNoticeEvent;
import com.cyneto.dyrsjm.callback.UpdateHonmePageEvent;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.pages.AppBaseFragment;
import com.cyneto.dyrsjm.pages.MainActivity;
import com.cyneto.dyrsjm.pages.WebViewActivity;
import com.cyneto.dyrsjm.pages.adapter.DemandAdapter;
import com.cyneto.dyrsjm.pages.adapter.HomeTenderAdapter;
import com.cyneto.dyrsjm.pages.demand.DemandDetailActivity;
import com.cyneto.dyrsjm.pages.mine.AboutUsActivity;
import com.cyneto.dyrsjm.pages.mine.MyBidOpenNoticeActivity;
import com.cyneto.dyrsjm.pages.tender.EnterpriseTenderActivity;
import com.cyneto.dyrsjm.pages.tender.TenderDetailActivity;
import com.cyneto.dyrsjm.utils.Constants;
import com.cyneto.dyrsjm.utils.ModularJumpUtil;
import com.cyneto.dyrsjm.utils.image.ImageManager;
import com.cyneto.dyrsjm.widget.KvSwipeRefreshLayout;
import com.cyneto.dyrsjm.widget.banner.NetworkImageHolderView;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observer;

/**
 * @description 首页
 */
public class JmHomePageFragment extends AppBaseFragment implements View.OnClickListener {
    private KvSwipeRefreshLayout mSwipeRefreshLayout;
    private ConvenientBanner convenientBanner;
    private LinearLayout llMessage;
    private TextView tvMsgNum;
    private LinearLayout llBtnZsyz;
    private LinearLayout llBtnDemand;
    private LinearLayout llBtnTendering;
    private LinearLayout llBtnYihuodong;
    private TextView tvDemandAll;
    private RecyclerView recyclerViewDemand;
    private TextView tvDemandTendering;
    private RecyclerView recyclerViewTendering;
    private ImageView imgAboutUs;
    private ImageView im_news;
    private DemandAdapter demandAdapter = new DemandAdapter();
    /**
     * Adapter for the horizontal tender list; it is created only in initView, so initIndexView
     * must not run before initView has.
     */
    private HomeTenderAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    public String getPageId() {
        return null;
    }

    /**
     * Reloads the page each time an UpdateHonmePageEvent is posted while this fragment is
     * registered; EventBus requires subscriber methods like this one to be public.
     */
    @Subscribe
    public void onUpdateHonmePage(UpdateHonmePageEvent updateHonmePageEvent) {
        getIndexData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without it EventBus would keep holding this
        // fragment and keep delivering events to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View rootView) {
        mSwipeRefreshLayout = (KvSwipeRefreshLayout) rootView.findViewById(R.id.swipy_container);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_theme, R.color.color_theme);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Only a pull from the top reloads the page; a pull in any other direction
                // triggers nothing here.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    getIndexData();
                }
            }
        });
        View ivSearch = rootView.findViewById(R.id.iv_search);
        convenientBanner = (ConvenientBanner) rootView.findViewById(R.id.convenientBanner);
        llMessage = (LinearLayout) rootView.findViewById(R.id.ll_message);
        tvMsgNum = (TextView) rootView.findViewById(R.id.tv_msg_num);
        llBtnZsyz = (LinearLayout) rootView.findViewById(R.id.ll_btn_zsyz);
        llBtnDemand = (LinearLayout) rootView.findViewById(R.id.ll_btn_demand);
        llBtnTendering = (LinearLayout) rootView.findViewById(R.id.ll_btn_tendering);
        llBtnYihuodong = (LinearLayout) rootView.findViewById(R.id.ll_btn_yihuodong);
        tvDemandAll = (TextView) rootView.findViewById(R.id.tv_demand_all);
        recyclerViewDemand = (RecyclerView) rootView.findViewById(R.id.recycler_view_demand);
        tvDemandTendering = (TextView) rootView.findViewById(R.id.tv_demand_tendering);
        recyclerViewTendering = (RecyclerView) rootView.findViewById(R.id.recycler_view_tendering);
        imgAboutUs = (ImageView) rootView.findViewById(R.id.img_about_us);
        im_news = (ImageView) rootView.findViewById(R.id.im_news);
        //招标
        llBtnTendering.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnterpriseTenderActivity.startActivity(getContext());
            }
        });
        llBtnZsyz.setOnClickListener(this);
        llBtnDemand.setOnClickListener(this);
        llBtnYihuodong.setOnClickListener(this);
        llBtnTendering.setOnClickListener(this);
        tvDemandAll.setOnClickListener(this);
        tvDemandTendering.setOnClickListener(this);
        llMessage.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        // Sizes the banner at 2:1 from the screen width: a 1080-pixel-wide screen gives 1080 x
        // 540, and the int cast drops any half pixel, so 1081 gives 540.
        ViewGroup.LayoutParams layoutParams = convenientBanner.getLayoutParams();
        layoutParams.width = ActivityUtil.getScreenWidth(mContext);
        layoutParams.height = (int) (layoutParams.width / 2.0f);
        convenientBanner.setLayoutParams(layoutParams);
        //招商合作列表
        recyclerViewDemand.setNestedScrollingEnabled(false);
        // Declares that content changes do not change the RecyclerView's own size, so it can skip
        // re-measuring itself when the data is replaced.
        recyclerViewDemand.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerViewDemand.setLayoutManager(linearLayoutManager);
        demandAdapter = new DemandAdapter();
        recyclerViewDemand.setAdapter(demandAdapter);
        demandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up the clicked item by position in the adapter's current data and opens
                // its detail page by id.
                DemandDetailActivity.startActivity(mContext, demandAdapter.getData().get(position).getId());
            }
        });
        //招标列表
        recyclerViewTendering.setNestedScrollingEnabled(false);
        recyclerViewTendering.setHasFixedSize(true);
        // Vertical false here means items run left to right, not reversed.
        LinearLayoutManager llManger = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewTendering.setLayoutManager(llManger);
        adapter = new HomeTenderAdapter();
        recyclerViewTendering.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The callback's adapter is raw, so the item is cast to Tender; its id is turned
                // into a String for TenderDetailActivity.
                Tender tender = (Tender) adapter.getData().get(position);
                TenderDetailActivity.startActivity(mContext, String.valueOf(tender.getId()), TenderDetailActivity.TENDER_DETAIL_BID_INFO);
            }
        });
        //获取首页数据
        getIndexData();
    }


    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; ids not listed fall through the switch and do
        // nothing.
        switch (view.getId()) {
            case R.id.iv_search://搜索招商合作
                SearchDemandActivity.startActivity(mContext);
                break;
            case R.id.ll_btn_zsyz://招商引资
                // MainActivity is started with the integer arguments as given; tv_demand_all and
                // ll_btn_demand below share the same arguments.
                MainActivity.startActivity(mContext, 1, 0);
                break;
            case R.id.tv_demand_all://查看更多合作商
                MainActivity.startActivity(mContext, 2, 0);
                break;
            case R.id.ll_btn_demand://合作商
                MainActivity.startActivity(mContext, 2, 0);
                break;
            // Falls through, so both ll_btn_tendering and tv_demand_tendering open the tender
            // list.
            case R.id.ll_btn_tendering://招标
            case R.id.tv_demand_tendering:
                EnterpriseTenderActivity.startActivity(mContext);
                break;
            case R.id.ll_btn_yihuodong://关于我们
                AboutUsActivity.startActivity(mContext);
                break;
            case R.id.ll_message:
                MyBidOpenNoticeActivity.startActivity(mContext);
                break;
        }
    }

    /**
     * 请求首页数据
     */
    private void getIndexData() {
        // The request carries no parameters of its own.
        RequestParams params = new RequestParams();
        GeneralServiceBiz.getInstance(mContext).getIndexData(params, new Observer<BaseResponse<IndexBean>>() {
            @Override
            public void onCompleted() {
                // Under the RxJava Observer contract onCompleted follows onNext, while onError
                // replaces it, so the spinner is stopped on either path.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                mSwipeRefreshLayout.setRefreshing(false);
                ToastView.showNetWorkExceptionAutoDissmiss(mContext, e);
            }

            @Override
            public void onNext(BaseResponse<IndexBean> response) {
                // On success the data is shown and an OnTenderOpenNoticeEvent is posted whose flag
                // is true only when bid_notice is non-empty, e.g. null or "" gives false.
                if (Constants.RESPONSE_OK.equals(response.getCode())) {
                    initIndexView(response.getData());
                    EventBus.getDefault().post(new OnTenderOpenNoticeEvent(!TextUtils.isEmpty(response.getData().getBid_notice())));
                } else if (Constants.RESPONSE_RELOGIN.equals(response.getCode())) {
                    // The relogin and no-permission codes get the same toast as any other code;
                    // this screen does not redirect to login.
                    ToastView.showAutoDismiss(mContext.getApplicationContext(), response.getDescription());
                } else if (Constants.RESPONSE_NO_PERMISSIONS.equals(response.getCode())) {
                    ToastView.showAutoDismiss(mContext.getApplicationContext(), response.getDescription());
                } else {
                    ToastView.showAutoDismiss(mContext.getApplicationContext(), response.getDescription());
                }
            }
        });
    }

    /**
     * 显示首页数据
     */
    private void initIndexView(IndexBean data) {
        //招标开标通知
        if (!TextUtils.isEmpty(data.getBid_notice())) {
            // The notice string is shown as-is in tvMsgNum.
            llMessage.setVisibility(View.VISIBLE);
            tvMsgNum.setText(data.getBid_notice());
        } else {
            llMessage.setVisibility(View.GONE);
        }
        //广告图
        if (data.getBusiness_ad() != null && !TextUtils.isEmpty(data.getBusiness_ad().getPic())) {
            // Shown only when the ad object exists and has a picture; the click handler reads the
            // link from the captured data when tapped.
            im_news.setVisibility(View.VISIBLE);
            ImageManager.getInstance().showImageFitXy(mContext, data.getBusiness_ad().getPic(), im_news);
            im_news.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ModularJumpUtil.modularJump(mContext, data.getBusiness_ad().getLink());
                }
            });
        } else {
            im_news.setVisibility(View.GONE);
        }
        //关于我们
        if (data.getAbout() != null && !TextUtils.isEmpty(data.getAbout().getPic())) {
            // Same rule as the ad image: hidden unless the about object exists and has a picture.
            imgAboutUs.setVisibility(View.VISIBLE);
            ImageManager.getInstance().showImageFitXy(mContext, data.getAbout().getPic(), imgAboutUs);
            imgAboutUs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ModularJumpUtil.modularJump(mContext, data.getAbout().getLink());
                }
            });
        } else {
            imgAboutUs.setVisibility(View.GONE);
        }
        //轮播图列表
        List<IndexBean.BannerListBean> itemBeans = data.getBanner_list();
        // The banner is hidden when the list is null or empty.
        if (itemBeans != null && itemBeans.size() > 0) {
            convenientBanner.setVisibility(View.VISIBLE);
            // Each page's view comes from a new NetworkImageHolderView, and the two drawables form
            // the page indicator.
            ConvenientBanner cb = convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, itemBeans).setPageIndicator(new int[]{R.drawable.shape_bg_white_dot_alpha, R.drawable.shape_bg_blue_dot});
            cb.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // A non-empty native_url wins and is routed through ModularJumpUtil; otherwise
                    // a non-empty h5_url opens in WebViewActivity with the item title; with
                    // neither, a tap does nothing.
                    if (!TextUtils.isEmpty(itemBeans.get(position).getNative_url())) {
                        ModularJumpUtil.modularJump(mContext, itemBeans.get(position).getNative_url());
                    } else if (!TextUtils.isEmpty(itemBeans.get(position).getH5_url())) {
                        WebViewActivity.startActivity(
                                mContext, itemBeans.get(position).getH5_url(), itemBeans.get(position).getTitle(), "");
                    }
                }
            });
        } else {
            convenientBanner.setVisibility(View.GONE);
        }
        // Automatic turning, with 3000 as its interval, starts only with two or more items, so a
        // single banner stays still; it is started again on every load.
        if (itemBeans != null && itemBeans.size() > 1) {
            convenientBanner.startTurning(3000);
        }
        //招商合作列表
        demandAdapter.setNewData(data.getCooperation_list());
        //招标列表
        adapter.setNewData(data.getBidding_list());
    }
}
