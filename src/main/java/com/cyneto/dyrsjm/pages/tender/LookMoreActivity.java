/*
 * Shows the files attached to one tender in a refreshable list, loaded from one of two endpoints
 * chosen by the "from" extra, with a footer note fetched separately and cached in
 * CompanyConfigSpUtil. onCreate sets up the title bar, reads extras and cached text, then wires
 * the views. The first loads are posted, so they run after the list header and footer views exist.
 * Tapping a file previews it in the Office web viewer, unless the header's select button has
 * switched the adapter to checkable mode. In that mode taps toggle checks, and a bottom button
 * shares the last checked file.
 */
package com.cyneto.dyrsjm.pages.tender;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltetor.base.common.utils.DensityUtil;
import com.raltetor.base.common.utils.ProgressDialogUtil;
import com.raltetor.base.common.widget.EmptyView;
import com.raltetor.base.common.widget.HeadView;
import com.raltetor.base.common.widget.ToastView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.BaseListResponseData;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.EmailWxBean;
import com.cyneto.dyrsjm.bean.FileInfo;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.pages.AppBaseActivity;
import com.cyneto.dyrsjm.pages.WebViewActivity;
import com.cyneto.dyrsjm.pages.adapter.LookMoreAdapter;
import com.cyneto.dyrsjm.pages.mine.login.LoginActivity;
import com.cyneto.dyrsjm.utils.Constants;
import com.cyneto.dyrsjm.utils.sputil.CompanyConfigSpUtil;
import com.cyneto.dyrsjm.views.ShareDialogFragment;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

import rx.Observer;

public class LookMoreActivity extends AppBaseActivity {
    private Context mContext;
    private SwipyRefreshLayout mSwipeRefreshLayout;
    private HeadView mHeadView;
    private TextView tvBtnBottom;
    private View llBtnBottom;
    /**
     * Shared by fetchData and fetchDataTpl; page is only ever set to "1", so every load or refresh
     * asks for the first page and replaces the list.
     */
    private RequestParams params;
    /**
     * Created lazily on the first share and reused by both the row share icon and the bottom
     * button; onResume closes it.
     */
    private ShareDialogFragment shareDialog;

    /**
     * Footer text read from the cache in initParams; fecthUpdatePriceData falls back to it when
     * its request fails or returns an unexpected code.
     */
    private String updatePriceInfo;

    private String tenderId = "";
    private String title = "";
    /**
     * FILE_PRICE_TPL selects the template endpoint and the template share flag; any other value,
     * including the default 0, uses the tender file endpoint.
     */
    private int from = 0;

