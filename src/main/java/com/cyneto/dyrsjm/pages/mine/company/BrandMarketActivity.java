/*
 * Loads a company's brand-and-market record, shows each field with its audit status, lets the user
 * edit fields that are not yet approved, and submits the ten values back. onCreate runs
 * initParams, then initViews, then getCompanyBrandInfo, and the order matters: initViews attaches
 * a listener to the market-position dialog that initParams creates, and setData needs the
 * status-icon map that initParams fills. A shared text watcher enables the save button only while
 * all ten items are non-empty. Market position and city list are submitted from the fields
 * market_position and mCities, not from the displayed text; the selection dialog and the city
 * picker result keep those fields in step with what is shown.
 */
package com.cyneto.dyrsjm.pages.mine.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raltetor.base.common.utils.JsonConverter;
import com.raltetor.base.common.utils.ProgressDialogUtil;
import com.raltetor.base.common.widget.HeadView;
import com.raltetor.base.common.widget.ToastView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.BrandMarketBean;
import com.cyneto.dyrsjm.bean.CompanyConfig;
import com.cyneto.dyrsjm.callback.OnEditTextWacter;
import com.cyneto.dyrsjm.callback.OnUpdateCompanyIndexStatus;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.pages.AppBaseActivity;
import com.cyneto.dyrsjm.pages.mine.login.LoginActivity;
import com.cyneto.dyrsjm.utils.Constants;
import com.cyneto.dyrsjm.utils.sputil.CompanyConfigSpUtil;
import com.cyneto.dyrsjm.views.JMBottomButtonView;
import com.cyneto.dyrsjm.views.JMCompanyInfoItemView;
import com.cyneto.dyrsjm.views.JMDialogFragmentBottomList;
import com.cyneto.dyrsjm.widget.selectcity.SelectLocationActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

import static com.cyneto.dyrsjm.utils.Constants.COMPANY_INFO_STATUS.CERTIFICATION_REJECTED;
import static com.cyneto.dyrsjm.utils.Constants.COMPANY_INFO_STATUS.CERTIFICATION_SUCCESS;
import static com.cyneto.dyrsjm.utils.Constants.COMPANY_INFO_STATUS.NO_SUBMIT;
import static com.cyneto.dyrsjm.utils.Constants.COMPANY_INFO_STATUS.TO_BE_AUDITED;

/**
 * 企业品牌市场
 */
public class BrandMarketActivity extends AppBaseActivity {

    /**
     * Created once in initParams and filled with the same ten keys each time saveBrandMarketInfo
     * runs.
     */
    private RequestParams params;
    private JMCompanyInfoItemView jmJzNum;
    private JMCompanyInfoItemView jmJcNum;
    /** 市场地位 */
    private JMCompanyInfoItemView jmMarketPosition;
    private JMCompanyInfoItemView jmMoneyQg;
    private JMCompanyInfoItemView jmMoneyQgBrand;
    private JMCompanyInfoItemView jmBjJzMoney;
    private JMCompanyInfoItemView jmBjJcMoney;
    private JMCompanyInfoItemView jmBjZmdMoney;
    /** 城市列表（城市间文字逗号分隔） */
    private JMCompanyInfoItemView jmCityList;
    private JMCompanyInfoItemView jmBjBrand;
    /** 保存 */
    private JMBottomButtonView jmBtnSave;
    /** 整改状态 */
    private TextView tvBrandMarketState;
    private CompanyConfig companyConfig;
    /** 市场地位对话框 */
    private JMDialogFragmentBottomList dialogFragmentBottomList;
    private HeadView headView;
    /**
     * Maps each audit status code to the icon drawn beside an item; setData looks up one entry per
     * field, so a status outside the four keys put in initParams yields null.
     */
    private Map<Integer, Integer> statusImgMap = new HashMap<>();
    /**
     * market_position holds the code of the chosen position, not its display name; mCities holds
     * the comma-joined city names, e.g. "A,B,C".
     */
    private String market_position, mCities;

