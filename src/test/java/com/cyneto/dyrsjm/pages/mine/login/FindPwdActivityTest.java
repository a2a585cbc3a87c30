/*
 * Robolectric tests of the forgotten-password page against the fake server. `askCode` types a
 * phone number, asks for a code and checks that the button gives way to a countdown. The success
 * test reaches the page from login, types the code the server issued and checks the stored
 * password. The failure test walks the page's checks in order and confirms the password is
 * unchanged. `click`, `type` and `awaitToast` are reused from the login tests.
 */
package com.cyneto.dyrsjm.pages.mine.login;

import static com.cyneto.dyrsjm.pages.mine.login.LoginActivityTest.awaitToast;
import static com.cyneto.dyrsjm.pages.mine.login.LoginActivityTest.click;
import static com.cyneto.dyrsjm.pages.mine.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cyneto.dyrsjm.AppTestBase;
import com.cyneto.dyrsjm.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Resetting a forgotten password. */
public class FindPwdActivityTest extends AppTestBase {

    private void askCode(FindPwdActivity a, String phone) {
        type(a, R.id.text_phone, phone);
        click(a, R.id.btn_regain_code);
        // The swap happens on the tap itself, before the server answers, so it is checked even for
        // an unregistered number.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.btn_regain_code).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.text_count_down).getVisibility());
    }

    @Test
    public void resetStoresTheNewPassword() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_forget_password);
        // The forget-password link starts this page. The test then builds it from that intent.
        Intent next = nextStarted();
        assertEquals(FindPwdActivity.class.getName(), next.getComponent().getClassName());
        FindPwdActivity a = start(FindPwdActivity.class, next);
        askCode(a, "13800000000");
        awaitToast("验证码已发送");
        type(a, R.id.text_code, server.smsCode("13800000000"));
        type(a, R.id.text_new_pwd, "newpass");
        click(a, R.id.login_btn_into);
        await("screen closed", a::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // Besides finishing, the page reports RESULT_OK to the login page.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("newpass", server.user("13800000000").getString("password"));
    }

    @Test
    public void resetRefusesMistakesAnUnknownPhoneAndAWrongCode() throws Exception {
        FindPwdActivity a = start(FindPwdActivity.class);
        click(a, R.id.btn_regain_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        askCode(a, "13900000006");
        awaitToast("该手机号未注册");
        // Advancing the main looper clock 60 seconds lets the countdown run out, so the code
        // button shows again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_regain_code).getVisibility());
        type(a, R.id.text_phone, "");
        click(a, R.id.login_btn_into);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.text_phone, "1380000");
        click(a, R.id.login_btn_into);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        askCode(a, "13800000000");
        awaitToast("验证码已发送");
        // The local checks run in order: phone empty, phone format, code empty, then new password
        // empty. The code's correctness is left to the server.
        click(a, R.id.login_btn_into);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // Appending "1" to the issued code passes every local check, so only the server's reply
        // rejects it, and the password stays "123456".
        type(a, R.id.text_code, server.smsCode("13800000000") + "1");
        click(a, R.id.login_btn_into);
        assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.text_new_pwd, "newpass");
        click(a, R.id.login_btn_into);
        awaitToast("验证码错误");
        assertFalse(a.isFinishing());
        assertEquals("123456", server.user("13800000000").getString("password"));
    }
}
