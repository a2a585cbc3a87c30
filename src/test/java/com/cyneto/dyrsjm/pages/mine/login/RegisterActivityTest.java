/*
 * Tests the registration screen: open starts it with the LAST_PAGE extra, a code is fetched with
 * the shared askCode helper, and the form is submitted. A success stores the user with the typed
 * password on the server and opens password log-in with phone and password filled in. The failure
 * test walks the local checks in the order the screen applies them and ends with a wrong code,
 * which creates no user and keeps the screen open.
 */
package com.cyneto.dyrsjm.pages.mine.login;

import static com.cyneto.dyrsjm.pages.mine.login.LoginActivityTest.askCode;
import static com.cyneto.dyrsjm.pages.mine.login.LoginActivityTest.awaitToast;
import static com.cyneto.dyrsjm.pages.mine.login.LoginActivityTest.click;
import static com.cyneto.dyrsjm.pages.mine.login.LoginActivityTest.text;
import static com.cyneto.dyrsjm.pages.mine.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.cyneto.dyrsjm.AppTestBase;
import com.cyneto.dyrsjm.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Registration. */
public class RegisterActivityTest extends AppTestBase {

    /**
     * Both tests open the screen with LAST_PAGE set to "login", so they run from the same starting
     * page.
     */
    private RegisterActivity open() {
        return start(RegisterActivity.class, new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
                .putExtra(RegisterActivity.LAST_PAGE, "login"));
    }

    @Test
    public void registerOpensPasswordLogInFilledIn() throws Exception {
        RegisterActivity a = open();
        String code = askCode(a, R.id.tv_user_name, R.id.tv_get_vcode, "13900000004");
        type(a, R.id.tv_vcode, code);
        type(a, R.id.tv_password, "abc123");
        click(a, R.id.login_btn_register);
        await("screen closed", a::isFinishing);
        // The server keeps the password as typed, so it compares directly with "abc123".
        assertEquals("abc123", server.user("13900000004").getString("password"));
        Intent next = nextStarted();
        assertEquals(PassWordLoginActivity.class.getName(), next.getComponent().getClassName());
        // Built from the intent the register screen started, so its extras fill in phone and
        // password.
        PassWordLoginActivity p = start(PassWordLoginActivity.class, next);
        assertEquals("13900000004", text(p, R.id.tv_user_name));
        assertEquals("abc123", text(p, R.id.tv_password));
    }

    @Test
    public void registerRefusesMistakesAndAWrongCode() throws Exception {
        RegisterActivity a = open();
        click(a, R.id.login_btn_register);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.tv_user_name, "13900000005");
        // The toast order shows the empty password is reported before the phone format is checked:
        // "13900000005" passes, then the short "1390000" fails only once a password is present.
        click(a, R.id.login_btn_register);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.tv_user_name, "1390000");
        type(a, R.id.tv_password, "abc123");
        click(a, R.id.login_btn_register);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        String code = askCode(a, R.id.tv_user_name, R.id.tv_get_vcode, "13900000005");
        // Appending a digit makes the code differ from the one the server keeps.
        type(a, R.id.tv_vcode, code + "1");
        click(a, R.id.login_btn_register);
        awaitToast("验证码错误");
        // A refused code leaves no user for the phone on the server.
        assertNull(server.user("13900000005"));
        assertFalse(a.isFinishing());
    }
}
