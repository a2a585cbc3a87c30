/*
 * Drives the SMS log-in screen through the shared test base: it types into fields by view id,
 * clicks, and then checks toasts, the codes, users and tokens the test server recorded, the stored
 * log-in state and the next activity the app started. The static helpers here (type, text, click,
 * awaitToast, askCode and the rest) are imported by the other log-in test classes, so a change to
 * their signatures reaches those files too. Tests that register Events on the default EventBus
 * count the home-page refresh events a log-in posts. The navigation tests check that each screen
 * finishes itself and hands the typed phone to the next screen through the started intent.
 */
package com.cyneto.dyrsjm.pages.mine.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cyneto.dyrsjm.AppTestBase;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.callback.UpdateHonmePageEvent;
import com.cyneto.dyrsjm.utils.sputil.LoginUtil;
import com.raltetor.base.common.widget.HeadView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** SMS log-in: the code button, log-in with the code, the ways to the other account screens, the forced re-login. */
public class LoginActivityTest extends AppTestBase {

    /** Counts the home-page refresh events posted. */
    public static class Events {
        /**
         * Raised once per delivered event and read only after the screen has finished, where a
         * successful log-in is expected to have made it exactly 1.
         */
        int homePage;

        /**
         * EventBus finds this method by the annotation, so it must stay public with one parameter
         * of the event type; the instance receives nothing until it is registered.
         */
        @Subscribe
        public void on(UpdateHonmePageEvent e) {
            homePage++;
        }
    }

    /**
     * The id must name an EditText: another view type fails the cast, and an id not in the layout
     * leaves a null that fails on setText.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Works for any TextView, including buttons and edit fields, and turns the CharSequence into a
     * String so assertEquals compares contents.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        // performClick runs the click listener at once on the calling thread, so local checks can
        // be asserted right away while server results still have to be awaited.
        a.findViewById(id).performClick();
    }

    /**
     * The head view's right text item is the register link on the log-in screens and the way back
     * on the register screen, as the navigation tests use it.
     */
    static void clickHeadRight(Activity a) {
        ((HeadView) a.findViewById(R.id.head_view)).getRightOneTextView().performClick();
    }

