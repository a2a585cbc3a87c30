/*
 * Lets a company choose a qualification type and attach images, then submits both to the server.
 * The type list comes from the cached CompanyConfig, which is fetched from the server when the
 * cache is empty. Picking an entry in the bottom-sheet dialog stores its id and shows its label.
 * Save checks the selection and the images, sends the request, and on success posts
 * OnUpdateCompanyIndexStatus and closes. Activity and permission results are forwarded to the
 * image grid.
 */
package com.cyneto.dyrsjm.pages.mine.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.raltetor.base.common.widget.HeadView;
import com.raltetor.base.common.widget.ToastView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.CompanyConfig;
import com.cyneto.dyrsjm.callback.OnUpdateCompanyIndexStatus;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.pages.AppBaseActivity;
import com.cyneto.dyrsjm.pages.mine.login.LoginActivity;
import com.cyneto.dyrsjm.utils.Constants;
import com.cyneto.dyrsjm.utils.sputil.CompanyConfigSpUtil;
import com.cyneto.dyrsjm.views.AddImageGridLastButton;
import com.cyneto.dyrsjm.views.JMBottomButtonView;
import com.cyneto.dyrsjm.views.JMCompanyInfoItemView;
import com.cyneto.dyrsjm.views.JMDialogFragmentBottomList;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

public class SubmitQualificationActivity extends AppBaseActivity {
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SubmitQualificationActivity.class);
        context.startActivity(intent);
    }

    /**
     * Id of the chosen type, set only by the dialog's click callback; while it is null or empty,
     * submit stops with a prompt.
     */
    private String typeId;
    private HeadView mHeadView;
    private JMCompanyInfoItemView jm_qfa_type ;
    private AddImageGridLastButton mAigb;
    private JMBottomButtonView jm_btn_save;
    private JMDialogFragmentBottomList jmDialogFragmentBottomList;
    /**
     * Refilled from the image grid on each submit attempt.
     */
    private String picUrls;
    private CompanyConfig companyConfig;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_qualification);
        // Must run before the dialog is configured, because setConfigItems reads companyConfig,
        // which is non-null once initParam returns.
        initParam();
        initHead();
        jm_qfa_type = (JMCompanyInfoItemView) findViewById(R.id.jm_qfa_type);
        mAigb = (AddImageGridLastButton) findViewById(R.id.aigb);
        jm_btn_save = (JMBottomButtonView) findViewById(R.id.jm_btn_save);

        jmDialogFragmentBottomList = new JMDialogFragmentBottomList();
        // When the config was not cached, these items come from the empty placeholder, and the
        // fetch callback in initParam replaces them later.
        jmDialogFragmentBottomList.setConfigItems(companyConfig.getCompany_qualification_config());
        jmDialogFragmentBottomList.setOnSelectItemListener(new JMDialogFragmentBottomList.OnSelectItemListener() {
            @Override
            public void click(String content, String id) {
                // Keeps the id for the request, while the visible label is only for display.
                typeId = id;
                jm_qfa_type.setEtItemContent(content);
                jmDialogFragmentBottomList.dismiss();
            }

            @Override
            public void clickCancel() {
                jmDialogFragmentBottomList.dismiss();
            }
        });
        jm_qfa_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isAdded check keeps a second tap from adding the dialog fragment again while
                // it is still showing.
                if (!jmDialogFragmentBottomList.isAdded()) {
                    jmDialogFragmentBottomList.show(getSupportFragmentManager(), "dialog");
                }
            }
        });
        jm_btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSubmitQualification();
            }
        });
    }

    private void initHead() {
        mHeadView = (HeadView) findViewById(R.id.head_view);
        mHeadView.setBackgroundResource(R.color.color_white);
        mHeadView.setTitleColor(R.color.color_text_deep);
        mHeadView.setRightOneBtnGone();
        mHeadView.setRightTwoBtnGone();
        mHeadView.setTitle("企业资质");
        mHeadView.setLeftBtn(R.mipmap.arrow_left, new HeadView.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initParam() {
        companyConfig = CompanyConfigSpUtil.getCompanyConfig(this);
        if (companyConfig==null){
            // With nothing cached, the page starts on an empty config and fetches it from the
            // server. The callback then rereads it from the cache into the field and the dialog.
            companyConfig = new CompanyConfig();
            GeneralServiceBiz.getInstance(this).getCompanyConfig(new Runnable() {
                @Override
                public void run() {
                    companyConfig=CompanyConfigSpUtil.getCompanyConfig(SubmitQualificationActivity.this);
                    jmDialogFragmentBottomList.setConfigItems(companyConfig.getCompany_qualification_config());
                }
            });
        }
    }


    /**
     * Checks run in this order: type first, then images. Each failed check shows a toast and
     * returns before any request is built.
     */
    private void doSubmitQualification() {
        picUrls = mAigb.getSubmitStingUrl();
        if (TextUtils.isEmpty(typeId)) {
            ToastView.showAutoDismiss(getApplicationContext(), "请选择类别");
            return;
        }

        if (TextUtils.isEmpty(picUrls)) {
            ToastView.showAutoDismiss(getApplicationContext(), "请上传图片");
            return;
        }

        RequestParams params = new RequestParams();
        // The server receives the selected type id as "type" and the grid's URL string as "pic".
        params.put("type", typeId);
        params.put("pic",picUrls);
        GeneralServiceBiz.getInstance(getApplicationContext()).doSubmitQualification(params, new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A network or parse failure only shows a toast, and the page stays open for
                // another try.
                ToastView.showNetWorkExceptionAutoDissmiss(getApplicationContext(), e);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                // The three branches are keyed on the response code. OK shows the server message,
                // notifies EventBus subscribers so the company status can refresh, and closes the
                // page. RELOGIN forces the user back to login. Any other code only shows the
                // server's description.
                if (Constants.RESPONSE_OK.equals(baseResponse.getCode())){
                    ToastView.showAutoDismiss(getApplicationContext(), baseResponse.getDescription());
                    EventBus.getDefault().post(new OnUpdateCompanyIndexStatus());
                    finish();
                }else if(Constants.RESPONSE_RELOGIN.equals(baseResponse.getCode())){
                    ToastView.showAutoDismiss(getApplicationContext(), baseResponse.getDescription());
                    LoginActivity.startActivityForceExit(getApplicationContext());
                }else {
                    ToastView.showAutoDismiss(getApplicationContext(), baseResponse.getDescription());
                }
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to the grid along with its request code.
        mAigb.setActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results reach the grid the same way, unfiltered.
        mAigb.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public String getPageId() {
        return null;
    }
}
