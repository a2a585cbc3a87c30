/*
 * Loads the list of business categories from the server and shows one CategoryView per entry,
 * together with a certification status label. It then submits the ids the user picked. onCreate
 * reads the add-or-edit mode from the intent, and findViews wires the views and queues fetchData.
 * fetchData's reply decides whether the save button and the rejection note show, and addViews
 * fills categoryViews from it. A save click gathers each view's non-empty selection, joins the
 * selections with commas and sends them to the add or the edit endpoint according to currentType.
 * A relogin code sends the user to the login screen on every request.
 */
package com.cyneto.dyrsjm.pages.mine.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetor.base.common.utils.ProgressDialogUtil;
import com.raltetor.base.common.widget.HeadView;
import com.raltetor.base.common.widget.ToastView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.BaseCompanyInfoListResponseData;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.CategoryBean;
import com.cyneto.dyrsjm.callback.OnUpdateCompanyIndexStatus;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.pages.AppBaseActivity;
import com.cyneto.dyrsjm.pages.mine.login.LoginActivity;
import com.cyneto.dyrsjm.utils.Constants;
import com.cyneto.dyrsjm.utils.RequestUtil;
import com.cyneto.dyrsjm.views.JMBottomButtonView;
import com.cyneto.dyrsjm.views.JMLabel;
import com.cyneto.dyrsjm.widget.CategoryView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

import static com.cyneto.dyrsjm.utils.Constants.COMPANY_INFO_STATUS.CERTIFICATION_REJECTED;
import static com.cyneto.dyrsjm.utils.Constants.COMPANY_INFO_STATUS.CERTIFICATION_SUCCESS;

public class ManageCategoryActivity extends AppBaseActivity {

    /**
     * Intent extra key for the mode: startActivity stores its requestCode argument under it, and
     * onCreate reads it back into currentType.
     */
    public static final String CATEGORY_TYPE = "category_type";
    private JMBottomButtonView jmBtnSave;
    private JMLabel jmStatus;
    private TextView tvItemWarnInfo;
    private LinearLayout llContainer;
    /**
     * CATEGORY_ADD and CATEGORY_EDIT are the two mode values; with any other value in currentType,
     * the save click does nothing.
     */
    public static final int CATEGORY_ADD = 0x24;
    public static final int CATEGORY_EDIT = 0x25;

    /**
     * Stays CATEGORY_ADD when the intent carries no mode extra, because getIntExtra then returns
     * this same default.
     */
    private int currentType = CATEGORY_ADD;

    /**
     * requestCode is not used for a result here; it is only passed through as the mode.
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context, start
     * this screen.
     */
    public static void startActivity(Context context, int requestCode) {
        Intent intent = new Intent(context, ManageCategoryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(CATEGORY_TYPE, requestCode);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_category);

        // findViews runs before currentType is read, which is fine: the click listener reads
        // currentType only at click time, and fetchData is posted to run later.
        findViews();

        if (getIntent() != null) {
            currentType = getIntent().getIntExtra(CATEGORY_TYPE, CATEGORY_ADD);
        }
    }

    private HeadView mHeadView;

