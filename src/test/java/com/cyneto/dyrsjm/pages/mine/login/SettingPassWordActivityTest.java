/*
 * Tests the password-change screen while logged in as the seeded account, 13800000000 with
 * password 123456. The old password is typed into the field with id text_phone and the new one
 * into text_new_pwd. A good change updates the server's password, clears the local log-in and user
 * info, and opens password log-in filled with the phone and the new password. The failure test
 * checks the two empty-field toasts in order and then a wrong old password, which leaves both the
 * session and the server's password as they were.
 */
package com.cyneto.dyrsjm.pages.mine.login;

import static com.cyneto.dyrsjm.pages.mine.login.LoginActivityTest.awaitToast;
import static com.cyneto.dyrsjm.pages.mine.login.LoginActivityTest.click;
import static com.cyneto.dyrsjm.pages.mine.login.LoginActivityTest.text;
import static com.cyneto.dyrsjm.pages.mine.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyneto.dyrsjm.AppTestBase;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.utils.sputil.LoginUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Changing the password while logged in. */
public class SettingPassWordActivityTest extends AppTestBase {

    @Test
    public void changeLogsOutAndOpensPasswordLogInFilledIn() throws Exception {
        loginAs("13800000000", "123456");
        SettingPassWordActivity a = start(SettingPassWordActivity.class);
        type(a, R.id.text_phone, "123456");
        type(a, R.id.text_new_pwd, "654321");
        click(a, R.id.login_btn_into);
        // The change is a server round trip, so the screen finishing is awaited.
        await("screen closed", a::isFinishing);
        // Read after the screen finished, the success toast is the latest one.
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("654321", server.user("13800000000").getString("password"));
        assertFalse(LoginUtil.isUserLogin(a));
        // The stored user info is cleared along with the log-in flag.
        assertNull(LoginUtil.getUserInfo(a));
        Intent next = nextStarted();
        assertEquals(PassWordLoginActivity.class.getName(), next.getComponent().getClassName());
        // Built from the intent the screen started, so the phone and new password arrive as
        // extras.
        PassWordLoginActivity p = start(PassWordLoginActivity.class, next);
        assertEquals("13800000000", text(p, R.id.tv_user_name));
        assertEquals("654321", text(p, R.id.tv_password));
    }

    @Test
    public void changeRefusesMissingPasswordsAndAWrongOldOne() throws Exception {
        loginAs("13800000000", "123456");
        SettingPassWordActivity a = start(SettingPassWordActivity.class);
        // Both fields are empty; the old password is checked first.
        click(a, R.id.login_btn_into);
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        // A wrong old password that still gets past the empty check, so the next toast is about
        // the new one.
        type(a, R.id.text_phone, "000000");
        click(a, R.id.login_btn_into);
        assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.text_new_pwd, "654321");
        click(a, R.id.login_btn_into);
        awaitToast("原密码错误");
        assertFalse(a.isFinishing());
        // A refused change keeps the user logged in and the server's password at 123456.
        assertTrue(LoginUtil.isUserLogin(a));
        assertEquals("123456", server.user("13800000000").getString("password"));
    }
}