    /**
     * Plain launcher with no extras; everything on this screen is loaded from the network in
     * onCreate.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, BrandMarketActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_market);

        initParams();
        initViews();
        getCompanyBrandInfo();
    }

    @Override
    public String getPageId() {
        return null;
    }

    /**
     * 初始化数据
     */
    private void initParams() {
        params = new RequestParams();
        // 企业配置
        companyConfig = CompanyConfigSpUtil.getCompanyConfig(this);
        // The callback re-reads the config from the cache rather than receiving it, and it uses
        // dialogFragmentBottomList, which is assigned a few lines below, so it relies on the fetch
        // finishing after initParams has returned.
        if (companyConfig == null) {
            // When no config is cached, the callback refreshes the companyConfig field and gives
            // the fetched items to the dialog created below.
            GeneralServiceBiz.getInstance(this).getCompanyConfig(new Runnable() {
                @Override
                public void run() {
                    companyConfig = CompanyConfigSpUtil.getCompanyConfig(BrandMarketActivity.this);
                    dialogFragmentBottomList.setConfigItems(companyConfig.getCompany_market_position_config());
                }
            });
        }

        // 市场地位选择对话框
        dialogFragmentBottomList = new JMDialogFragmentBottomList();
        // Without a config, the market position dialog is created with no items set until the
        // fetch above brings them.
        if (companyConfig != null && companyConfig.getCompany_market_position_config() != null) {
            dialogFragmentBottomList.setConfigItems(companyConfig.getCompany_market_position_config());
        }

        // 状态图片
        statusImgMap.put(NO_SUBMIT, R.drawable.shape_circle_translate);
        statusImgMap.put(TO_BE_AUDITED, R.mipmap.icon_daishenhe);
        statusImgMap.put(CERTIFICATION_SUCCESS, R.mipmap.icon_hege);
        statusImgMap.put(CERTIFICATION_REJECTED, R.mipmap.icon_buhege);
    }