    /**
     * initHead already looks up the head view, so mHeadView is assigned the same view twice here.
     */
    private void findViews() {
        initHead();
        mHeadView = (HeadView) findViewById(R.id.head_view);
        llContainer = (LinearLayout) findViewById(R.id.ll_container);
        jmBtnSave = (JMBottomButtonView) findViewById(R.id.jm_btn_save);
        jmStatus = (JMLabel) findViewById(R.id.jm_status);
        tvItemWarnInfo = (TextView) findViewById(R.id.tv_item_warn_info);
        // post queues fetchData on the main thread, so the loading dialog and the request start
        // only after onCreate has returned.
        mHeadView.post(new Runnable() {
            @Override
            public void run() {
                fetchData();
            }
        });
        jmBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交
                if (currentType == CATEGORY_ADD) {
                    doSubmitSuggestion();
                } else if (currentType == CATEGORY_EDIT) {
                    doSubmitSuggestionEdit();
                }

            }
        });
    }

    /**
     * The title is set twice; the literal set at the end replaces the string-resource title.
     */
    private void initHead() {
        mHeadView = (HeadView) findViewById(R.id.head_view);
        mHeadView.setBackgroundResource(R.color.color_white);
        mHeadView.setTitleColor(R.color.color_text_deep);
        mHeadView.setRightOneBtnGone();
        mHeadView.setRightTwoBtnGone();

        mHeadView.setTitle(getString(R.string.text_user_info));

        mHeadView.setLeftBtn(R.mipmap.arrow_left, new HeadView.OnButtonClickListener()

        {
            @Override
            public void onClick(View v) {
                finish();
            }

        });

        mHeadView.setTitle("经营品类");
    }


    /**
     * Used in add mode. Only non-empty selections are kept; for example, views returning "3", ""
     * and "7" produce "3,7". If nothing is selected, or the category fetch has not filled
     * categoryViews yet, only a prompt toast is shown and no request is sent.
     */
    private void doSubmitSuggestion() {
        List<String> selectDataList = new ArrayList<>();
        for (int i = 0; i < categoryViews.size(); i++) {
            if (!TextUtils.isEmpty(categoryViews.get(i).getSelectData())) {
                selectDataList.add(categoryViews.get(i).getSelectData());
            }
        }
        final String category_ids = TextUtils.join(",", selectDataList);
        if (TextUtils.isEmpty(category_ids)) {
            ToastView.showAutoDismiss(getApplicationContext(), "请选择品类");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("category_id", category_ids);

        GeneralServiceBiz.getInstance(getApplicationContext()).submitCategoryAdd(params, new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastView.showNetWorkExceptionAutoDissmiss(getApplicationContext(), e);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {

                // Both RESPONSE_OK and RESPONSE_4_COMPANY_APPLY count as success: the screen
                // closes and the user info is requested again.
                if (Constants.RESPONSE_OK.equals(baseResponse.getCode())
                        || Constants.RESPONSE_4_COMPANY_APPLY.equals(baseResponse.getCode())) {
                    ManageCategoryActivity.this.finish();
                    RequestUtil.getRequestUtil().requestUserInfo(ManageCategoryActivity.this, null);
                } else if (Constants.RESPONSE_RELOGIN.equals(baseResponse.getCode())) {
                    ToastView.showAutoDismiss(getApplicationContext(), baseResponse.getDescription());
                    LoginActivity.startActivityForceExit(getApplicationContext());
                } else {
                    ToastView.showAutoDismiss(getApplicationContext(), baseResponse.getDescription());
                }
            }

        });

    }

    /**
     * Edit-mode counterpart of doSubmitSuggestion, with the same collection and empty check but
     * the edit endpoint. On success it shows the server description, posts an event and closes.
     */
    private void doSubmitSuggestionEdit() {
        List<String> selectDataList = new ArrayList<>();
        for (int i = 0; i < categoryViews.size(); i++) {
            if (!TextUtils.isEmpty(categoryViews.get(i).getSelectData())) {
                selectDataList.add(categoryViews.get(i).getSelectData());
            }
        }
        final String category_ids = TextUtils.join(",", selectDataList);
        if (TextUtils.isEmpty(category_ids)) {
            ToastView.showAutoDismiss(getApplicationContext(), "请选择品类");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("category_id", category_ids);

        GeneralServiceBiz.getInstance(getApplicationContext()).submitCategoryEdit(params, new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastView.showNetWorkExceptionAutoDissmiss(getApplicationContext(), e);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {

                // Each branch below shows the description once.
                if (Constants.RESPONSE_OK.equals(baseResponse.getCode())
                        ) {
                    ToastView.showAutoDismiss(getApplicationContext(), baseResponse.getDescription());

                    // Posted before finish, so EventBus subscribers can refresh the company index
                    // status.
                    EventBus.getDefault().post(new OnUpdateCompanyIndexStatus());
                    ManageCategoryActivity.this.finish();

                } else if (Constants.RESPONSE_RELOGIN.equals(baseResponse.getCode())) {

                    ToastView.showAutoDismiss(getApplicationContext(), baseResponse.getDescription());
                    LoginActivity.startActivityForceExit(getApplicationContext());
                } else {
                    ToastView.showAutoDismiss(getApplicationContext(), baseResponse.getDescription());
                }
            }

        });

    }

    /**
     * Filled by addViews in server list order and read by both submit methods; it stays empty
     * until the category fetch succeeds.
     */
    private List<CategoryView> categoryViews = new ArrayList<>();

    /**
     * Sends no parameters. The loading dialog is dismissed in onCompleted on success and in
     * onError on failure.
     */
    private void fetchData() {
        ProgressDialogUtil.showLoadingDialog(this, R.string.loading);
        RequestParams params = new RequestParams();
        GeneralServiceBiz.getInstance(getApplicationContext()).getCategoryList(params, new Observer<BaseResponse<BaseCompanyInfoListResponseData<CategoryBean>>>() {
            @Override
            public void onCompleted() {
                ProgressDialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogUtil.dismissLoadingDialog();
                ToastView.showNetWorkExceptionAutoDissmiss(getApplicationContext(), e);
            }

            @Override
            public void onNext(BaseResponse<BaseCompanyInfoListResponseData<CategoryBean>> baseResponse) {

                if (Constants.RESPONSE_OK.equals(baseResponse.getCode())) {

                    // When the status is CERTIFICATION_SUCCESS the save button is hidden, leaving
                    // the screen read-only; every other status shows the button.
                    if (baseResponse.getData().getModular_status() == CERTIFICATION_SUCCESS) {
                        jmBtnSave.setVisibility(View.GONE);
                    } else {
                        jmBtnSave.setVisibility(View.VISIBLE);
                    }
                    jmStatus.setVisibility(View.VISIBLE);
                    jmStatus.setCompanyIdentifyStatusItem(baseResponse.getData().getModular_status(), baseResponse.getData().getModular_status_name());
                    // Only a CERTIFICATION_REJECTED status shows the server comment, as the reason
                    // text; otherwise the warning line stays hidden.
                    if (baseResponse.getData().getModular_status() == CERTIFICATION_REJECTED) {
                        tvItemWarnInfo.setVisibility(View.VISIBLE);
                        tvItemWarnInfo.setText(baseResponse.getData().getComment());
                    } else {
                        tvItemWarnInfo.setVisibility(View.GONE);
                    }
                    addViews(baseResponse.getData());

                } else if (Constants.RESPONSE_RELOGIN.equals(baseResponse.getCode())) {

                    ToastView.showAutoDismiss(getApplicationContext(), baseResponse.getDescription());
                    LoginActivity.startActivityForceExit(ManageCategoryActivity.this);
                } else {
                    ToastView.showAutoDismiss(getApplicationContext(), baseResponse.getDescription());
                }
            }

        });
    }


    /**
     * Clears categoryViews and then appends one CategoryView per list entry to both the list and
     * llContainer. Each view receives the modular status as well as its bean.
     */
    private void addViews(BaseCompanyInfoListResponseData<CategoryBean> baseCompanyInfoListResponseData) {
        categoryViews.clear();
        for (int i = 0; i < baseCompanyInfoListResponseData.getList().size(); i++) {
            CategoryView categoryView = new CategoryView(this, baseCompanyInfoListResponseData.getModular_status());
            categoryView.setData(baseCompanyInfoListResponseData.getList().get(i));
            categoryViews.add(categoryView);
            llContainer.addView(categoryView);
        }
    }


    @Override
    public String getPageId() {
        // No page id is reported for this screen.
        return null;
    }
}
