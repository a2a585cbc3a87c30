/*
 * Shows the company information hub: a refreshable list of section items fetched from the server.
 * A header tip reflects the cached user's audit status, and a footer offers a change-request link
 * and the contact number. Tapping an item routes by its key to the matching screen. The contacts
 * item first fetches the contact list to choose between the contact list and a new senior contact
 * form. Pull to refresh reloads both the items and the user. The activity registers with EventBus
 * in onCreate and unregisters in onDestroy, and refetches the items whenever an
 * OnUpdateCompanyIndexStatus event arrives.
 */
package com.cyneto.dyrsjm.pages.mine.company;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltetor.base.common.utils.AppUtils;
import com.raltetor.base.common.utils.DensityUtil;
import com.raltetor.base.common.widget.HeadView;
import com.raltetor.base.common.widget.ToastView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.BaseCompanyInfoListResponseData;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.CompanyContactBean;
import com.cyneto.dyrsjm.bean.CompanyIndexItem;
import com.cyneto.dyrsjm.bean.User;
import com.cyneto.dyrsjm.callback.OnUpdateCompanyIndexStatus;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.net.UserLoginBiz;
import com.cyneto.dyrsjm.pages.AppBaseActivity;
import com.cyneto.dyrsjm.pages.adapter.CompanyInfoIndexAdapter;
import com.cyneto.dyrsjm.pages.mine.login.LoginActivity;
import com.cyneto.dyrsjm.utils.Constants;
import com.cyneto.dyrsjm.utils.sputil.LoginUtil;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observer;

import static com.cyneto.dyrsjm.utils.Constants.COMPANY_INFO_STATUS.CERTIFICATION_SUCCESS;
import static com.cyneto.dyrsjm.utils.Constants.COMPANY_INFO_STATUS.TO_BE_AUDITED;

/**
 * 企业信息填写首页
 */

