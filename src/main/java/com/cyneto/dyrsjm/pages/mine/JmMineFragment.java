/*
 * Runs the account tab: it binds the header and menu views, routes every tap through one onClick
 * switch, and repaints the panels to match the stored login and audit state. setLoginStatus is the
 * only repaint path. It runs when the tab becomes visible (after RequestUtil refreshes the user),
 * when a ChangUserInfoEvent arrives on the default EventBus, after a logout completes, and after a
 * fresh user fetch is saved. A picked photo moves through onActivityResult, compressWithLs,
 * uploadImg, doSubmitSuggestion and getUserInfo, and each step starts the next from its server
 * callback.
 */
package com.cyneto.dyrsjm.pages.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetor.base.common.utils.imageCompression.CompressHelper;
import com.raltetor.base.common.widget.AlertDialogUtil;
import com.raltetor.base.common.widget.ToastView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.UploadPhotoBean;
import com.cyneto.dyrsjm.bean.User;
import com.cyneto.dyrsjm.callback.ChangUserInfoEvent;
import com.cyneto.dyrsjm.callback.OnTenderOpenNoticeEvent;
import com.cyneto.dyrsjm.callback.UpdateHonmePageEvent;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.net.UserLoginBiz;
import com.cyneto.dyrsjm.pages.AppBaseFragment;
import com.cyneto.dyrsjm.pages.main.HelpCenterActivity;
import com.cyneto.dyrsjm.pages.main.LeaveMessageActivity;
import com.cyneto.dyrsjm.pages.mine.company.CheckReportActivity;
import com.cyneto.dyrsjm.pages.mine.company.CompanyBasicInfoActivity;
import com.cyneto.dyrsjm.pages.mine.company.CompanyInfoActivity;
import com.cyneto.dyrsjm.pages.mine.company.CompanyInfoIndexActivity;
import com.cyneto.dyrsjm.pages.mine.company.CompanyNameActivity;
import com.cyneto.dyrsjm.pages.mine.company.ManageCategoryActivity;
import com.cyneto.dyrsjm.pages.mine.login.LoginActivity;
import com.cyneto.dyrsjm.pages.mine.login.SettingPassWordActivity;
import com.cyneto.dyrsjm.pages.tender.LookMoreActivity;
import com.cyneto.dyrsjm.utils.Constants;
import com.cyneto.dyrsjm.utils.RequestUtil;
import com.cyneto.dyrsjm.utils.RunTimeConstant;
import com.cyneto.dyrsjm.utils.sputil.AppInfoSPUtil;
import com.cyneto.dyrsjm.utils.sputil.LoginUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.widget.PhotoPickUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observer;

/**
 * The fragment is its own OnClickListener, so each view registered in initView must have a
 * matching case in onClick to do anything.
 */
public class JmMineFragment extends AppBaseFragment implements View.OnClickListener {

