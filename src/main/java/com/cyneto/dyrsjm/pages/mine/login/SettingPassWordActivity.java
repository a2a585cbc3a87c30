/*
 * Change-password screen. It reads the old and new passwords, takes the phone from the stored user
 * info, and sends all three through doUpdataPwd. On a success code it clears the stored login data
 * except the last username. It then opens PassWordLoginActivity prefilled with the phone and the
 * new password, so the user signs in again.
 */
package com.cyneto.dyrsjm.pages.mine.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetor.base.common.utils.JLog;
import com.raltetor.base.common.utils.ProgressDialogUtil;
import com.raltetor.base.common.widget.HeadView;
import com.raltetor.base.common.widget.ToastView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.net.UserLoginBiz;
import com.cyneto.dyrsjm.pages.AppBaseActivity;
import com.cyneto.dyrsjm.utils.Constants;
import com.cyneto.dyrsjm.utils.sputil.LoginUtil;

import rx.Observer;

public class SettingPassWordActivity extends AppBaseActivity {


    private HeadView mHeadView;
    private LinearLayout llInputNew;
    private EditText textOldPwd;
    private EditText textNewPwd;
    private TextView loginBtnInto;

    /**
     * Takes no extras. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
     */
    public static void startActivity( Context context) {
        Intent intent = new Intent(context, SettingPassWordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_password);
        findViews();
    }


    /**
     *页面初始化
     */
    private void findViews() {
        // The header is set up first, and both initHead and this method look up head_view.
        initHead();
        mHeadView = (HeadView) findViewById(R.id.head_view);
        llInputNew = (LinearLayout) findViewById(R.id.ll_input_new);
        // The old password is read from the input with id text_phone.
        textOldPwd = (EditText) findViewById(R.id.text_phone);
        textNewPwd = (EditText) findViewById(R.id.text_new_pwd);
        loginBtnInto = (TextView) findViewById(R.id.login_btn_into);
        loginBtnInto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doResetPwd();
            }
        });
    }


    /**
     * 动态设置导航栏
     */
    private void initHead() {
        // TAG is inherited from the base activity.
        JLog.v(TAG, "initHead");
        mHeadView = (HeadView) findViewById(R.id.head_view);

        mHeadView.setRightTwoBtnGone();
        mHeadView.setTitle("修改密码");
        mHeadView.setTitleColor(R.color.color_text_deep);
        // Only the second right button is hidden. The first keeps its text view, which is coloured
        // to match the title.
        mHeadView.getRightOneTextView().setTextColor(getResources().getColor(R.color.color_text_deep));

        mHeadView.setLeftBtn(R.mipmap.arrow_left, new HeadView.OnButtonClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /** 获取页面Id */
    @Override
    public String getPageId() {
        return null;
    }

    /**
     * 执行修改密码
     */
    private void doResetPwd() {
        // Both passwords are trimmed before checking and sending, so spaces-only input counts as
        // empty.
        String oldPwd = textOldPwd.getText().toString().trim();
        final String newPwd = textNewPwd.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            ToastView.showAutoDismiss(getApplicationContext(), "请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            ToastView.showAutoDismiss(getApplicationContext(), getString(R.string.new_password_empty));
            return;
        }
        // Relies on user info stored after login (see fetchUserInfo in PassWordLoginActivity) for
        // the login name sent as phone.
        final String phone = LoginUtil.getUserInfo(this).getLogin_name();
        ProgressDialogUtil.showLoadingDialog(this, R.string.pwd_modify);
        RequestParams reqParams = new RequestParams();
        reqParams.put("phone", phone);
        reqParams.put("old_password", oldPwd);
        reqParams.put("new_password", newPwd);
        // The loading dialog is closed in onCompleted or onError.
        UserLoginBiz.getInstance(getApplicationContext()).doUpdataPwd(reqParams, new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {
                ProgressDialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogUtil.dismissLoadingDialog();
                ToastView.showNetWorkExceptionAutoDissmiss(getApplicationContext(), e);
            }

            @Override public void onNext(BaseResponse result) {
                // The description is shown for every reply. A non-OK code leaves the screen open
                // with the inputs intact.
                ToastView.showAutoDismiss(getApplicationContext(), result.getDescription());
                if (Constants.RESPONSE_OK.equals(result.getCode())) {
                    // The stored login is cleared except the last username, and the final phone
                    // and newPwd captured above prefill the login screen.
                    LoginUtil.deleteAllWithoutLastUserName(SettingPassWordActivity.this);
                    PassWordLoginActivity.startActivity(SettingPassWordActivity.this, phone, newPwd);
                    finish();
                }
            }
        });
    }


}
