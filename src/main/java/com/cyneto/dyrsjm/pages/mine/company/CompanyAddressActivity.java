/*
 * Shows and edits a company's production base, storehouse and R&D center details, which are loaded
 * from the server and saved back through GeneralServiceBiz. onCreate reads the cached
 * CompanyConfig, binds the item views and picker dialogs, then requests the current data, which
 * setData writes into the views along with each field's review status. The picker dialogs and the
 * city selection screen put display text into the views and keep the values to send in the type
 * fields and mCities. saveCompanyAddressList later sends those values together with the text typed
 * into the items. A shared text watcher enables the save button once a fixed set of items has
 * content, and a successful save posts OnUpdateCompanyIndexStatus before closing the screen.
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
import com.cyneto.dyrsjm.bean.CompanyAddressListInfo;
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
 * Picker items show names while the server expects codes, so the chosen codes are kept in separate
 * string fields rather than read back from the views.
 */
public class CompanyAddressActivity extends AppBaseActivity {
    private HeadView headView;
    private TextView tvProduceBase;
    private JMCompanyInfoItemView jmProductAddress;//生产基地地址
    private JMCompanyInfoItemView jmProductType;//生产基地类型
    private JMCompanyInfoItemView jmProductNum;//生产基地数量
    private JMCompanyInfoItemView jmProductArea;//生产基地面积
    private JMCompanyInfoItemView jmProductRemark;//生产基地备注
    private TextView tvStorehouse;
    private JMCompanyInfoItemView jmStorehouseAddress;//仓库地址
    private JMCompanyInfoItemView jmStorehouseType;//仓库所有权
    private JMCompanyInfoItemView jmStorehouseManageType;//仓库管理方式
    private JMCompanyInfoItemView jmStorehouseNum;//仓库数量
    private JMCompanyInfoItemView jmStorehouseArea;//仓库面积
    private JMCompanyInfoItemView jmStorehouseRemark;//仓库备注
    private JMCompanyInfoItemView jmStorehouseCity;//仓库城市
    private TextView tvDeveloper;
    private JMCompanyInfoItemView jmDevelopAddress;//研发中心地址
    private JMCompanyInfoItemView jmDevelopType;//研发中心类型
    private JMCompanyInfoItemView jmDeveloperNum;//研发中心人数
    private JMBottomButtonView jmBtnSave;//保存按钮

    private JMDialogFragmentBottomList dialogDevelopType;//企业研发中心地址类型
    private JMDialogFragmentBottomList dialogStorehouseType;//企业仓库所有权
    private JMDialogFragmentBottomList dialogStorehouseManageType;//企业仓库管理方式
    private JMDialogFragmentBottomList dialogProduceType;//企业生产基地类型

    /**
     * Codes for the four picker items. setData fills them from the server response and each
     * dialog's click overwrites its own one, and these are the values saveCompanyAddressList
     * sends.
     */
    private String produce_type;
    private String storehouse_type;
    private String storehouse_manage_type;
    private String develop_type;
    /**
     * Source of the option lists for the picker dialogs. It is read each time a picker is opened,
     * not when the dialogs are built, so a config that arrives after startup is still used.
     */
    private CompanyConfig companyConfig;

    private RequestParams params;

    /**
     * Maps a review status to the icon drawn beside an item. It is filled in initParams before the
     * load request starts, and setData looks up every field's status here.
     */
    private Map<Integer,Integer> statusImgMap = new HashMap<Integer, Integer>();

