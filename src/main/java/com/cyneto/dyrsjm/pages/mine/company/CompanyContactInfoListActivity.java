/*
 * Lists the company's contacts with pull-to-refresh. Unless the module is certified, a footer lets
 * the user pick a contact role to add. onCreate reads CompanyConfig from the cache, builds the
 * views and fetches the list. Each fetch, whether from creation, a pull or a new intent, replaces
 * the adapter data and resets the footer from modular_status. An item's edit icon opens the edit
 * screen with that contact, while the footer opens a bottom list of roles from companyConfig, and
 * the chosen role becomes a new bean with only an id and a job name.
 */
package com.cyneto.dyrsjm.pages.mine.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltetor.base.common.widget.HeadView;
import com.raltetor.base.common.widget.ToastView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.BaseCompanyInfoListResponseData;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.CompanyConfig;
import com.cyneto.dyrsjm.bean.CompanyContactBean;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.pages.AppBaseActivity;
import com.cyneto.dyrsjm.pages.adapter.CompanyContactAdapter;
import com.cyneto.dyrsjm.pages.mine.login.LoginActivity;
import com.cyneto.dyrsjm.utils.Constants;
import com.cyneto.dyrsjm.utils.sputil.CompanyConfigSpUtil;
import com.cyneto.dyrsjm.views.JMDialogFragmentBottomList;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import rx.Observer;

import static com.cyneto.dyrsjm.utils.Constants.COMPANY_INFO_STATUS.CERTIFICATION_SUCCESS;

/**
 * 企业认证-联系信息列表
 */

public class CompanyContactInfoListActivity extends AppBaseActivity {

    /**
     * Its spinner is stopped by whichever of onCompleted or onError ends a fetch.
     */
    private SwipyRefreshLayout mSwipeRefreshLayout;

    private CompanyContactAdapter adapter;

    private CompanyConfig companyConfig;

    private JMDialogFragmentBottomList bottomListDialogFragment;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CompanyContactInfoListActivity.class);
        // FLAG_ACTIVITY_NEW_TASK allows this to be started from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_contacts_list);
        initParam();
        initViews();
        getCompanyContactsList();
    }

    private void initParam() {
        // The config is read from the cache first. If it is absent, it is fetched, and the
        // runnable re-reads the cache; until then companyConfig is empty. The footer's click
        // reads this field.
        companyConfig = CompanyConfigSpUtil.getCompanyConfig(this);
        if (companyConfig == null) {
            companyConfig = new CompanyConfig();
            GeneralServiceBiz.getInstance(this).getCompanyConfig(new Runnable() {
                @Override
                public void run() {
                    companyConfig = CompanyConfigSpUtil.getCompanyConfig(CompanyContactInfoListActivity.this);
                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the list when this activity receives a new intent, for example one sent by the
        // edit screen after a save.
        getCompanyContactsList();
    }

    private void initHeadView() {
        HeadView headView = (HeadView) findViewById(R.id.head_view);
        headView.setTitle("联系信息");
        headView.setLeftBtn(R.mipmap.arrow_left, new HeadView.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViews() {
        initHeadView();
        initFooterView();
        mSwipeRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.swipy_container);
        // The same theme colour is passed twice, so the spinner shows a single colour.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_theme, R.color.color_theme);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // The direction is ignored, so a pull at either end reloads the whole list.
                getCompanyContactsList();
            }
        });

        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_contacts_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CompanyContactAdapter();
        rv.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int i = view.getId();
                if (i == R.id.iv_edit) {
                    // The adapter is named through the outer class because the listener's own
                    // adapter parameter has the same name.
                    CompanyContactInfoEditActivity.startActivity(CompanyContactInfoListActivity.this, CompanyContactInfoListActivity.this.adapter.getItem(position));
                }
            }
        });
    }

    /**
     * Inflated once in initFooterView and attached or removed by setFooterView after each fetch.
     */
    private View footerView;

    private void initFooterView() {
        bottomListDialogFragment = new JMDialogFragmentBottomList();
        bottomListDialogFragment.setOnSelectItemListener(new JMDialogFragmentBottomList.OnSelectItemListener() {
            @Override
            public void click(String text, String id) {
                CompanyContactBean bean = new CompanyContactBean();
                // The config item's id string is parsed to an int; an id that is not numeric
                // throws NumberFormatException.
                bean.setId(Integer.valueOf(id));
                bean.setJob_name(text);
                CompanyContactInfoEditActivity.startActivity(CompanyContactInfoListActivity.this, bean);
                bottomListDialogFragment.dismiss();
            }

            @Override
            public void clickCancel() {
                bottomListDialogFragment.dismiss();
            }
        });
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_other_contact_item, null);
        footerView.findViewById(R.id.ll_other_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The items are set on every click, so a config that arrives late through the
                // fetch runnable is picked up.
                bottomListDialogFragment.setConfigItems(companyConfig.getCompany_contact_config());
                // Showing a fragment that is already added throws IllegalStateException, so a
                // quick second tap is ignored.
                if (!bottomListDialogFragment.isAdded()) {
                    bottomListDialogFragment.show(getSupportFragmentManager(), "dialog");
                }
            }
        });
    }

    private void getCompanyContactsList() {
        GeneralServiceBiz.getInstance(this).getCompanyContactsList(new Observer<BaseResponse<BaseCompanyInfoListResponseData<CompanyContactBean>>>() {
            @Override
            public void onCompleted() {
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                mSwipeRefreshLayout.setRefreshing(false);
                ToastView.showNetWorkExceptionAutoDissmiss(CompanyContactInfoListActivity.this, e);
            }

            @Override
            public void onNext(BaseResponse<BaseCompanyInfoListResponseData<CompanyContactBean>> listBaseResponse) {
                if (Constants.RESPONSE_OK.equals(listBaseResponse.getCode())) {
                    // The new list replaces the old data rather than being appended to it.
                    adapter.setNewData(listBaseResponse.getData().getList());
                    setFooterView(listBaseResponse.getData().getModular_status());
                } else if (Constants.RESPONSE_RELOGIN.equals(listBaseResponse.getCode())) {
                    ToastView.showAutoDismiss(getApplicationContext(), listBaseResponse.getDescription());
                    LoginActivity.startActivityForceExit(CompanyContactInfoListActivity.this);
                } else if (Constants.RESPONSE_NO_PERMISSIONS.equals(listBaseResponse.getCode())) {
                    ToastView.showAutoDismiss(getApplicationContext(), listBaseResponse.getDescription());
                } else {
                    ToastView.showAutoDismiss(getApplicationContext(), listBaseResponse.getDescription());
                }
            }
        });
    }

    private void setFooterView(int modular_status) {
        // Once the module reports certification success, the footer is removed, so adding a role
        // is offered only before that.
        if (modular_status == CERTIFICATION_SUCCESS) {
            adapter.removeAllFooterView();
        } else {
            adapter.setFooterView(footerView);
        }
    }

    @Override
    public String getPageId() {
        return null;
    }

}