    /**
     * 初始化HeadView
     */
    private void initHeadView() {
        headView = findViewById(R.id.head_view);
        headView.setLeftBtn(R.mipmap.arrow_left, new HeadView.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headView.setTitle("品牌市场");
    }

    /** 初始化view */
    private void initViews() {
        // The head view is set up first so the back button is wired before the item views.
        initHeadView();
        tvBrandMarketState = findViewById(R.id.tv_brand_market_state);
        jmJzNum = findViewById(R.id.jm_jz_num);
        jmJcNum = findViewById(R.id.jm_jc_num);
        jmMarketPosition = findViewById(R.id.jm_market_position);
        jmMoneyQg = findViewById(R.id.jm_money_qg);
        jmMoneyQgBrand = findViewById(R.id.jm_money_qg_brand);
        jmBjJzMoney = findViewById(R.id.jm_bj_jz_money);
        jmBjJcMoney = findViewById(R.id.jm_bj_jc_money);
        jmBjZmdMoney = findViewById(R.id.jm_bj_zmd_money);
        jmCityList = findViewById(R.id.jm_city_list);
        jmBjBrand = findViewById(R.id.jm_bj_brand);
        jmBtnSave = findViewById(R.id.jm_btn_save);

        // set listener
        jmBtnSave.setOnClickListener(onClickListener);
        jmMarketPosition.setOnClickListener(onClickListener);
        jmCityList.setOnClickListener(onClickListener);

        // Save starts disabled; only the text watcher below turns it on, once every item has
        // content.
        jmBtnSave.setEnable(false);
        addEditTextWacter();

        // 获取市场地位
        dialogFragmentBottomList.setOnSelectItemListener(new JMDialogFragmentBottomList.OnSelectItemListener() {
            @Override
            public void click(String name, String code) {
                jmMarketPosition.setEtItemContent(name);
                market_position = code;
                dialogFragmentBottomList.dismiss();
            }

            @Override
            public void clickCancel() {
                dialogFragmentBottomList.dismiss();
            }
        });

    }

    /** 添加输入框监听 */
    private void addEditTextWacter() {
        // Every item shares one watcher, so a change in any of them re-checks all ten together.
        jmJzNum.addOnEditTextWacter(editTextWacter);
        jmJcNum.addOnEditTextWacter(editTextWacter);
        jmMarketPosition.addOnEditTextWacter(editTextWacter);

        jmMoneyQg.addOnEditTextWacter(editTextWacter);
        jmMoneyQgBrand.addOnEditTextWacter(editTextWacter);
        jmBjJzMoney.addOnEditTextWacter(editTextWacter);
        jmBjJcMoney.addOnEditTextWacter(editTextWacter);
        jmBjZmdMoney.addOnEditTextWacter(editTextWacter);

        jmCityList.addOnEditTextWacter(editTextWacter);
        jmBjBrand.addOnEditTextWacter(editTextWacter);
    }

    // 输入框内容变化监听
    private OnEditTextWacter editTextWacter = new OnEditTextWacter() {
        @Override
        public void onAfterTextChanged(Editable s) {
            // All ten must be non-empty; for example, if every item is filled except the city
            // list, the check fails and save stays disabled.
            if (!TextUtils.isEmpty(jmJzNum.getEtItemContent())
                    && !TextUtils.isEmpty(jmJcNum.getEtItemContent())
                    && !TextUtils.isEmpty(jmMarketPosition.getEtItemContent())

                    && !TextUtils.isEmpty(jmMoneyQg.getEtItemContent())
                    && !TextUtils.isEmpty(jmMoneyQgBrand.getEtItemContent())
                    && !TextUtils.isEmpty(jmBjJzMoney.getEtItemContent())
                    && !TextUtils.isEmpty(jmBjJcMoney.getEtItemContent())
                    && !TextUtils.isEmpty(jmBjZmdMoney.getEtItemContent())

                    && !TextUtils.isEmpty(jmCityList.getEtItemContent())
                    && !TextUtils.isEmpty(jmBjBrand.getEtItemContent())) {
                // The return skips the disable call below, which handles every other case.
                jmBtnSave.setEnable(true);
                return;
            }
            jmBtnSave.setEnable(false);
        }

        @Override
        public void onBeforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Routes the three clickable views: the save button, the market-position row and the
            // city-list row.
            switch (v.getId()) {
                case R.id.jm_btn_save:
                    saveBrandMarketInfo();
                    break;
                case R.id.jm_market_position:
                    // 选择市场地位对话框
                    if (!dialogFragmentBottomList.isAdded())
                        dialogFragmentBottomList.show(getSupportFragmentManager(), "market");
                    break;
                case R.id.jm_city_list:
                    // Opens the picker in multiple-selection mode with the current text as the
                    // starting selection; the chosen cities come back through onActivityResult.
                    SelectLocationActivity.startActivityForResult(BrandMarketActivity.this,
                            "multiple_selection", jmCityList.getEtItemContent());
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the city-selection request code is handled; any other request code falls through
        // with no effect.
        switch (requestCode) {
            // 城市多选结果
            case Constants.SELECT_CITY_REQUEST:
                // Any result that carries an intent is read here, whatever resultCode says;
                // backing out with no intent leaves the current cities untouched.
                if (data != null) {
                    // The extra is a JSON array of strings, and the loop joins it with commas and
                    // no trailing comma: ["A","B","C"] becomes "A,B,C", a single city stays "A",
                    // and an empty list gives "".
                    List<String> clist = JsonConverter.parseListFromJsonString(
                            data.getStringExtra("city_list"), String.class);
                    StringBuilder cities = new StringBuilder();
                    for (int i = 0; i < clist.size(); i++) {
                        if (i != clist.size() - 1) {
                            cities.append(clist.get(i)).append(',');
                        } else {
                            cities.append(clist.get(i));
                        }
                    }
                    // The joined string is both shown in the item and kept for the city_list
                    // parameter on save.
                    mCities = cities.toString();
                    jmCityList.setEtItemContent(mCities);
                }
                break;
        }
    }

    /** 获取品牌市场信息 */
    private void getCompanyBrandInfo() {
        // The loading dialog is closed in onCompleted on success and in onError on failure.
        ProgressDialogUtil.showLoadingDialog(this, R.string.loading);
        GeneralServiceBiz.getInstance(this).getCompanyBrandList(new Observer<BaseResponse<BrandMarketBean>>() {
            @Override
            public void onCompleted() {
                ProgressDialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogUtil.dismissLoadingDialog();
                ToastView.showNetWorkExceptionAutoDissmiss(BrandMarketActivity.this, e);
            }

            @Override
            public void onNext(BaseResponse<BrandMarketBean> response) {
                // A successful response with non-null data fills the form; a relogin code shows
                // the server message and forces the login screen; any other code only shows the
                // message, leaving the form empty.
                if (Constants.RESPONSE_OK.equals(response.getCode())) {
                    // 成功
                    if (response.getData() != null) {
                        setData(response.getData());
                    }

                } else if (Constants.RESPONSE_RELOGIN.equals(response.getCode())) {
                    ToastView.showAutoDismiss(BrandMarketActivity.this.getApplicationContext(), response.getDescription());
                    // The application context is used for the toast and the login launch because
                    // this activity may be torn down by the forced exit.
                    LoginActivity.startActivityForceExit(BrandMarketActivity.this.getApplicationContext());
                } else {
                    ToastView.showAutoDismiss(BrandMarketActivity.this.getApplicationContext(), response.getDescription());
                }
            }
        });
    }

    /**
     * Applies one pattern to each field: set its content, make it editable unless approved, show
     * the icon for its status, show the warning only when rejected, and set the warning text. The
     * two picker rows, market position and city list, disable clicks and hide the arrow instead of
     * disabling text input.
     */
    private void setData(BrandMarketBean brandMarketBean) {
        // modular_status 整改状态，0：无状态，1：待审核，2：审核通过，3：整改
        if (brandMarketBean.getModular_status() == CERTIFICATION_SUCCESS) {
            jmBtnSave.setVisibility(View.GONE);
        } else {
            jmBtnSave.setVisibility(View.VISIBLE);
        }

        // String concatenation turns the loaded value into the string sent on save, and that value
        // is kept unless the dialog picks another code.
        market_position = "" + brandMarketBean.getMarket_position();
        // Seeding mCities from the loaded record means a save without reopening the picker
        // resubmits the same city string.
        mCities = brandMarketBean.getCity_list();

        jmJzNum.setEtItemContent(brandMarketBean.getJz_num());
        jmJzNum.setEtItemContentEnable(brandMarketBean.getJz_num_status() != CERTIFICATION_SUCCESS);
        jmJzNum.setIvItemStatus(statusImgMap.get(brandMarketBean.getJz_num_status()));
        jmJzNum.setWarnInfoVisible(brandMarketBean.getJz_num_status() == CERTIFICATION_REJECTED);
        jmJzNum.setWarnInfo(brandMarketBean.getJz_num_comment());

        jmJcNum.setEtItemContent(brandMarketBean.getJc_num());
        jmJcNum.setEtItemContentEnable(brandMarketBean.getJc_num_status() != CERTIFICATION_SUCCESS);
        jmJcNum.setIvItemStatus(statusImgMap.get(brandMarketBean.getJc_num_status()));
        jmJcNum.setWarnInfoVisible(brandMarketBean.getJc_num_status() == CERTIFICATION_REJECTED);
        jmJcNum.setWarnInfo(brandMarketBean.getJc_num_comment());

        jmMarketPosition.setEtItemContent(brandMarketBean.getMarket_position_name());
        // The arrow and clickability share one condition, so an approved position shows neither
        // the arrow nor opens the dialog.
        jmMarketPosition.setIvArrowRightVisible(brandMarketBean.getMarket_position_status() != CERTIFICATION_SUCCESS);
        jmMarketPosition.setIvItemStatus(statusImgMap.get(brandMarketBean.getMarket_position_status()));
        jmMarketPosition.setCliclable(brandMarketBean.getMarket_position_status() != CERTIFICATION_SUCCESS);
        jmMarketPosition.setWarnInfoVisible(brandMarketBean.getMarket_position_status() == CERTIFICATION_REJECTED);
        jmMarketPosition.setWarnInfo(brandMarketBean.getMarket_position_comment());

        jmMoneyQg.setEtItemContent(brandMarketBean.getMoney_qg());
        jmMoneyQg.setEtItemContentEnable(brandMarketBean.getMoney_qg_status() != CERTIFICATION_SUCCESS);
        jmMoneyQg.setIvItemStatus(statusImgMap.get(brandMarketBean.getMoney_qg_status()));
        jmMoneyQg.setWarnInfoVisible(brandMarketBean.getMoney_qg_status() == CERTIFICATION_REJECTED);
        jmMoneyQg.setWarnInfo(brandMarketBean.getMoney_qg_comment());

        jmMoneyQgBrand.setEtItemContent(brandMarketBean.getMoney_qg_brand());
        jmMoneyQgBrand.setEtItemContentEnable(brandMarketBean.getMoney_qg_brand_status() != CERTIFICATION_SUCCESS);
        jmMoneyQgBrand.setIvItemStatus(statusImgMap.get(brandMarketBean.getMoney_qg_brand_status()));
        jmMoneyQgBrand.setWarnInfoVisible(brandMarketBean.getMoney_qg_brand_status() == CERTIFICATION_REJECTED);
        jmMoneyQgBrand.setWarnInfo(brandMarketBean.getMoney_qg_brand_comment());

        jmBjJzMoney.setEtItemContent(brandMarketBean.getBj_jz_money());
        jmBjJzMoney.setEtItemContentEnable(brandMarketBean.getBj_jz_money_status() != CERTIFICATION_SUCCESS);
        jmBjJzMoney.setIvItemStatus(statusImgMap.get(brandMarketBean.getBj_jz_money_status()));
        jmBjJzMoney.setWarnInfoVisible(brandMarketBean.getBj_jz_money_status() == CERTIFICATION_REJECTED);
        jmBjJzMoney.setWarnInfo(brandMarketBean.getBj_jz_money_comment());

        jmBjJcMoney.setEtItemContent(brandMarketBean.getBj_jc_money());
        jmBjJcMoney.setEtItemContentEnable(brandMarketBean.getBj_jc_money_status() != CERTIFICATION_SUCCESS);
        jmBjJcMoney.setIvItemStatus(statusImgMap.get(brandMarketBean.getBj_jc_money_status()));
        jmBjJcMoney.setWarnInfoVisible(brandMarketBean.getBj_jc_money_status() == CERTIFICATION_REJECTED);
        jmBjJcMoney.setWarnInfo(brandMarketBean.getBj_jc_money_comment());

        jmBjZmdMoney.setEtItemContent(brandMarketBean.getBj_zmd_money());
        jmBjZmdMoney.setEtItemContentEnable(brandMarketBean.getBj_zmd_money_status() != CERTIFICATION_SUCCESS);
        jmBjZmdMoney.setIvItemStatus(statusImgMap.get(brandMarketBean.getBj_zmd_money_status()));
        jmBjZmdMoney.setWarnInfoVisible(brandMarketBean.getBj_zmd_money_status() == CERTIFICATION_REJECTED);
        jmBjZmdMoney.setWarnInfo(brandMarketBean.getBj_zmd_money_comment());

        jmCityList.setEtItemContent(brandMarketBean.getCity_list());
        jmCityList.setIvArrowRightVisible(brandMarketBean.getCity_list_status() != CERTIFICATION_SUCCESS);
        jmCityList.setIvItemStatus(statusImgMap.get(brandMarketBean.getCity_list_status()));
        // When the list is approved, clicks are disabled, so the picker cannot replace the stored
        // cities.
        jmCityList.setCliclable(brandMarketBean.getCity_list_status() != CERTIFICATION_SUCCESS);
        jmCityList.setWarnInfoVisible(brandMarketBean.getCity_list_status() == CERTIFICATION_REJECTED);
        jmCityList.setWarnInfo(brandMarketBean.getCity_list_comment());

        jmBjBrand.setEtItemContent(brandMarketBean.getBj_brand());
        jmBjBrand.setEtItemContentEnable(brandMarketBean.getBj_brand_status() != CERTIFICATION_SUCCESS);
        jmBjBrand.setIvItemStatus(statusImgMap.get(brandMarketBean.getBj_brand_status()));
        jmBjBrand.setWarnInfoVisible(brandMarketBean.getBj_brand_status() == CERTIFICATION_REJECTED);
        jmBjBrand.setWarnInfo(brandMarketBean.getBj_brand_comment());
    }

    /** 提交品牌市场信息 */
    private void saveBrandMarketInfo() {
        // The dialog is dismissed in onCompleted or onError of the request below.
        ProgressDialogUtil.showLoadingDialog(this, R.string.submit);

        // Free-text items are read from their views at submit time, whereas market_position and
        // city_list come from the fields kept in step by the dialog and the picker.
        params.put("jz_num", jmJzNum.getEtItemContent());
        params.put("jc_num", jmJcNum.getEtItemContent());
        params.put("market_position", market_position);
        params.put("money_qg", jmMoneyQg.getEtItemContent());
        params.put("money_qg_brand", jmMoneyQgBrand.getEtItemContent());
        params.put("bj_jz_money", jmBjJzMoney.getEtItemContent());
        params.put("bj_jc_money", jmBjJcMoney.getEtItemContent());
        params.put("bj_zmd_money", jmBjZmdMoney.getEtItemContent());
        params.put("city_list", mCities);
        params.put("bj_brand", jmBjBrand.getEtItemContent());

        GeneralServiceBiz.getInstance(this).addCompanyBrand(params, new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {
                ProgressDialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogUtil.dismissLoadingDialog();
                ToastView.showNetWorkExceptionAutoDissmiss(BrandMarketActivity.this, e);
            }

            @Override
            public void onNext(BaseResponse response) {
                // Success posts OnUpdateCompanyIndexStatus on the default EventBus so any
                // subscriber can refresh the company status, and then closes this screen; other
                // codes follow the same relogin and message handling as the load.
                if (Constants.RESPONSE_OK.equals(response.getCode())) {
                    // 成功
                    EventBus.getDefault().post(new OnUpdateCompanyIndexStatus());
                    finish();
                } else if (Constants.RESPONSE_RELOGIN.equals(response.getCode())) {
                    ToastView.showAutoDismiss(BrandMarketActivity.this.getApplicationContext(), response.getDescription());
                    LoginActivity.startActivityForceExit(BrandMarketActivity.this.getApplicationContext());
                } else {
                    ToastView.showAutoDismiss(BrandMarketActivity.this.getApplicationContext(), response.getDescription());
                }
            }
        });
    }

}