public class CompanyInfoIndexActivity extends AppBaseActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CompanyInfoIndexActivity.class);
        context.startActivity(intent);
    }

    /**
     * Holds this activity as the context for toasts, screen launches and view inflation, including
     * inside the network callbacks.
     */
    private Activity mContext;
    private SwipyRefreshLayout mSwipeRefreshLayout;
    private RecyclerView rvCompanyIndoList;
    private CompanyInfoIndexAdapter companyInfoIndexAdapter;
    private View headerView;
    private TextView footerView;
    private TextView tvTipMsg;
    private User userInfo;
    /**
     * Contact number shown in the footer. After initParam it is never null; it is empty when no
     * user is cached.
     */
    private String company_info_contacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info_index);
        // Paired with the unregister in onDestroy. While registered, onUpdateList reloads the
        // items.
        EventBus.getDefault().register(this);
        mContext = this;
        // Order matters: initParam loads the user and contact number that iniViews needs to build
        // the header text and footer spans. The first fetch then fills the list.
        initParam();
        iniViews();
        getCompanyIndexInfo();
    }

    @Override
    public String getPageId() {
        return null;
    }

    /**
     * Reads the user from local storage. It is called again after a successful user refresh, so
     * the footer picks up a new contact number.
     */
    private void initParam() {
        userInfo = LoginUtil.getUserInfo(mContext);
        if (null != userInfo) {
            company_info_contacts = userInfo.getCompany_info_contacts();
        }else {
            company_info_contacts = "";
        }
    }

    private void initHeadView() {
        HeadView headView = (HeadView) findViewById(R.id.head_view);
        headView.setTitle("企业信息");
        headView.setLeftBtn(R.mipmap.arrow_left, new HeadView.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                CompanyInfoIndexActivity.this.finish();
            }
        });
    }

    private void iniViews() {
        initHeadView();
        iniListHeaderAndFooterView();
        mSwipeRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.swipy_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_theme, R.color.color_theme);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Both requests start together, but only the item request's callbacks stop the
                // spinner. The spinner can therefore stop before the user reload finishes.
                getCompanyIndexInfo();
                getUserInfo();
            }
        });
        rvCompanyIndoList = (RecyclerView) findViewById(R.id.rv_company_info_list);
        rvCompanyIndoList.setLayoutManager(new LinearLayoutManager(mContext));
        companyInfoIndexAdapter = new CompanyInfoIndexAdapter();
        rvCompanyIndoList.setAdapter(companyInfoIndexAdapter);
        // headerView and footerView must already exist at this point, which is why iniViews calls
        // iniListHeaderAndFooterView first.
        companyInfoIndexAdapter.setHeaderView(headerView);
        companyInfoIndexAdapter.setFooterView(footerView);
        companyInfoIndexAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CompanyIndexItem item = companyInfoIndexAdapter.getItem(position);
                // The keys come from the server's items, and a key not listed here does nothing.
                switch (item.getKey()) {
                    case "company_info":
                        CompanyBasicInfoActivity.startActivity(mContext);
                        break;
                    // Contacts do not open directly: the contact list is fetched first to decide
                    // which screen to show.
                    case "company_contacts":
                        getCompanyContactsList();
                        break;
                    case "company_desc":
                        CompanySimpleActivity.startActivity(mContext);
                        break;
                    case "company_address":
                        CompanyAddressActivity.startActivity(mContext);
                        break;
                    case "company_qualification":
                        CompanyQualificationActivity.startActivity(mContext);
                        break;
                    case "company_brand":
                        BrandMarketActivity.startActivity(mContext);
                        break;
                    case "company_business":
                        BusinessInfoActivity.startActivity(mContext);
                        break;
                    case "company_category":
                        // Opens category management in edit mode, unlike the add mode that
                        // CompanyInfoActivity uses after a first submission.
                        ManageCategoryActivity.startActivity(mContext, ManageCategoryActivity.CATEGORY_EDIT);
                        break;
                    case "company_category_report":
                        CheckReportActivity.startActivity(mContext);
                        break;
                    case "company_price":
                        UploadPriceActivity.startActivity(mContext);
                        break;
                }
            }
        });
    }

    /**
     * Audit status 2 shows vip_company_info in the light text color. 1 shows finish_company_info
     * and any other value fail_company_info, both in the unqualified color. Without a cached user
     * the text stays empty.
     */
    private void setHeaderText() {
        if (null == userInfo) {
            return;
        }
        if (userInfo.getAudit_status() == CERTIFICATION_SUCCESS) {
            tvTipMsg.setTextColor(getResources().getColor(R.color.color_text_light));
            tvTipMsg.setText(getResources().getString(R.string.vip_company_info));
        } else if (userInfo.getAudit_status() == TO_BE_AUDITED) {
            tvTipMsg.setTextColor(getResources().getColor(R.color.color_unqualified));
            tvTipMsg.setText(getResources().getString(R.string.finish_company_info));
        } else {
            tvTipMsg.setTextColor(getResources().getColor(R.color.color_unqualified));
            tvTipMsg.setText(getResources().getString(R.string.fail_company_info));
        }
    }

    private void iniListHeaderAndFooterView() {
        // Inflated without a parent because the adapter attaches it as the list header. Each call
        // builds a new header and footer that replace the previous ones.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_company_index, null, false);
        tvTipMsg = (TextView) headerView.findViewById(R.id.tv_tip_msg);
        setHeaderText();

        footerView = new TextView(mContext);
        footerView.setPadding(DensityUtil.dp2px(mContext, 45), DensityUtil.dp2px(mContext, 30), DensityUtil.dp2px(mContext, 45), DensityUtil.dp2px(mContext, 30));

        // The fixed prefix before the number is 25 characters long. Offsets 18 to 22 therefore
        // cover the four characters of the apply-for-change phrase, and the number starts at 25.
        // These offsets must change if the prefix text changes.
        SpannableString spannableString = new SpannableString("已认证合格的信息如需变更，要点击此处申请修改或拨打" + company_info_contacts + "，由工作人员协助您进行修改");
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), 18, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour span and the click span share one range, so the coloured words are exactly
        // the tappable ones.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                //跳转申请修改页
                ApplyReviseActivity.startActivity(mContext);

            }
        }, 18, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // With no contact number, the number spans are skipped, since the range from 25 to 25
        // would be empty.
        if (!TextUtils.isEmpty(company_info_contacts)) {
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), 25, 25 + company_info_contacts.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    //拨打电话
                    AppUtils.callPhone(mContext, company_info_contacts);
                }
            }, 25, 25 + company_info_contacts.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        footerView.setText(spannableString);
        // LinkMovementMethod is what routes taps to the ClickableSpans. Without it, the footer
        // shows the colours but ignores taps.
        footerView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void getCompanyIndexInfo() {
        GeneralServiceBiz.getInstance(mContext).getCompanyIndex(new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {
                // Both onCompleted and onError stop the spinner, so it stops whether the request
                // succeeds or fails.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                mSwipeRefreshLayout.setRefreshing(false);
                ToastView.showNetWorkExceptionAutoDissmiss(mContext, e);
            }

            @Override
            public void onNext(BaseResponse t) {
                if (Constants.RESPONSE_OK.equals(t.getCode())) {
                    // The data is cast unchecked to the item list. setNewData then replaces the
                    // whole list.
                    List<CompanyIndexItem> list = (List<CompanyIndexItem>) t.getData();
                    companyInfoIndexAdapter.setNewData(list);
                } else if (Constants.RESPONSE_RELOGIN.equals(t.getCode())) {
                    ToastView.showAutoDismiss(mContext.getApplicationContext(), t.getDescription());
                    LoginActivity.startActivityForceExit(mContext);
                } else if (Constants.RESPONSE_NO_PERMISSIONS.equals(t.getCode())) {
                    ToastView.showAutoDismiss(mContext.getApplicationContext(), t.getDescription());
                } else {
                    ToastView.showAutoDismiss(mContext.getApplicationContext(), t.getDescription());
                }
            }
        });
    }

    private void getCompanyContactsList() {
        GeneralServiceBiz.getInstance(mContext).getCompanyContactsList(new Observer<BaseResponse<BaseCompanyInfoListResponseData<CompanyContactBean>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastView.showNetWorkExceptionAutoDissmiss(mContext, e);
            }

            @Override
            public void onNext(BaseResponse<BaseCompanyInfoListResponseData<CompanyContactBean>> listBaseResponse) {

                if (Constants.RESPONSE_OK.equals(listBaseResponse.getCode())) {
                    // Scans for a contact whose job id is 2 and stops at the first match. An empty
                    // list finds none and leads to the edit form.
                    List<CompanyContactBean> list = listBaseResponse.getData().getList();

                    boolean haveSeniorPersonal = false;
                    for (int i = 0; i < list.size(); i++) {
                        CompanyContactBean item = list.get(i);
                        if (item.getJob_id() == 2) {
                            haveSeniorPersonal = true;
                            break;
                        }
                    }
                    if (haveSeniorPersonal) {
                        CompanyContactInfoListActivity.startActivity(mContext);
                    } else {
                        // Builds a blank contact set to id 2 with the senior contact job name, so
                        // the edit form opens to add that contact.
                        CompanyContactBean contactBean = new CompanyContactBean();
                        contactBean.setId(2);
                        contactBean.setJob_name("高层对接人(总监级以上)");
                        CompanyContactInfoEditActivity.startActivity(mContext, contactBean);
                    }
                } else if (Constants.RESPONSE_RELOGIN.equals(listBaseResponse.getCode())) {
                    ToastView.showAutoDismiss(getApplicationContext(), listBaseResponse.getDescription());
                    LoginActivity.startActivityForceExit(mContext);
                } else if (Constants.RESPONSE_NO_PERMISSIONS.equals(listBaseResponse.getCode())) {
                    ToastView.showAutoDismiss(getApplicationContext(), listBaseResponse.getDescription());
                } else {
                    ToastView.showAutoDismiss(getApplicationContext(), listBaseResponse.getDescription());
                }
            }
        });
    }

    private void getUserInfo() {
        RequestParams requestParams = new RequestParams();
        // Errors only show a toast, and the cached user and header stay as they were.
        UserLoginBiz.getInstance(mContext.getApplicationContext()).getUserInfo(requestParams, new Observer<BaseResponse<User>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastView.showNetWorkExceptionAutoDissmiss(mContext.getApplicationContext(), e);

            }

            @Override
            public void onNext(BaseResponse<User> userBaseResponse) {
                if (Constants.RESPONSE_OK.equals(userBaseResponse.getCode())) {
                    // Saves the new user, re-reads it through initParam and rebuilds the header
                    // and the footer, so the footer shows and calls the new number.
                    LoginUtil.saveUserInfo(mContext.getApplicationContext(), userBaseResponse.getData());
                    //刷新认证信息
                    initParam();
                    iniListHeaderAndFooterView();
                    companyInfoIndexAdapter.setHeaderView(headerView);
                    companyInfoIndexAdapter.setFooterView(footerView);
                }
            }
        });
    }

    @Subscribe
    public void onUpdateList(OnUpdateCompanyIndexStatus updateCompanyIndexStatus) {
        getCompanyIndexInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from holding this destroyed activity and delivering
        // events to it.
        EventBus.getDefault().unregister(this);
    }
}