    static void awaitToast(String text) throws InterruptedException {
        // Only the latest toast is compared, so a matching toast that a later one has replaced
        // does not end the wait.
        await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the next activity the app starts. */
    static Intent awaitStarted() throws InterruptedException {
        // A one-element array lets the lambda hand back the intent it found, because a lambda can
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        // The intent is stored by the same nextStarted call that ends the wait, so it is not
        // fetched a second time.
        await("next activity", () -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** Asks for a code on the screen's code button and returns the code the server kept. */
    static String askCode(Activity a, int phoneField, int button, String phone) throws InterruptedException {
        type(a, phoneField, phone);
        click(a, button);
        // The server holding a code for this phone shows the request arrived; the returned code is
        // read from the server, not from the screen.
        await("SMS code", () -> server.smsCode(phone) != null);
        // The toast check makes sure the app has also handled the server's answer before the
        // caller types the code.
        awaitToast("验证码已发送");
        return server.smsCode(phone);
    }

    @Test
    public void askForCodeCountsDownSixtySeconds() throws Exception {
        LoginActivity a = start(LoginActivity.class);
        askCode(a, R.id.tv_user_name, R.id.tv_get_vcode, "13900000001");
        // Right after a sent code, the button label counts the remaining seconds from 60.
        assertEquals("60s", text(a, R.id.tv_get_vcode));
        // taps while counting down send nothing
        server.sms.clear();
        click(a, R.id.tv_get_vcode);
        // The condition never holds, so this only lets the main looper run up to its limit of 200,
        // which gives any request the tap made time to reach the server before the empty check.
        idleMainUntil(() -> false, 200);
        assertTrue(server.sms.isEmpty());
        // Moving the paused main looper's clock by 30 seconds takes the countdown from 60s to 30s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30s", text(a, R.id.tv_get_vcode));
        // 31 more seconds makes 61 in total, past the 60-second countdown, so the label is back to
        // its idle text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("获取验证码", text(a, R.id.tv_get_vcode));
    }

    @Test
    public void askForCodeRefusesAMissingOrBadPhone() throws Exception {
        LoginActivity a = start(LoginActivity.class);
        // An empty phone is refused before any request, so the toast can be read at once without
        // waiting.
        click(a, R.id.tv_get_vcode);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Seven digits, too short to pass the phone check.
        type(a, R.id.tv_user_name, "1390000");
        click(a, R.id.tv_get_vcode);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Gives any stray request time to arrive, so the empty-SMS check below means something.
        idleMainUntil(() -> false, 200);
        assertTrue(server.sms.isEmpty());
        // The label is unchanged, so no countdown started.
        assertEquals("获取验证码", text(a, R.id.tv_get_vcode));
    }

    @Test
    public void logInWithTheCodeMakesANewUserAndStoresIt() throws Exception {
        // Registered before the screen starts so that no refresh event from the log-in is missed.
        Events events = new Events();
        EventBus.getDefault().register(events);
        LoginActivity a = start(LoginActivity.class);
        String code = askCode(a, R.id.tv_user_name, R.id.tv_get_vcode, "13900000002");
        type(a, R.id.tv_vcode, code);
        click(a, R.id.login_btn_into);
        // The screen finishing marks the end of the log-in round trip; all stored values are
        // checked only after it.
        await("screen closed", a::isFinishing);
        // No user existed for this phone before, so logging in with a code creates one on the
        // server.
        assertNotNull(server.user("13900000002"));
        assertTrue(LoginUtil.isUserLogin(a));
        assertEquals(server.user("13900000002").getString("user_id"), LoginUtil.getUserId(a));
        // The server maps the locally stored token to the new user's id, which ties the stored
        // session to the server's.
        assertEquals(server.user("13900000002").getString("user_id"), server.tokens.get(LoginUtil.getAppToken(a)));
        assertEquals("13900000002", LoginUtil.getUserInfo(a).getLogin_name());
        assertEquals("13900000002", LoginUtil.getLastUsername(a));
        // Exactly one refresh event for one successful log-in.
        assertEquals(1, events.homePage);
    }

    @Test
    public void logInRefusesAMissingOrWrongCode() throws Exception {
        LoginActivity a = start(LoginActivity.class);
        askCode(a, R.id.tv_user_name, R.id.tv_get_vcode, "13800000000");
        // With the code field still empty, the check fails locally and the toast is there at once.
        click(a, R.id.login_btn_into);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // A value that cannot equal the server's code, so the rejection comes from the server.
        type(a, R.id.tv_vcode, "000000x");
        click(a, R.id.login_btn_into);
        awaitToast("验证码错误");
        // After a rejected code the screen stays open and nothing is stored.
        assertFalse(a.isFinishing());
        assertFalse(LoginUtil.isUserLogin(a));
    }

    @Test
    public void switchesToPasswordLogInAndBack() throws Exception {
        LoginActivity a = start(LoginActivity.class);
        type(a, R.id.tv_user_name, "13800000000");
        // The switch finishes the screen inside the click, so isFinishing is checked without
        // waiting.
        click(a, R.id.tv_pass_login);
        assertTrue(a.isFinishing());
        Intent next = nextStarted();
        assertEquals(PassWordLoginActivity.class.getName(), next.getComponent().getClassName());
        // The password screen is built from the intent the app started, so it gets the same
        // extras, the phone among them.
        PassWordLoginActivity p = start(PassWordLoginActivity.class, next);
        assertEquals("13800000000", text(p, R.id.tv_user_name));
        // Coming from code log-in, the password field starts empty.
        assertEquals("", text(p, R.id.tv_password));
        click(p, R.id.tv_fast_login);
        assertTrue(p.isFinishing());
        next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The phone survives the trip there and back.
        assertEquals("13800000000", text(start(LoginActivity.class, next), R.id.tv_user_name));
    }

    @Test
    public void goesToRegisterAndBack() throws Exception {
        LoginActivity a = start(LoginActivity.class);
        type(a, R.id.tv_user_name, "13900000003");
        clickHeadRight(a);
        assertTrue(a.isFinishing());
        Intent next = nextStarted();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        // Started from the app's own intent so that the register screen knows it came from code
        // log-in.
        RegisterActivity r = start(RegisterActivity.class, next);
        clickHeadRight(r);
        assertTrue(r.isFinishing());
        next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000003", text(start(LoginActivity.class, next), R.id.tv_user_name));
        // from password log-in, register leads back to password log-in
        PassWordLoginActivity p = start(PassWordLoginActivity.class);
        clickHeadRight(p);
        // Register is started from the intent password log-in sent, which is what makes its way
        // back lead to password log-in.
        clickHeadRight(start(RegisterActivity.class, nextStarted()));
        assertEquals(PassWordLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void forcedExitOpensLogInWithTheLastName() throws Exception {
        // Called while logged out: after idling, no activity has been started.
        LoginActivity.startActivityForceExit(RuntimeEnvironment.getApplication());
        idleMainUntil(() -> false, 200);
        assertNull("nothing happens when logged out", nextStarted());
        // A logged-in user with a saved last name, which the reopened screen should show.
        loginAs("13800000000", "123456");
        LoginUtil.saveLastUsername(RuntimeEnvironment.getApplication(), "13800000000");
        // Clearing the server's token map drops the session there, and removing the recorded
        // push-out request lets the await below pass only on a request that this forced exit
        // makes.
        server.tokens.clear();
        server.lastRequests.remove("api/app/user_push_out");
        LoginActivity.startActivityForceExit(RuntimeEnvironment.getApplication());
        await("user_push_out", () -> server.lastRequests.containsKey("api/app/user_push_out"));
        // The new log-in screen is started asynchronously, after the push-out request, so its
        // intent is awaited.
        Intent next = awaitStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000000", text(start(LoginActivity.class, next), R.id.tv_user_name));
    }
}