    /**
     * Plain launch with no extras; everything the screen shows comes from the request made in
     * onCreate.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CompanyAddressActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: initParams creates the dialogs and the status map, initViews then binds
        // views and attaches listeners to those dialogs, and only after that can the load response
        // be written into the views.
        setContentView(R.layout.activity_company_address);
        initParams();
        initViews();
        getCompanyAddressList();
    }

    private void initParams(){
        // The config is read from the local cache first. If it is missing, it is fetched and read
        // from the cache again in the callback. Until that finishes, companyConfig is empty.
        companyConfig = CompanyConfigSpUtil.getCompanyConfig(this);
        if (companyConfig == null) {
            companyConfig = new CompanyConfig();
            // The callback only reassigns the field. Pickers opened afterwards get the new lists
            // because the click handler reads companyConfig on every open.
            GeneralServiceBiz.getInstance(this).getCompanyConfig(new Runnable() {
                @Override
                public void run() {
                    companyConfig = CompanyConfigSpUtil.getCompanyConfig(CompanyAddressActivity.this);
                }
            });
        }
        // The dialogs are created here because initViews registers select listeners on them right
        // away; building them later would leave those calls with null fields.
        params = new RequestParams();
        dialogProduceType = new JMDialogFragmentBottomList();
        dialogStorehouseType = new JMDialogFragmentBottomList();
        dialogStorehouseManageType = new JMDialogFragmentBottomList();
        dialogDevelopType = new JMDialogFragmentBottomList();

        statusImgMap.put(NO_SUBMIT,R.drawable.shape_circle_translate);
        statusImgMap.put(TO_BE_AUDITED,R.mipmap.icon_daishenhe);
        statusImgMap.put(CERTIFICATION_SUCCESS,R.mipmap.icon_hege);
        statusImgMap.put(CERTIFICATION_REJECTED,R.mipmap.icon_buhege);
    }
    private void initHeadView() {
        headView = (HeadView) findViewById(R.id.head_view);
        headView.setTitle("企业地址");
        // The back button just finishes the screen; edits that have not been saved are dropped
        // without a prompt.
        headView.setLeftBtn(R.mipmap.arrow_left, new HeadView.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public String getPageId() {
        // No page id is reported for this screen.
        return null;
    }

    private void initViews(){
        initHeadView();
        tvProduceBase = (TextView) findViewById(R.id.tv_produce_base);
        jmProductAddress = (JMCompanyInfoItemView) findViewById(R.id.jm_product_address);
        jmProductType = (JMCompanyInfoItemView) findViewById(R.id.jm_product_type);
        jmProductNum = (JMCompanyInfoItemView) findViewById(R.id.jm_product_num);
        jmProductArea = (JMCompanyInfoItemView) findViewById(R.id.jm_product_area);
        jmProductRemark = (JMCompanyInfoItemView) findViewById(R.id.jm_product_remark);
        tvStorehouse = (TextView) findViewById(R.id.tv_storehouse);
        jmStorehouseAddress = (JMCompanyInfoItemView) findViewById(R.id.jm_storehouse_address);
        jmStorehouseType = (JMCompanyInfoItemView) findViewById(R.id.jm_storehouse_type);
        jmStorehouseManageType = (JMCompanyInfoItemView) findViewById(R.id.jm_storehouse_manage_type);
        jmStorehouseNum = (JMCompanyInfoItemView) findViewById(R.id.jm_storehouse_num);
        jmStorehouseArea = (JMCompanyInfoItemView) findViewById(R.id.jm_storehouse_area);
        jmStorehouseRemark = (JMCompanyInfoItemView) findViewById(R.id.jm_storehouse_remark);
        jmStorehouseCity = (JMCompanyInfoItemView) findViewById(R.id.jm_storehouse_city);
        tvDeveloper = (TextView) findViewById(R.id.tv_developer);
        jmDevelopAddress = (JMCompanyInfoItemView) findViewById(R.id.jm_develop_address);
        jmDevelopType = (JMCompanyInfoItemView) findViewById(R.id.jm_develop_type);
        jmDeveloperNum = (JMCompanyInfoItemView) findViewById(R.id.jm_developer_num);
        jmBtnSave = (JMBottomButtonView) findViewById(R.id.jm_btn_save);
        // Save starts disabled, and only the text watcher turns it on once its required items have
        // content.
        jmBtnSave.setEnable(false);

        // Both helpers touch every item field, so they run only after all findViewById calls
        // above.
        addOnClickListener();
        addEditTextWatcher();


        //dialog的操作监听
        dialogProduceType.setOnSelectItemListener(new JMDialogFragmentBottomList.OnSelectItemListener() {
            @Override
            public void click(String content,String code) {
                // Each select shows the chosen name in its item and stores the matching code;
                // cancel only closes the dialog, so the previously stored code stays in place.
                dialogProduceType.dismiss();
                jmProductType.setEtItemContent(content);
                produce_type = code;
            }

            @Override
            public void clickCancel() {
                dialogProduceType.dismiss();
            }

        });
        // Same pattern for storehouse ownership, storing into storehouse_type.
        dialogStorehouseType.setOnSelectItemListener(new JMDialogFragmentBottomList.OnSelectItemListener() {
            @Override
            public void click(String content,String code) {
                dialogStorehouseType.dismiss();
                jmStorehouseType.setEtItemContent(content);
                storehouse_type = code;
            }

            @Override
            public void clickCancel() {
                dialogStorehouseType.dismiss();
            }

        });
        // Manage-type picks are stored into storehouse_manage_type.
        dialogStorehouseManageType.setOnSelectItemListener(new JMDialogFragmentBottomList.OnSelectItemListener() {
            @Override
            public void click(String content,String code) {
                dialogStorehouseManageType.dismiss();
                jmStorehouseManageType.setEtItemContent(content);
                storehouse_manage_type = code;
            }

            @Override
            public void clickCancel() {
                dialogStorehouseManageType.dismiss();
            }

        });
        // R&D center type picks are stored into develop_type.
        dialogDevelopType.setOnSelectItemListener(new JMDialogFragmentBottomList.OnSelectItemListener() {
            @Override
            public void click(String content,String code) {
                dialogDevelopType.dismiss();
                jmDevelopType.setEtItemContent(content);
                develop_type = code;
            }

            @Override
            public void clickCancel() {
                dialogDevelopType.dismiss();
            }

        });
    }
    /**
     * Only the four picker items, the city item and the save button are registered for clicks; the
     * other items are not registered here.
     */
    private void addOnClickListener(){
        jmProductType.setOnClickListener(onClickListener);
        jmStorehouseType.setOnClickListener(onClickListener);
        jmStorehouseManageType.setOnClickListener(onClickListener);
        jmDevelopType.setOnClickListener(onClickListener);
        jmStorehouseCity.setOnClickListener(onClickListener);
        jmBtnSave.setOnClickListener(onClickListener);
    }
    /**
     * Being a field initializer, this listener already exists when onCreate calls
     * addOnClickListener. It dispatches on view id, reloads each picker's options on every open,
     * and the isAdded check keeps a quick double tap from showing the same DialogFragment twice,
     * which would throw.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.jm_product_type://生产基地类型选择

                    dialogProduceType.setConfigItems(companyConfig.getCompany_address_type());
                    if (!dialogProduceType.isAdded()) {
                        dialogProduceType.show(getSupportFragmentManager(),"type");
                    }
                    break;
                case R.id.jm_storehouse_city://仓库城市
                    // Passes the city item's current text so the selector can start from the
                    // earlier picks; the chosen list is handled in onActivityResult.
                    SelectLocationActivity.startActivityForResult(CompanyAddressActivity.this, "multiple_selection",jmStorehouseCity.getEtItemContent());
                    break;
                case R.id.jm_storehouse_type://仓库所有权选择
                    dialogStorehouseType.setConfigItems(companyConfig.getCompany_address_type());
                    if (!dialogStorehouseType.isAdded()) {
                        dialogStorehouseType.show(getSupportFragmentManager(),"type");
                    }
                    break;
                case R.id.jm_storehouse_manage_type://仓库类型选择

                    // The manage-type picker is the only one filled from
                    // getCompany_storehouse_type; the other three pickers use
                    // getCompany_address_type.
                    dialogStorehouseManageType.setConfigItems(companyConfig.getCompany_storehouse_type());
                    if (!dialogStorehouseManageType.isAdded()) {
                        dialogStorehouseManageType.show(getSupportFragmentManager(),"type");
                    }
                    break;
                case R.id.jm_develop_type: //研发中心类型
                    dialogDevelopType.setConfigItems(companyConfig.getCompany_address_type());
                    if (!dialogDevelopType.isAdded()) {
                        dialogDevelopType.show(getSupportFragmentManager(),"type");
                    }
                    break;
                case R.id.jm_btn_save://保存
                    saveCompanyAddressList();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * The same watcher goes on all fifteen items, so an edit in any one of them recomputes the
     * whole save-button state.
     */
    private void addEditTextWatcher(){
        jmProductAddress.addOnEditTextWacter(onEditTextWacter);
        jmProductType.addOnEditTextWacter(onEditTextWacter);
        jmProductNum.addOnEditTextWacter(onEditTextWacter);
        jmProductArea.addOnEditTextWacter(onEditTextWacter);
        jmProductRemark.addOnEditTextWacter(onEditTextWacter);
        jmStorehouseAddress.addOnEditTextWacter(onEditTextWacter);
        jmStorehouseType.addOnEditTextWacter(onEditTextWacter);
        jmStorehouseManageType.addOnEditTextWacter(onEditTextWacter);
        jmStorehouseNum.addOnEditTextWacter(onEditTextWacter);
        jmStorehouseArea.addOnEditTextWacter(onEditTextWacter);
        jmStorehouseRemark.addOnEditTextWacter(onEditTextWacter);
        jmStorehouseCity.addOnEditTextWacter(onEditTextWacter);
        jmDevelopAddress.addOnEditTextWacter(onEditTextWacter);
        jmDevelopType.addOnEditTextWacter(onEditTextWacter);
        jmDeveloperNum.addOnEditTextWacter(onEditTextWacter);
    }
    /**
     * Also a field initializer, so it is non-null by the time addEditTextWatcher runs. Only the
     * after-change callback does any work.
     */
    private OnEditTextWacter onEditTextWacter = new OnEditTextWacter() {
        @Override
        public void onBeforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onAfterTextChanged(Editable s) {
            // Ignores which item changed and rechecks nine items: all five production base items
            // plus storehouse address, ownership, area and remark. Storehouse count, manage type,
            // city and the three R&D items are not part of this check. For example, with all nine
            // filled the button is enabled, and clearing just the storehouse remark disables it
            // again.
            if (!TextUtils.isEmpty(jmProductAddress.getEtItemContent()) &&
                    !TextUtils.isEmpty(jmProductType.getEtItemContent()) &&
                    !TextUtils.isEmpty(jmProductNum.getEtItemContent()) &&
                    !TextUtils.isEmpty(jmProductArea.getEtItemContent()) &&
                    !TextUtils.isEmpty(jmProductRemark.getEtItemContent()) &&
                    !TextUtils.isEmpty(jmStorehouseAddress.getEtItemContent()) &&
                    !TextUtils.isEmpty(jmStorehouseType.getEtItemContent()) &&
                    !TextUtils.isEmpty(jmStorehouseArea.getEtItemContent()) &&
                    !TextUtils.isEmpty(jmStorehouseRemark.getEtItemContent())
                        ) {
                jmBtnSave.setEnable(true);
            } else {
                jmBtnSave.setEnable(false);
            }
        }
    };
    /**
     * Comma-joined city list sent as storehouse_city. setData sets it from the server and each
     * selection result replaces it; when it is empty, the save request leaves the key out.
     */
    private String mCities = "";//仓库城市
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the city selection request is handled. Any return that carries an Intent is
        // applied, whatever resultCode is.
        switch (requestCode) {
            case Constants.SELECT_CITY_REQUEST://城市选择返回
                if (data != null) {
                    // city_list holds a JSON array of strings.
                    List<String> cities = JsonConverter.parseListFromJsonString(data.getStringExtra("city_list"), String.class);

                    StringBuilder builder = new StringBuilder();

                    // Joins with commas and no trailing separator. For ["A","B","C"], indexes 0
                    // and 1 append a name plus a comma and index 2 appends only its name, giving
                    // "A,B,C". A single city gives just its name, and an empty list gives "".
                    for (int i = 0; i < cities.size(); i ++){
                        if (i != cities.size() - 1) {
                            builder.append(cities.get(i));
                            builder.append(',');
                        } else {
                            builder.append(cities.get(i));
                        }
                    }
                    mCities = builder.toString();

                    // Here the text shown and the value later saved are the same string.
                    jmStorehouseCity.setEtItemContent(mCities);
                }
                break;
        }
    }

    /**
     * 获取企业地址信息
     */
    private void getCompanyAddressList() {
        // The loading dialog is closed in onCompleted or onError, whichever ends the stream.
        ProgressDialogUtil.showLoadingDialog(this,R.string.loading);
        GeneralServiceBiz.getInstance(this).getCompanyAddressList(new Observer<BaseResponse<CompanyAddressListInfo>>() {
            @Override
            public void onCompleted() {
                ProgressDialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogUtil.dismissLoadingDialog();
                ToastView.showNetWorkExceptionAutoDissmiss(CompanyAddressActivity.this,e);
            }

            @Override
            public void onNext(BaseResponse<CompanyAddressListInfo> response) {
                // Data is applied only on RESPONSE_OK with a non-null body. RESPONSE_RELOGIN shows
                // the message and sends the user to LoginActivity through startActivityForceExit,
                // and any other code only shows the description.
                if (Constants.RESPONSE_OK.equals(response.getCode())) {
                    if (response.getData() != null) {
                        setData(response.getData());
                    }
                } else if (Constants.RESPONSE_RELOGIN.equals(response.getCode())) {
                    ToastView.showAutoDismiss(getApplicationContext(), response.getDescription());
                    LoginActivity.startActivityForceExit(getApplicationContext());
                } else {
                    ToastView.showAutoDismiss(getApplicationContext(), response.getDescription());
                }
            }
        });
    }
    /**
     * For each field this writes the value, then derives the field's state from its own status.
     * CERTIFICATION_SUCCESS locks it, CERTIFICATION_REJECTED shows the reviewer's comment, and the
     * icon comes from statusImgMap. Text items lock through setEtItemContentEnable, while picker
     * items hide the arrow and use setCliclable.
     */
    private void setData(CompanyAddressListInfo info){
        if (info == null){
            return;
        }

        // Save visibility depends on the module status, not on the field statuses: a certified
        // module hides the button, and any other status shows it.
        if (info.getModular_status() == CERTIFICATION_SUCCESS) {
            jmBtnSave.setVisibility(View.GONE);
        } else {
            jmBtnSave.setVisibility(View.VISIBLE);
        }
        jmProductAddress.setEtItemContent(info.getProduct_address());
        // For example, a product_address_status of CERTIFICATION_SUCCESS shows the address
        // read-only with the approved icon and no warning. CERTIFICATION_REJECTED leaves it
        // editable with the comment shown, and TO_BE_AUDITED leaves it editable with the pending
        // icon.
        jmProductAddress.setEtItemContentEnable(info.getProduct_address_status() == CERTIFICATION_SUCCESS ? false:true);
        jmProductAddress.setIvItemStatus(statusImgMap.get(info.getProduct_address_status()));
        jmProductAddress.setWarnInfoVisible(info.getProduct_address_status() == CERTIFICATION_REJECTED ? true:false);
        jmProductAddress.setWarnInfo(info.getProduct_address_comment());

        // Picker item: only the type name is shown here, and the matching code is copied into
        // produce_type near the end of this method.
        jmProductType.setEtItemContent(info.getProduct_type_name());
        jmProductType.setIvArrowRightVisible(info.getProduct_type_status() == CERTIFICATION_SUCCESS ? false:true);
        jmProductType.setIvItemStatus(statusImgMap.get(info.getProduct_type_status()));
        jmProductType.setCliclable(info.getProduct_type_status() == CERTIFICATION_SUCCESS ? false:true);
        jmProductType.setWarnInfoVisible(info.getProduct_type_status() == CERTIFICATION_REJECTED ? true:false);
        jmProductType.setWarnInfo(info.getProduct_type_comment());

        jmProductNum.setEtItemContent(info.getProduct_num());
        jmProductNum.setEtItemContentEnable(info.getProduct_num_status() == CERTIFICATION_SUCCESS ? false:true);
        jmProductNum.setIvItemStatus(statusImgMap.get(info.getProduct_num_status()));
        jmProductNum.setWarnInfoVisible(info.getProduct_num_status() == CERTIFICATION_REJECTED ? true:false);
        jmProductNum.setWarnInfo(info.getProduct_num_comment());

        jmProductArea.setEtItemContent(info.getProduct_area());
        jmProductArea.setEtItemContentEnable(info.getProduct_area_status() == CERTIFICATION_SUCCESS ? false:true);
        jmProductArea.setIvItemStatus(statusImgMap.get(info.getProduct_area_status()));
        jmProductArea.setWarnInfoVisible(info.getProduct_area_status() == CERTIFICATION_REJECTED ? true:false);
        jmProductArea.setWarnInfo(info.getProduct_area_comment());

        jmProductRemark.setEtItemContent(info.getProduct_remark());
        jmProductRemark.setEtItemContentEnable(info.getProduct_remark_status() == CERTIFICATION_SUCCESS ? false:true);
        jmProductRemark.setIvItemStatus(statusImgMap.get(info.getProduct_remark_status()));
        jmProductRemark.setWarnInfoVisible(info.getProduct_remark_status() == CERTIFICATION_REJECTED ? true:false);
        jmProductRemark.setWarnInfo(info.getProduct_remark_comment());

        jmStorehouseAddress.setEtItemContent(info.getStorehouse_address());
        jmStorehouseAddress.setEtItemContentEnable(info.getStorehouse_address_status() == CERTIFICATION_SUCCESS ? false:true);
        jmStorehouseAddress.setIvItemStatus(statusImgMap.get(info.getStorehouse_address_status()));
        jmStorehouseAddress.setWarnInfoVisible(info.getStorehouse_address_status() == CERTIFICATION_REJECTED ? true:false);
        jmStorehouseAddress.setWarnInfo(info.getStorehouse_address_comment());

        jmStorehouseType.setEtItemContent(info.getStorehouse_type_name());
        jmStorehouseType.setIvArrowRightVisible(info.getStorehouse_type_status() == CERTIFICATION_SUCCESS ? false:true);
        jmStorehouseType.setIvItemStatus(statusImgMap.get(info.getStorehouse_type_status()));
        jmStorehouseType.setCliclable(info.getStorehouse_type_status() == CERTIFICATION_SUCCESS ? false:true);
        jmStorehouseType.setWarnInfoVisible(info.getStorehouse_type_status() == CERTIFICATION_REJECTED ? true:false);
        jmStorehouseType.setWarnInfo(info.getStorehouse_type_comment());

        jmStorehouseManageType.setEtItemContent(info.getStorehouse_manage_type_name());
        jmStorehouseManageType.setIvArrowRightVisible(info.getStorehouse_manage_type_status() == CERTIFICATION_SUCCESS ? false:true);
        jmStorehouseManageType.setIvItemStatus(statusImgMap.get(info.getStorehouse_manage_type_status()));
        jmStorehouseManageType.setCliclable(info.getStorehouse_manage_type_status() == CERTIFICATION_SUCCESS ? false:true);
        jmStorehouseManageType.setWarnInfoVisible(info.getStorehouse_manage_type_status() == CERTIFICATION_REJECTED ? true:false);
        jmStorehouseManageType.setWarnInfo(info.getStorehouse_manage_type_comment());

        jmStorehouseNum.setEtItemContent(info.getStorehouse_num());
        jmStorehouseNum.setEtItemContentEnable(info.getStorehouse_num_status() == CERTIFICATION_SUCCESS ? false:true);
        jmStorehouseNum.setIvItemStatus(statusImgMap.get(info.getStorehouse_num_status()));
        jmStorehouseNum.setWarnInfoVisible(info.getStorehouse_num_status() == CERTIFICATION_REJECTED ? true:false);
        jmStorehouseNum.setWarnInfo(info.getStorehouse_num_comment());

        jmStorehouseArea.setEtItemContent(info.getStorehouse_area());
        jmStorehouseArea.setEtItemContentEnable(info.getStorehouse_area_status() == CERTIFICATION_SUCCESS ? false:true);
        jmStorehouseArea.setIvItemStatus(statusImgMap.get(info.getStorehouse_area_status()));
        jmStorehouseArea.setWarnInfoVisible(info.getStorehouse_area_status() == CERTIFICATION_REJECTED ? true:false);
        jmStorehouseArea.setWarnInfo(info.getStorehouse_area_comment());

        jmStorehouseRemark.setEtItemContent(info.getStorehouse_remark());
        jmStorehouseRemark.setEtItemContentEnable(info.getStorehouse_remark_status() == CERTIFICATION_SUCCESS ? false:true);
        jmStorehouseRemark.setIvItemStatus(statusImgMap.get(info.getStorehouse_remark_status()));
        jmStorehouseRemark.setWarnInfoVisible(info.getStorehouse_remark_status() == CERTIFICATION_REJECTED ? true:false);
        jmStorehouseRemark.setWarnInfo(info.getStorehouse_remark_comment());

        // The city item is also a picker and arrives as one already-joined string.
        jmStorehouseCity.setEtItemContent(info.getStorehouse_city());
        jmStorehouseCity.setIvArrowRightVisible(info.getStorehouse_city_status() == CERTIFICATION_SUCCESS ? false:true);
        jmStorehouseCity.setIvItemStatus(statusImgMap.get(info.getStorehouse_city_status()));
        jmStorehouseCity.setCliclable(info.getStorehouse_city_status() == CERTIFICATION_SUCCESS ? false:true);
        jmStorehouseCity.setWarnInfoVisible(info.getStorehouse_city_status() == CERTIFICATION_REJECTED ? true:false);
        jmStorehouseCity.setWarnInfo(info.getStorehouse_city_comment());

        jmDevelopAddress.setEtItemContent(info.getDevelop_address());
        jmDevelopAddress.setEtItemContentEnable(info.getDevelop_address_status() == CERTIFICATION_SUCCESS ? false:true);
        jmDevelopAddress.setIvItemStatus(statusImgMap.get(info.getDevelop_address_status()));
        jmDevelopAddress.setWarnInfoVisible(info.getDevelop_address_status() == CERTIFICATION_REJECTED ? true:false);
        jmDevelopAddress.setWarnInfo(info.getDevelop_address_comment());

        jmDevelopType.setEtItemContent(info.getDevelop_type_name());
        jmDevelopType.setIvArrowRightVisible(info.getDevelop_type_status() == CERTIFICATION_SUCCESS ? false:true);
        jmDevelopType.setIvItemStatus(statusImgMap.get(info.getDevelop_type_status()));
        jmDevelopType.setCliclable(info.getDevelop_type_status() == CERTIFICATION_SUCCESS ? false:true);
        jmDevelopType.setWarnInfoVisible(info.getDevelop_type_status() == CERTIFICATION_REJECTED ? true:false);
        jmDevelopType.setWarnInfo(info.getDevelop_type_comment());

        jmDeveloperNum.setEtItemContent(info.getDeveloper_num());
        jmDeveloperNum.setEtItemContentEnable(info.getDeveloper_num_status() == CERTIFICATION_SUCCESS ? false:true);
        jmDeveloperNum.setIvItemStatus(statusImgMap.get(info.getDeveloper_num_status()));
        jmDeveloperNum.setWarnInfoVisible(info.getDeveloper_num_status() == CERTIFICATION_REJECTED ? true:false);
        jmDeveloperNum.setWarnInfo(info.getDeveloper_num_comment());

        // Codes are turned into text by concatenation, so saving without reopening a picker
        // resends the server's own values.
        produce_type = info.getProduct_type() + "";
        storehouse_type = info.getStorehouse_type() + "";
        storehouse_manage_type = info.getStorehouse_manage_type() + "";
        develop_type = info.getDevelop_type() + "";

        // Keeps the server's city string so a save resends it even if the city selector is never
        // opened.
        mCities = info.getStorehouse_city();

    }

    /**
     * 保存/提交审核 企业地址信息
     */
    private void saveCompanyAddressList() {
        // Text items are read from the views at save time, but picker values come from the code
        // fields, because the views hold only display names.
        ProgressDialogUtil.showLoadingDialog(this,R.string.submit);
        // A new RequestParams is built on every save, so no values from an earlier attempt carry
        // over.
        RequestParams params = new RequestParams();

        params.put("product_address",jmProductAddress.getEtItemContent());
        params.put("product_type",produce_type);
        params.put("product_num",jmProductNum.getEtItemContent());
        params.put("product_area",jmProductArea.getEtItemContent());
        params.put("product_remark",jmProductRemark.getEtItemContent());
        params.put("storehouse_address",jmStorehouseAddress.getEtItemContent());
        params.put("storehouse_type",storehouse_type);
        params.put("storehouse_manage_type",storehouse_manage_type);
        params.put("storehouse_num",jmStorehouseNum.getEtItemContent());
        params.put("storehouse_area",jmStorehouseArea.getEtItemContent());
        params.put("storehouse_remark",jmStorehouseRemark.getEtItemContent());
        // storehouse_city is the only key this method skips when its value is empty; every other
        // key is put regardless of content.
        if (!TextUtils.isEmpty(mCities)) {
            params.put("storehouse_city",mCities);
        }
        params.put("develop_address",jmDevelopAddress.getEtItemContent());
        params.put("develop_type",develop_type);
        params.put("developer_num",jmDeveloperNum.getEtItemContent());

        GeneralServiceBiz.getInstance(this).editCompanyAddress(params, new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {
                ProgressDialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogUtil.dismissLoadingDialog();
                ToastView.showNetWorkExceptionAutoDissmiss(CompanyAddressActivity.this,e);
            }

            @Override
            public void onNext(BaseResponse response) {
                // On success it posts OnUpdateCompanyIndexStatus for EventBus subscribers and
                // closes the screen. On any other code the screen stays open with the entered
                // values, so the user can retry.
                if (Constants.RESPONSE_OK.equals(response.getCode())) {

                    EventBus.getDefault().post(new OnUpdateCompanyIndexStatus());
                    finish();
                } else if (Constants.RESPONSE_RELOGIN.equals(response.getCode())) {
                    // The re-login handling matches the load request: show the server message,
                    // then force the user back to login.
                    ToastView.showAutoDismiss(getApplicationContext(), response.getDescription());
                    LoginActivity.startActivityForceExit(getApplicationContext());
                } else {
                    ToastView.showAutoDismiss(getApplicationContext(), response.getDescription());
                }
            }
        });
    }
}
