/*
 * Checks the mine tab of the main screen for each kind of user (logged out, certified, pending and
 * common) and for logging out. openMine starts MainActivity, taps rb_4 and waits until the name
 * line shows the expected text, which marks the panel as bound. Account state lives both in the
 * test server's user and company records and in the user info the app keeps through LoginUtil.
 * Tests change the server records, then tap rb_1 and rb_4 so the tab loads the user again. Clicks
 * are checked through the intent they start.
 */
package com.cyneto.dyrsjm.pages.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyneto.dyrsjm.AppTestBase;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.pages.MainActivity;
import com.cyneto.dyrsjm.pages.MainActivityTest;
import com.cyneto.dyrsjm.pages.main.HelpCenterActivity;
import com.cyneto.dyrsjm.pages.main.JmHomePageFragment;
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
import com.cyneto.dyrsjm.utils.sputil.LoginUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class JmMineFragmentTest extends AppTestBase {
    /**
     * Set by openMine; the helpers below read their views from mine.
     */
    private MainActivity main;
    private View mine;

    /** Opens the main screen on the mine tab and waits for its panel. */
    private void openMine(String name) throws Exception {
        main = start(MainActivity.class);
        main.findViewById(R.id.rb_4).performClick();
        mine = MainActivityTest.tab(main, JmMineFragment.class).getView();
        // The name line shows the login prompt when logged out and the company name when logged
        // in.
        await("panel", () -> name.equals(text(R.id.tv_name)));
    }

    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return mine.findViewById(id).getVisibility();
    }

    /**
     * Returns the started intent, or null when the click started nothing.
     */
    private Intent click(int id) {
        mine.findViewById(id).performClick();
        return nextStarted();
    }

    private void assertOpens(Class<?> type, int id) {
        assertEquals(type.getName(), click(id).getComponent().getClassName());
    }

    @Test
    public void loggedOutPanelSendsAccountRowsToLogIn() throws Exception {
        openMine("点击登录");
        assertEquals("欢迎来到易链", text(R.id.tv_phone));
        assertEquals(View.VISIBLE, visibility(R.id.ll_un_login));
        assertEquals(View.GONE, visibility(R.id.tv_exit));
        assertEquals(View.GONE, visibility(R.id.ll_setting_password));
        assertEquals(View.GONE, visibility(R.id.ll_vip_user));
        // Account rows send a logged-out user to the log-in screen instead of their own page.
        for (int id : new int[]{R.id.iv_head_img, R.id.tv_name, R.id.ll_notice, R.id.ll_bid}) {
            assertOpens(LoginActivity.class, id);
        }
        // Help and information rows open without logging in.
        assertOpens(LeaveMessageActivity.class, R.id.ll_message);
        assertOpens(HelpCenterActivity.class, R.id.ll_help_center);
        assertOpens(RecommendActivity.class, R.id.ll_recommend);
        assertOpens(AboutUsActivity.class, R.id.ll_about_us);
    }

    @Test
    public void certifiedPanelItsRowsAndTheRedDotOfNewNotices() throws Exception {
        loginAs("13800000000", "123456");
        // The panel's name line shows the company name saved at log-in.
        String company = LoginUtil.getUserInfo(RuntimeEnvironment.getApplication()).getCompany_name();
        openMine(company);
        assertEquals("13800000000", text(R.id.tv_phone));
        assertEquals("认证用户", text(R.id.tv_status_auth));
        assertEquals(View.VISIBLE, visibility(R.id.rl_company));
        assertEquals(View.VISIBLE, visibility(R.id.ll_vip_user));
        assertEquals(View.GONE, visibility(R.id.ll_common_user));
        assertEquals("未获取", text(R.id.tv_template));
        // The red dot may show after the panel is bound, so it is awaited.
        await("red dot", () -> visibility(R.id.tv_open_tender_notice) == View.VISIBLE);

        assertOpens(CompanyInfoIndexActivity.class, R.id.rl_company);
        assertOpens(CompanyBasicInfoActivity.class, R.id.ll_license);
        assertOpens(CheckReportActivity.class, R.id.ll_report);
        Intent template = click(R.id.ll_template);
        assertEquals(LookMoreActivity.class.getName(), template.getComponent().getClassName());
        assertEquals("产品明细模版", template.getStringExtra("title"));
        // The template row passes from code 144, and the category row passes category type 37,
        // unlike the 36 that the apply button passes.
        assertEquals(144, template.getIntExtra("from", 0));
        assertEquals(37, click(R.id.ll_category).getIntExtra(ManageCategoryActivity.CATEGORY_TYPE, 0));
        assertOpens(MyBidOpenNoticeActivity.class, R.id.ll_notice);
        assertOpens(MyTenderActivity.class, R.id.ll_bid);
        assertOpens(SettingPassWordActivity.class, R.id.ll_setting_password);
        mine.findViewById(R.id.iv_head_img).performClick();
        // The head image starts nothing once the user is logged in.
        assertEquals("no log-in when logged in", null, nextStarted());
    }

    @Test
    public void pendingAndCommonUsersAndTheApplySteps() throws Exception {
        JSONObject user = server.user("13800000000");
        // audit_status 1 on the server record makes the panel show the pending label.
        user.put("audit_status", 1);
        loginAs("13800000000", "123456");
        openMine(LoginUtil.getUserInfo(RuntimeEnvironment.getApplication()).getCompany_name());
        assertEquals("待认证用户", text(R.id.tv_status_auth));
        assertEquals(View.VISIBLE, visibility(R.id.ll_vip_user));

        user.put("audit_status", 0);
        // Leaving the tab and coming back makes it fetch the user again, now with audit_status 0.
        main.findViewById(R.id.rb_1).performClick();
        main.findViewById(R.id.rb_4).performClick();
        await("common user", () -> visibility(R.id.tv_status) == View.VISIBLE);
        assertEquals("普通用户", text(R.id.tv_status));
        assertEquals(View.VISIBLE, visibility(R.id.ll_common_user));
        assertEquals(View.GONE, visibility(R.id.rl_company));
        // For a common user, the apply button passes category type 36.
        assertEquals(36, click(R.id.tv_apply_join).getIntExtra(ManageCategoryActivity.CATEGORY_TYPE, 0));

        JSONObject info = server.company("13800000000").getJSONObject("info");
        info.put("company_type", 0);
        main.findViewById(R.id.rb_1).performClick();
        main.findViewById(R.id.rb_4).performClick();
        // The panel may look the same, so the wait is on the stored user info picking up
        // company_type 0.
        await("user refetched", () -> LoginUtil.getUserInfo(RuntimeEnvironment.getApplication()).getCompany_type() == 0);
        // With company_type 0, the apply button opens the company info form instead.
        assertOpens(CompanyInfoActivity.class, R.id.tv_apply_join);
        info.put("name", "");
        main.findViewById(R.id.rb_1).performClick();
        main.findViewById(R.id.rb_4).performClick();
        await("user refetched", () -> "".equals(LoginUtil.getUserInfo(RuntimeEnvironment.getApplication()).getCompany_name()));
        // An empty company name sends apply to the name form, even though company_type is still 0.
        assertOpens(CompanyNameActivity.class, R.id.tv_apply_join);
    }

    @Test
    public void logOutOnlyAfterConfirmation() throws Exception {
        loginAs("13800000000", "123456");
        // The token is read before logging out, so the test can later check that the server
        // dropped it.
        String token = LoginUtil.getAppToken(RuntimeEnvironment.getApplication());
        openMine(LoginUtil.getUserInfo(RuntimeEnvironment.getApplication()).getCompany_name());
        // The home tab's notice badge is watched to see logging out reach the other tab.
        View badge = MainActivityTest.tab(main, JmHomePageFragment.class).getView().findViewById(R.id.ll_message);
        await("home badge", () -> badge.getVisibility() == View.VISIBLE);

        mine.findViewById(R.id.tv_exit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("确定退出登录？"));
        // The negative button cancels, and the account stays logged in.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleMainUntil(() -> false, 200);
        assertTrue(LoginUtil.isUserLogin(RuntimeEnvironment.getApplication()));

        mine.findViewById(R.id.tv_exit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("logged out", () -> "点击登录".equals(text(R.id.tv_name)));
        assertFalse(LoginUtil.isUserLogin(RuntimeEnvironment.getApplication()));
        // Logging out also removes the token from the server's records.
        assertFalse(server.tokens.containsKey(token));
        assertEquals(View.GONE, visibility(R.id.tv_exit));
        // The home tab reloads as logged out, so its badge is hidden.
        await("home reloaded without notices", () -> badge.getVisibility() == View.GONE);
    }
}
