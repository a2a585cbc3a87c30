/*
 * Checks password log-in against the server's seeded account, phone 13800000000 with password
 * 123456, using the helpers and event counter from LoginActivityTest. A good password stores the
 * user id, token, audit status and last user name and posts one home-page event; an empty password
 * is refused locally, and a wrong one leaves the screen open and the user logged out.
 */
package com.cyneto.dyrsjm.pages.mine.login;

import static com.cyneto.dyrsjm.pages.mine.login.LoginActivityTest.awaitToast;
import static com.cyneto.dyrsjm.pages.mine.login.LoginActivityTest.click;
import static com.cyneto.dyrsjm.pages.mine.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyneto.dyrsjm.AppTestBase;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.utils.sputil.LoginUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Password log-in. */
public class PassWordLoginActivityTest extends AppTestBase {

    @Test
    public void logInWithThePasswordStoresTheUser() throws Exception {
        // Registered before the screen starts so that the refresh event from the log-in is
        // counted.
        LoginActivityTest.Events events = new LoginActivityTest.Events();
        EventBus.getDefault().register(events);
        PassWordLoginActivity a = start(PassWordLoginActivity.class);
        type(a, R.id.tv_user_name, "13800000000");
        type(a, R.id.tv_password, "123456");
        click(a, R.id.login_btn_into);
        await("screen closed", a::isFinishing);
        // The seeded account has user id "1", and the server maps the stored token to that same
        // id.
        assertEquals("1", LoginUtil.getUserId(a));
        assertEquals("1", server.tokens.get(LoginUtil.getAppToken(a)));
        // The audit status stored with the user info is the seeded account's value, 2.
        assertEquals(2, LoginUtil.getUserInfo(a).getAudit_status());
        assertEquals("13800000000", LoginUtil.getLastUsername(a));
        assertEquals(1, events.homePage);
    }

    @Test
    public void logInRefusesAMissingOrWrongPassword() throws Exception {
        PassWordLoginActivity a = start(PassWordLoginActivity.class);
        type(a, R.id.tv_user_name, "13800000000");
        // The password field is still empty, so the check fails before any request.
        click(a, R.id.login_btn_into);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Differs from the seeded 123456, so the server refuses it.
        type(a, R.id.tv_password, "654321");
        click(a, R.id.login_btn_into);
        awaitToast("账号或密码错误");
        assertFalse(a.isFinishing());
        assertFalse(LoginUtil.isUserLogin(a));
    }
}