    private LookMoreAdapter adapter;
    private EmptyView emptyView;
    private View layoutLookMoreHead;
    private TextView tvUpdatePrice;
    public static final int FILE_PRICE_TPL = 0x90;
    public static final int FILE_TENDER = 0x91;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recycler_refresh_and_btn);

        mContext = this;

        // Order matters: initHead runs before initView, which may replace the title, and
        // initParams runs before initView, which reads from and updatePriceInfo.
        initHead();

        initParams();

        initView();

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
            public void onClick(View v) {
                finish();
            }
        });
        // Replaces the title set above; initView later swaps in the title extra when it is not
        // empty.
        mHeadView.setTitle("查看更多");
    }

    private void initParams() {
        params = new RequestParams();
        params.put("page_size",Constants.PAGE_SIZE);
        params.put("page","1");

        Bundle extras = getIntent().getExtras();
        // Bundle.getString returns null for a missing key, so tenderId and title can become null
        // here; getInt returns 0, which picks the non-template endpoint.
        if(extras!=null){
            tenderId = extras.getString("tenderId");
            title = extras.getString("title");
            from = extras.getInt("from");
        }
        updatePriceInfo = CompanyConfigSpUtil.getUpdatePriceInfo(this);
    }

    private void initView() {
        llBtnBottom = findViewById(R.id.ll_btn_bottom);
        tvBtnBottom = (TextView) findViewById(R.id.tv_btn_bottom);
        tvBtnBottom.setText("分享文件");
        // Hidden until the header's select button turns on checkable mode.
        llBtnBottom.setVisibility(View.GONE);

        mSwipeRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.swipy_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_theme, R.color.color_theme);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // The swipe direction is ignored; a pull either way reloads page 1 of the same
                // list.
                if (from == FILE_PRICE_TPL) {
                    fetchDataTpl();
                } else {
                    fetchData();
                }

            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new LookMoreAdapter();
        recyclerView.setAdapter(adapter);
        emptyView = new EmptyView(mContext);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FileInfo fileInfo = LookMoreActivity.this.adapter.getData().get(position);
                // In checkable mode a tap only toggles the check, and several items can be checked
                // at once; the early return skips the preview.
                if (fileInfo != null && LookMoreActivity.this.adapter.isCheckable()) {
                    fileInfo.setCheck(!fileInfo.isCheck());
                    LookMoreActivity.this.adapter.notifyDataSetChanged();
                    return;
                }
                if (fileInfo != null) {
                    // The Office web viewer fetches file_url itself; the url goes in encoded, so its
                    // own query and spaces stay part of it.
                    String url = "http://view.officeapps.live.com/op/view.aspx?src=" + Uri.encode(fileInfo.getFile_url());
                    WebViewActivity.startActivity(LookMoreActivity.this, url, "预览", null);
                }

            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_share:
                        FileInfo fileInfo = LookMoreActivity.this.adapter.getData().get(position);
                        if (fileInfo != null) {
                            if (shareDialog == null) {
                                shareDialog = new ShareDialogFragment();
                            }
                            shareDialog.setTitle(fileInfo.getOriginal_file());
                            shareDialog.setShareUrl(fileInfo.getFile_url());
                            // The bottom-button path sets this flag the same way.
                            shareDialog.setIsFilePriceTpl(from == FILE_PRICE_TPL);
                            shareDialog.show(getSupportFragmentManager(), "shareDialog");
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        tvBtnBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileInfo fileInfo = null;
                List<FileInfo> fileInfos = LookMoreActivity.this.adapter.getData();
                // The loop keeps overwriting, so with several checked files the last one in list
                // order is shared; with none checked the click does nothing.
                for (int i = 0; i < fileInfos.size(); i++) {
                    if (fileInfos.get(i).isCheck()) {
                        fileInfo = fileInfos.get(i);
                    }
                }
                if (fileInfo != null) {
                    if (shareDialog == null) {
                        shareDialog = new ShareDialogFragment();
                    }
                    shareDialog.setTitle(fileInfo.getOriginal_file());
                    shareDialog.setShareUrl(fileInfo.getFile_url());
                    shareDialog.setIsFilePriceTpl(from == FILE_PRICE_TPL);
                    shareDialog.show(getSupportFragmentManager(), "shareDialog");
                }

            }
        });

        // Posted rather than called directly: the runnable runs after initView returns, by which
        // time initRecyclerHead and initFooterView have created the header layout and
        // tvUpdatePrice that the callbacks write to.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Started first, and only this call shows the loading dialog; the list callbacks
                // also dismiss it, so it closes when whichever of the two requests ends first.
                fecthUpdatePriceData();
                if (from == FILE_PRICE_TPL) {
                    fetchDataTpl();
                } else {
                    fetchData();
                }
            }
        });

        initRecyclerHead();
        initFooterView();

        if(!TextUtils.isEmpty(title)){
            mHeadView.setTitle(title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any open share dialog when the screen comes back; dismissAllowingStateLoss does
        // not throw if the fragment state was already saved.
        if (shareDialog != null) {
            shareDialog.dismissAllowingStateLoss();
        }
    }

    public static void startActivity(Context mContext, String id, String title, int from) {
        Intent intent = new Intent(mContext, LookMoreActivity.class);
        // Needed when mContext is not an Activity, such as an application context; the from value
        // decides which endpoint loads the list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("tenderId", id);
        intent.putExtra("title", title);
        intent.putExtra("from", from);
        mContext.startActivity(intent);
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


    /**
     * 初始化查看更多头
     */
    private void initRecyclerHead() {

        // Inflated with a null parent and attached to the adapter only in the fetch callbacks,
        // once a non-empty list arrives.
        layoutLookMoreHead = LayoutInflater.from(mContext).inflate(R.layout.layout_look_more_head, null);
        tvMoreHeadTitle = (TextView) layoutLookMoreHead.findViewById(R.id.tv_more_head_title);
        final TextView tvMoreHeadBtn = (TextView) layoutLookMoreHead.findViewById(R.id.tv_more_head_btn);


        tvMoreHeadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles checkable mode and shows the bottom share button only while
                // it is on; its label switches between the select and cancel texts.
                if (adapter != null) {
                    if (adapter.isCheckable()) {
                        adapter.setCheckable(false);//设置点击无效
                        tvMoreHeadBtn.setText("选择");//设置按钮文字
                        llBtnBottom.setVisibility(View.GONE);//隐藏底部btn
                    } else {
                        adapter.setCheckable(true);
                        tvMoreHeadBtn.setText("取消");
                        llBtnBottom.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Lets the header and footer show while the empty view is displayed.
        adapter.setHeaderAndEmpty(true);
    }

    private TextView tvMoreHeadTitle;

    private void initFooterView(){
        tvUpdatePrice = new TextView(this);
        tvUpdatePrice.setTextColor(getResources().getColor(R.color.color_info_text));
        tvUpdatePrice.setTextSize(14);
        tvUpdatePrice.setGravity(Gravity.CENTER);
        // Padding of 15dp on left, top and right and none below, converted to pixels for the
        // device density.
        tvUpdatePrice.setPadding(DensityUtil.dp2px(this, 15), DensityUtil.dp2px(this, 15), DensityUtil.dp2px(this, 15), 0);
        // Starts with the cached text until fecthUpdatePriceData answers.
        tvUpdatePrice.setText(updatePriceInfo);
        adapter.setFooterView(tvUpdatePrice);
    }

    private void fetchData() {
        // Set on every call so the shared params carry the current tender id.
        params.put("bidding_id",tenderId);
        GeneralServiceBiz.getInstance(mContext).getTenderBidInfofile(params, new Observer<BaseResponse<BaseListResponseData<FileInfo>>>() {
            @Override
            public void onCompleted() {
                ProgressDialogUtil.dismissLoadingDialog();
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                mSwipeRefreshLayout.setRefreshing(false);
                ProgressDialogUtil.dismissLoadingDialog();
                ToastView.showNetWorkExceptionAutoDissmiss(mContext, e);
            }

            @Override
            public void onNext(BaseResponse<BaseListResponseData<FileInfo>> response) {
                if (Constants.RESPONSE_OK.equals(response.getCode())) {
                    // setNewData replaces the whole list, so a refresh never appends rows.
                    adapter.setNewData(response.getData().getList());
                    // The header is added only for a non-empty list; for 3 files its title reads
                    // "3个文档".
                    if (response.getData().getList().size()>0){
                        adapter.setHeaderView(layoutLookMoreHead);
                        tvMoreHeadTitle.setText(String.format("%1$s个文档",response.getData().getList().size()));
                    }
                    // With no rows the adapter shows the empty view, here given the no-data image
                    // and text.
                    if (adapter.getData().size() == 0) {
                        emptyView.setEmptyViewImageResource(R.mipmap.icon_empty_view_detail);
                        emptyView.setEmptyViewTitle(getResources().getString(R.string.app_no_data));
                    }
                } else if (Constants.RESPONSE_RELOGIN.equals(response.getCode())) {
                    ToastView.showAutoDismiss(mContext.getApplicationContext(), response.getDescription());
                    LoginActivity.startActivityForceExit(mContext);
                } else {
                    // Any other code keeps the current rows and only sets the empty view content,
                    // which appears when the list is empty.
                    ToastView.showAutoDismiss(mContext.getApplicationContext(), response.getDescription());
                    emptyView.setEmptyViewImageResource(R.mipmap.icon_empty_view_detail);
                    emptyView.setEmptyViewTitle(getResources().getString(R.string.app_no_data));
                }
            }
        });
    }

    private void fetchDataTpl() {
        params.put("bidding_id",tenderId);
        // Same flow as fetchData, but this endpoint returns the list directly instead of inside a
        // page object, and a null list is handled as empty.
        GeneralServiceBiz.getInstance(mContext).getTenderBidInfofileTpl(params, new Observer<BaseResponse<List<FileInfo>>>() {
            @Override
            public void onCompleted() {
                mSwipeRefreshLayout.setRefreshing(false);
                ProgressDialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                mSwipeRefreshLayout.setRefreshing(false);
                ProgressDialogUtil.dismissLoadingDialog();
                ToastView.showNetWorkExceptionAutoDissmiss(mContext, e);
            }

            @Override
            public void onNext(BaseResponse<List<FileInfo>> response) {
                if (Constants.RESPONSE_OK.equals(response.getCode())) {
                    if (response.getData() == null) {
                        emptyView.setEmptyViewImageResource(R.mipmap.icon_empty_view_detail);
                        emptyView.setEmptyViewTitle(getResources().getString(R.string.app_no_data));
                    } else {
                        adapter.setNewData(response.getData());
                        if (response.getData().size()>0){
                            adapter.setHeaderView(layoutLookMoreHead);
                            tvMoreHeadTitle.setText(String.format("%1$s个文档",response.getData().size()));
                        }
                        if (adapter.getData().size() == 0) {
                            emptyView.setEmptyViewImageResource(R.mipmap.icon_empty_view_detail);
                            emptyView.setEmptyViewTitle(getResources().getString(R.string.app_no_data));
                        }
                    }
                } else if (Constants.RESPONSE_RELOGIN.equals(response.getCode())) {
                    ToastView.showAutoDismiss(mContext.getApplicationContext(), response.getDescription());
                    LoginActivity.startActivityForceExit(mContext);
                } else {
                    ToastView.showAutoDismiss(mContext.getApplicationContext(), response.getDescription());
                    emptyView.setEmptyViewImageResource(R.mipmap.icon_empty_view_detail);
                    emptyView.setEmptyViewTitle(getResources().getString(R.string.app_no_data));
                }
            }
        });
    }

    private void fecthUpdatePriceData() {
        ProgressDialogUtil.showLoadingDialog(this, R.string.loading);
        // A fresh, empty params object; the shared one with page and tender id is not sent here.
        RequestParams params = new RequestParams();
        GeneralServiceBiz.getInstance(this.getApplicationContext()).getEmailWx(params, new Observer<BaseResponse<EmailWxBean>>() {
            @Override
            public void onCompleted() {
                ProgressDialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogUtil.dismissLoadingDialog();
                ToastView.showNetWorkExceptionAutoDissmiss(LookMoreActivity.this.getApplicationContext(), e);
                // On failure the footer falls back to the cached text.
                tvUpdatePrice.setText( updatePriceInfo);
            }

            @Override
            public void onNext(BaseResponse<EmailWxBean> response) {
                if (Constants.RESPONSE_OK.equals(response.getCode())) {
                    // The cache stores the footer text; the next launch first shows it until this
                    // request answers.
                    CompanyConfigSpUtil.saveUpdatePriceInfo(LookMoreActivity.this, response.getData().getContent());
                    tvUpdatePrice.setText( response.getData().getContent());
                } else if (Constants.RESPONSE_RELOGIN.equals(response.getCode())) {
                    ToastView.showAutoDismiss(LookMoreActivity.this.getApplicationContext(), response.getDescription());
                    LoginActivity.startActivityForceExit(LookMoreActivity.this);
                } else {
                    // An unexpected code also restores the cached text.
                    tvUpdatePrice.setText(updatePriceInfo);
                    ToastView.showAutoDismiss(LookMoreActivity.this.getApplicationContext(), response.getDescription());
                }
            }
        });
    }
}
