/*
 * Checks what the application does by itself against the stub server of AppTestBase: the start-up
 * requests that cache company phones and config, the user-info request with and without a stored
 * log-in, the network error toast, the upload of the push token, and the handling of a push
 * notification's click. The application is created before a test body runs, so most tests first
 * await requests the process start has already sent. runInitApp then repeats that start-up work on
 * demand, after a test has changed the stored log-in or the host.
 */
package com.cyneto.dyrsjm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.cyneto.dyrsjm.bean.CommonTelBean;
import com.cyneto.dyrsjm.bean.LoginResult;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.net.ServerApiManager;
import com.cyneto.dyrsjm.net.UserLoginBiz;
import com.cyneto.dyrsjm.pages.WebViewActivity;
import com.cyneto.dyrsjm.utils.RunTimeConstant;
import com.cyneto.dyrsjm.utils.sputil.AppInfoSPUtil;
import com.cyneto.dyrsjm.utils.sputil.CompanyConfigSpUtil;
import com.cyneto.dyrsjm.utils.sputil.LoginUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Map;

/** The process start: its start-up requests, the push token and a push notification's click. */
public class ProcessStartTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Calls JApplication's private initApp on the running application by reflection, so the
     * start-up requests go out again with whatever state the test has set up first.
     */
    private void runInitApp() throws Exception {
        Method initApp = JApplication.class.getDeclaredMethod("initApp");
        initApp.setAccessible(true);
        initApp.invoke(app);
    }

    @Test
    public void startStoresConfigAndPhonesFromTheServer() throws Exception {
        await("start-up data", () -> AppInfoSPUtil.getCompanyPhone(app) != null && CompanyConfigSpUtil.getCompanyConfig(app) != null);
        CommonTelBean phones = AppInfoSPUtil.getCompanyPhone(app);
        // The cached list must match the stub's list in size and in the first entry's tel, showing
        // that it was filled from the server's answer.
        assertEquals(server.phoneList().size(), phones.getList().size());
        assertEquals(server.phoneList().getJSONObject(0).getString("tel"), phones.getList().get(0).getTel());
        // logged out: the server refuses the user info, and nothing is stored
        assertNull(LoginUtil.getUserInfo(app));
    }

    @Test
    public void startStoresTheUserWhenLoggedIn() throws Exception {
        // the process start's own logged-out request comes first, so the last one is ours
        await("start-up user info", () -> server.lastRequests.containsKey("api/app/userinfo"));
        // Registers token-1 for user 1 on the stub, then stores the same pair as the app's log-in
        // before the start-up work is run again.
        LoginResult login = new LoginResult();
        login.setUser_id("1");
        login.setAuth_token("token-1");
        server.tokens.put("token-1", "1");
        LoginUtil.saveLoginResult(app, login);
        runInitApp();
        await("user info", () -> LoginUtil.getUserInfo(app) != null);
        // The login name comes from the stub's record for user 1, which only a request carrying
        // token-1 can reach.
        assertEquals("13800000000", LoginUtil.getUserInfo(app).getLogin_name());
        // the common fields and the token travel with each request
        Map<String, String> sent = server.lastRequests.get("api/app/userinfo").p;
        assertEquals("token-1", sent.get("token"));
        assertEquals(RunTimeConstant.APP_VERSION, sent.get("app_version"));
        assertTrue(sent.containsKey("device_uuid") && sent.containsKey("timestamp"));
    }

    @Test
    public void unreachableServerShowsTheNetworkToast() throws Exception {
        await("first start", () -> AppInfoSPUtil.getCompanyPhone(app) != null);
        // Points the host at loopback port 1, away from the stub server, and drops the three
        // cached singletons so the repeated start-up builds them again rather than reusing the
        // ones made for the stub's address.
        RunTimeConstant.HOST = "http://127.0.0.1:1/";
        setStatic(UserLoginBiz.class, "singleton", null);
        setStatic(GeneralServiceBiz.class, "singleton", null);
        setStatic(ServerApiManager.class, "serverApiManager", null);
        // Cleared so that the await below only sees a toast raised by this repeated start-up.
        ShadowToast.reset();
        runInitApp();
        await("toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("网络异常，请检查网络后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushTokenIsStoredAndUploaded() throws Exception {
        // Waits for both the stored device token and the push upload request, then checks that the
        // uploaded token is the same value that was stored.
        await("token", () -> !AppInfoSPUtil.getDeviceToken(app).isEmpty() && server.lastRequests.containsKey("api/app/add_user_push"));
        assertEquals(AppInfoSPUtil.getDeviceToken(app), server.lastRequests.get("api/app/add_user_push").get("device_token"));
    }

    @Test
    public void notificationClickOpensItsUrl() {
        // The custom field holds JSON whose url must come out as the url extra of a
        // WebViewActivity start.
        UMessage message = new UMessage();
        message.custom = "{\"url\":\"" + server.baseUrl() + "h5/about\"}";
        PushAgent.getInstance(app).handleNotificationClick(app, message);
        Intent started = nextStarted();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(server.baseUrl() + "h5/about", started.getStringExtra("url"));

        // A custom field that is not JSON must start nothing; nextStarted already consumed the
        // first intent above, so any intent found here would come from this second click.
        message.custom = "not json";
        PushAgent.getInstance(app).handleNotificationClick(app, message);
        assertFalse(nextStarted() != null);
    }
}