    private ConstraintLayout rlUserInfoPanel;
    private ImageView ivHeadImg;
    private TextView tvName;
    /**
     * tvStatus is shown only for audit status 0, while tv_status_auth carries the text and badge
     * for statuses 1, 2 and 3.
     */
    private TextView tvStatus,tv_status_auth;
    private TextView tvPhone;
    private RelativeLayout rlCompany;
    private TextView tvCompanyInfo;
    /**
     * llUnLogin, llCommonUser and llVipUser are alternative panels: each handled branch of
     * setLoginStatus makes one visible and hides the other two.
     */
    private LinearLayout llUnLogin;
    private RelativeLayout llCommonUser;
    private TextView tvApplyJoin;
    private LinearLayout llVipUser;
    private TextView tvLicense;
    private TextView tvReport;
    private TextView tvTemplate;
    private TextView tvCategory;
    private LinearLayout llNotice;
    private LinearLayout llBid;
    private LinearLayout llMessage;
    private LinearLayout llHelpCenter;
    private LinearLayout llRecommend;
    private LinearLayout llAboutUs;
    private LinearLayout llSettingPassword;
    private TextView tvExit;
    private TextView tvVersion;
    private LinearLayout llLicense;
    private LinearLayout llReport;
    private LinearLayout llTemplate;
    private LinearLayout llCategory;
    /**
     * An ImageView used as a dot, shown or hidden only by onOpenTederNotice.
     */
    private ImageView tvOpenTenderNotice;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view) {
        rlUserInfoPanel = view.findViewById(R.id.rl_user_info_panel);
        ivHeadImg = view.findViewById(R.id.iv_head_img);
        tvName = view.findViewById(R.id.tv_name);
        tvStatus = view.findViewById(R.id.tv_status);
        tv_status_auth = view.findViewById(R.id.tv_status_auth);
        tvPhone = view.findViewById(R.id.tv_phone);
        rlCompany = view.findViewById(R.id.rl_company);
        tvCompanyInfo = view.findViewById(R.id.tv_company_info);
        llUnLogin = view.findViewById(R.id.ll_un_login);
        llCommonUser = view.findViewById(R.id.ll_common_user);
        tvApplyJoin = view.findViewById(R.id.tv_apply_join);
        llVipUser = view.findViewById(R.id.ll_vip_user);
        tvLicense = view.findViewById(R.id.tv_license);
        tvReport = view.findViewById(R.id.tv_report);
        tvTemplate = view.findViewById(R.id.tv_template);
        tvCategory = view.findViewById(R.id.tv_category);
        llNotice = view.findViewById(R.id.ll_notice);
        llBid = view.findViewById(R.id.ll_bid);
        llMessage = view.findViewById(R.id.ll_message);
        llHelpCenter = view.findViewById(R.id.ll_help_center);
        llRecommend = view.findViewById(R.id.ll_recommend);
        llAboutUs = view.findViewById(R.id.ll_about_us);
        llSettingPassword = view.findViewById(R.id.ll_setting_password);
        tvExit = view.findViewById(R.id.tv_exit);
        tvVersion = view.findViewById(R.id.tv_version);
        llLicense = view.findViewById(R.id.ll_license);
        llReport = view.findViewById(R.id.ll_report);
        llTemplate = view.findViewById(R.id.ll_template);
        llCategory = view.findViewById(R.id.ll_category);
        tvOpenTenderNotice=view.findViewById(R.id.tv_open_tender_notice);

        ivHeadImg.setOnClickListener(this);
        llNotice.setOnClickListener(this);
        llBid.setOnClickListener(this);
        llMessage.setOnClickListener(this);
        llHelpCenter.setOnClickListener(this);
        llRecommend.setOnClickListener(this);
        llAboutUs.setOnClickListener(this);
        llSettingPassword.setOnClickListener(this);
        tvExit.setOnClickListener(this);

        rlCompany.setOnClickListener(this);//公司信息
        tvApplyJoin.setOnClickListener(this);//申请加入
        tvName.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        llLicense.setOnClickListener(this);
        llReport.setOnClickListener(this);
        llTemplate.setOnClickListener(this);
        llCategory.setOnClickListener(this);

        // The format uses positional argument 1, so the label is the fixed prefix followed by "V"
        // and RunTimeConstant.APP_VERSION.
        tvVersion.setText(String.format("版本号： V%1$s", RunTimeConstant.APP_VERSION));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with unregister in onDestroy. Without that pair the default bus
        // would keep a reference to this fragment after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onChangUserInfo(ChangUserInfoEvent event){
        setLoginStatus();
    }

    @Subscribe
    public void onOpenTederNotice(OnTenderOpenNoticeEvent event){
        // A true isShowDot makes the dot VISIBLE; false removes it with GONE, so it takes no
        // layout space.
        tvOpenTenderNotice.setVisibility(event.isShowDot()?View.VISIBLE:View.GONE);
    }

    //登陆后设置对应界面
    private void setLoginStatus(){
        // Both status labels are hidden first, so each branch turns on only the label it needs. An
        // audit status outside 0–3 leaves both hidden and leaves the panels as an earlier pass set
        // them.
        tvStatus.setVisibility(View.GONE);//是否为认证用户
        tv_status_auth.setVisibility(View.GONE);
        // The branch depends only on LoginUtil's stored login flag, not on a server check.
        if (!LoginUtil.isUserLogin(mContext)) {
            //未登陆，显示未登陆panel
            ivHeadImg.setImageResource(R.mipmap.logo_unlogin);
            tvExit.setVisibility(View.GONE);
            llSettingPassword.setVisibility(View.GONE);
            llUnLogin.setVisibility(View.VISIBLE);
            llCommonUser.setVisibility(View.GONE);
            llVipUser.setVisibility(View.GONE);
            rlCompany.setVisibility(View.GONE);
            tvName.setText("点击登录");
            tvPhone.setText("欢迎来到易链");

        } else {

            // Logged-in users get the exit button and password row back, which the logged-out
            // branch hid.
            ivHeadImg.setImageResource(R.mipmap.logo_login);
            tvExit.setVisibility(View.VISIBLE);
            llSettingPassword.setVisibility(View.VISIBLE);
            User user = LoginUtil.getUserInfo(mContext);
            tvName.setText(user.getCompany_name());
            tvPhone.setText(user.getLogin_name());

            // Audit status mapping: 2 gives the certified label in yellow with a badge, 1 or 3
            // give the pending label in white with no badge, and both go through setVerifyView.
            // Status 0 shows the plain-user panel instead.
            if(user.getAudit_status()==2){
                //认证用户
                tv_status_auth.setVisibility(View.VISIBLE);
                tv_status_auth.setText("认证用户");
                tv_status_auth.setTextColor(Color.parseColor("#FFD712"));
                Drawable drawable = getResources().getDrawable(R.mipmap.renzheng);
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_status_auth.setCompoundDrawables(drawable, null, null, null);
                setVerifyView(user);
            }else if(user.getAudit_status()==1||user.getAudit_status()==3){
                //待认证用户
                tv_status_auth.setVisibility(View.VISIBLE);
                tv_status_auth.setText("待认证用户");
                tv_status_auth.setTextColor(Color.parseColor("#FFFFFF"));
                // Clears the badge, because the same TextView may still hold it from an earlier
                // status-2 pass.
                tv_status_auth.setCompoundDrawables(null, null, null, null);
                setVerifyView(user);
            }else if(user.getAudit_status()==0 ){
                // 普通用户
                tvStatus.setVisibility(View.VISIBLE);
                // A plain user never sees the company row, so its tap target is unreachable in
                // this state.
                rlCompany.setVisibility(View.GONE);
                llUnLogin.setVisibility(View.GONE);
                llCommonUser.setVisibility(View.VISIBLE);
                llVipUser.setVisibility(View.GONE);
                tvPhone.setText(user.getLogin_name());
            }

        }
    }

    /**
     * Shows the company row and the verified-user panel, then paints four rows. A server flag
     * equal to 1 gives blue "uploaded" text (#4678F6), and any other value, such as 0 or 2, gives
     * grey "not uploaded" text (#999999).
     */
    private void setVerifyView(User user) {
        rlCompany.setVisibility(View.VISIBLE);
        llUnLogin.setVisibility(View.GONE);
        llCommonUser.setVisibility(View.GONE);
        llVipUser.setVisibility(View.VISIBLE);
        //营业执照
        if (user.getAuth_license() == 1) {
            tvLicense.setText("已上传");
            tvLicense.setTextColor(Color.parseColor("#4678F6"));
        } else {
            tvLicense.setText("未上传");
            tvLicense.setTextColor(Color.parseColor("#999999"));
        }
        //财务报表
        if (user.getAuth_report() == 1) {
            tvReport.setText("已上传");
            tvReport.setTextColor(Color.parseColor("#4678F6"));
        } else {
            tvReport.setText("未上传");
            tvReport.setTextColor(Color.parseColor("#999999"));
        }
        //招标模板
        if(AppInfoSPUtil.getIsDownload(mContext,LoginUtil.getUserId(mContext))){
            tvTemplate.setText("已获取");
            tvTemplate.setTextColor(Color.parseColor("#4678F6"));
        }else{
            tvTemplate.setText("未获取");
            tvTemplate.setTextColor(Color.parseColor("#999999"));
        }
        //主营类目
        if (user.getAuth_category() == 1) {
            tvCategory.setText("已上传");
            tvCategory.setTextColor(Color.parseColor("#4678F6"));
        } else {
            tvCategory.setText("未上传");
            tvCategory.setTextColor(Color.parseColor("#999999"));
        }
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInvisibleCallbacks) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInvisibleCallbacks);
        if (isVisibleToUser){
            RequestUtil.getRequestUtil().requestUserInfo(mContext, new Runnable() {
                @Override
                public void run() {
                    setLoginStatus();
                }
            });
        }
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The three header views share one case. When the user is already logged in, a tap on
            // them does nothing.
            case R.id.iv_head_img:
            case R.id.tv_name:
            case R.id.tv_phone:
                if(!LoginUtil.isUserLogin(mContext)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.ll_notice:
                //招标公示
                if (!LoginUtil.isUserLogin(mContext)) {
                    LoginActivity.startActivity(mContext, "");
                } else {
                    MyBidOpenNoticeActivity.startActivity(mContext);
                }
                break;

            case R.id.ll_bid:
                if (!LoginUtil.isUserLogin(mContext)) {
                    LoginActivity.startActivity(mContext, "");
                } else {
                    //我的投标
                    MyTenderActivity.startActivity(mContext);
                }
                break;
            case R.id.ll_message:
                //留言建议
                LeaveMessageActivity.startActivity(mContext);
                break;
            case R.id.ll_help_center:
                //帮助中心
                HelpCenterActivity.startActivity(mContext);
                break;
            case R.id.ll_recommend:
                //推荐易链
                RecommendActivity.startActivity(mContext);
                break;
            case R.id.ll_about_us:
                //关于我们
                AboutUsActivity.startActivity(mContext);
                break;
            case R.id.ll_setting_password:
                //修改密码
                if (!LoginUtil.isUserLogin(mContext)) {
                    LoginActivity.startActivity(mContext, "");
                } else {
                    SettingPassWordActivity.startActivity(mContext);
                }
                break;
            case R.id.tv_exit:
                //退出登陆
                doLogout();
                break;
            // Reachable only after setVerifyView has made the company row visible.
            case R.id.rl_company:
                //公司信息
                CompanyInfoIndexActivity.startActivity(mContext);
                break;
            case R.id.tv_apply_join:
                //申请加入
                checkApplicationState();
                break;
            case R.id.ll_license:
                //营业执照
                CompanyBasicInfoActivity.startActivity(mContext);
                break;
            case R.id.ll_report:
                //审计报表
                CheckReportActivity.startActivity(mContext);
                break;
            case R.id.ll_template:
                //招标模板
                LookMoreActivity.startActivity(mContext, "", "产品明细模版", LookMoreActivity.FILE_PRICE_TPL);
                break;
            case R.id.ll_category:
                //主营类目
                ManageCategoryActivity.startActivity(mContext, ManageCategoryActivity.CATEGORY_EDIT);
                break;


        }
    }

    //检测申请流程
    private void checkApplicationState() {
        // Opens the first unfinished step of the application. If any of company name, business
        // name, mobile or email is empty, it opens the name screen. Otherwise, if company type or
        // nature is 0 or the address is empty, it opens the basic-info screen. Otherwise it opens
        // category add. Example: all four header fields filled, type 3 and nature 0 opens the
        // basic-info screen. A null user opens nothing.
        User user = LoginUtil.getUserInfo(mContext);
        if (null != user) {
            // TextUtils.isEmpty counts both null and "" as missing.
            if (TextUtils.isEmpty(user.getCompany_name()) ||
                    TextUtils.isEmpty(user.getBusiness_name()) ||
                    TextUtils.isEmpty(user.getBusiness_mobile()) ||
                    TextUtils.isEmpty(user.getBusiness_email())) {
                //公司抬头
                CompanyNameActivity.startActivity(mContext);
            } else if (user.getCompany_type()==0 ||
                    user.getCompany_nature()==0 ||
                    TextUtils.isEmpty(user.getCompany_address())) {
                //基本信息
                CompanyInfoActivity.startActivity(mContext);
            }else if( user.getCompany_type()!=0 &&
                    user.getCompany_nature()!=0 &&
                    !TextUtils.isEmpty(user.getCompany_address())){
                //主营采购品目
                ManageCategoryActivity.startActivity(mContext, ManageCategoryActivity.CATEGORY_ADD);
            }
        }
    }

    //执行退出登陆
    private void doLogout() {
        // Nothing is cleared when the confirmation is shown. The left button only dismisses, and
        // only the right button starts requestLogout.
        new AlertDialogUtil.AlertDialogBuilder().setContent("确定退出登录？")
                .setLeftBtnStr("取消")
                .setRightBtnStr("确定")
                .showAlertDialog(getActivity(), new AlertDialogUtil.OnClickListener() {
                    @Override
                    public void onLeftButtonClickListener() {

                    }

                    @Override
                    public void onRightButtonClickListener() {

                        requestLogout();
                    }
                });
    }

    private void requestLogout() {
        // onNext posts UpdateHonmePageEvent for each response. Only onCompleted clears the stored
        // login and repaints, so after onError (rx delivers one or the other, never both) the user
        // stays logged in locally and sees only a toast.
        UserLoginBiz.getInstance(mContext.getApplicationContext()).userLogout(new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {
                // Local data must be cleared before setLoginStatus runs, because the repaint reads
                // the login flag back from LoginUtil.
                LoginUtil.deleteAllWithoutLastUserName(mContext);
                setLoginStatus();
            }

            @Override
            public void onError(Throwable e) {
                ToastView.showNetWorkExceptionAutoDissmiss(mContext.getApplicationContext(), e);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                EventBus.getDefault().post(new UpdateHonmePageEvent());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoPickUtils decides from the request and result codes whether this result is a pick
        // and calls the handler. Only a successful pick is acted on; fail, cancel and preview-back
        // are ignored.
        PhotoPickUtils.onActivityResult(requestCode, resultCode, data, new PhotoPickUtils.PickHandler() {
            @Override
            public void onPickSuccess(ArrayList<String> photos) {
                // Only the first picked path is used, even when several photos come back.
                setImageUrl(photos.get(0));
            }

            @Override
            public void onPickFail(String errorMsg) {

            }

            @Override
            public void onPickCancle() {

            }

            @Override
            public void onPreviewBack(ArrayList<String> photos) {

            }
        });
    }


    /**
     * Entry point for a chosen image path; it only forwards to compression.
     */
    public void setImageUrl(String imgUrl) {
        compressWithLs(imgUrl);
    }

    /**
     * Simplest usage to compress a photo(照片压缩处理)
     */
    public void compressWithLs(String currentCompressPicFilePath) {
        // Network URLs (http or https) are skipped entirely, so only local file paths get
        // compressed and uploaded.
        if (!URLUtil.isNetworkUrl(currentCompressPicFilePath)) {
            File file = new File(currentCompressPicFilePath);
            // CompressHelper writes a compressed copy, and that copy's absolute path is what gets
            // uploaded.
            File thumb = CompressHelper.getDefault(mContext).compressToFile(file);
            uploadImg(thumb.getAbsolutePath(), currentCompressPicFilePath);
        }
    }

    private void uploadImg(String path, String originalPath) {
        // The progress toast is shown before the request starts. The upload is tagged with module
        // "company" plus the stored user id and token.
        ToastView.showAutoDismiss(mContext, "图片上传中");
        RequestParams params = new RequestParams();
        params.put("module", "company");
        params.put("user_id", LoginUtil.getUserId(mContext));
        params.put("token", LoginUtil.getAppToken(mContext));
        UserLoginBiz.getInstance(mContext.getApplicationContext()).uploadImg(params, path, new Observer<BaseResponse<List<UploadPhotoBean>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastView.showNetWorkExceptionAutoDissmiss(mContext.getApplicationContext(), e);
            }

            @Override
            public void onNext(BaseResponse<List<UploadPhotoBean>> baseResponse) {
                // Only a code equal to RESPONSE_OK continues the chain. The no-permission code and
                // every other code just show the server description.
                if (baseResponse.getCode().equals(Constants.RESPONSE_OK)) {
                    // The preview address of the first returned item is what gets submitted.
                    String pic = baseResponse.getData().get(0).getPreview();
                    doSubmitSuggestion(pic);
                } else if (Constants.RESPONSE_NO_PERMISSIONS.equals(baseResponse.getCode())) {
                    ToastView.showAutoDismiss(mContext, baseResponse.getDescription());
                } else {
                    ToastView.showAutoDismiss(mContext, baseResponse.getDescription());
                }
            }
        });
    }


    /**
     * 提交上传后的图片地址
     *
     * @param pic 图片预览地址
     */
    private void doSubmitSuggestion(String pic) {
        // The preview address is the only parameter sent with the license edit request.
        RequestParams requestParams = new RequestParams();
        requestParams.put("pic", pic);

        GeneralServiceBiz.getInstance(mContext.getApplicationContext()).submitLicenseEdit(requestParams, new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastView.showNetWorkExceptionAutoDissmiss(mContext.getApplicationContext(), e);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                // The server description is shown once for every response code.
                if (Constants.RESPONSE_OK.equals(baseResponse.getCode())) {
                    ToastView.showAutoDismiss(mContext.getApplicationContext(), baseResponse.getDescription());
                    getUserInfo();
                } else if (Constants.RESPONSE_RELOGIN.equals(baseResponse.getCode())) {
                    ToastView.showAutoDismiss(mContext.getApplicationContext(), baseResponse.getDescription());
                    LoginActivity.startActivityForceExit(mContext);
                } else {
                    ToastView.showAutoDismiss(mContext.getApplicationContext(), baseResponse.getDescription());
                }
            }
        });
    }

    /**
     * Fetches the user with empty parameters. Non-OK codes are ignored without a message, and only
     * network errors show a toast.
     */
    private void getUserInfo() {
        RequestParams requestParams = new RequestParams();
        UserLoginBiz.getInstance(mContext.getApplicationContext()).getUserInfo(requestParams, new Observer<BaseResponse<User>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastView.showNetWorkExceptionAutoDissmiss(mContext.getApplicationContext(), e);
            }

            @Override
            public void onNext(BaseResponse<User> baseResponse) {
                if (Constants.RESPONSE_OK.equals(baseResponse.getCode())) {
                    // Saving must come before setLoginStatus, because the repaint reads the user
                    // back from LoginUtil; in the reverse order the new auth flags would not show
                    // until the next refresh.
                    LoginUtil.saveUserInfo(mContext.getApplicationContext(), baseResponse.getData());
                    setLoginStatus();
                }
            }
        });
    }
}
