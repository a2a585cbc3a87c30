/*
 * Drives MainActivity's tab pager, its floating call-us menu, the forced update dialog and the
 * double back press, reading the results from views, recorded intents, toasts and dialogs. The tab
 * and phoneButtons helpers find a tab's fragment and the menu's phone buttons. The phone and
 * update tests edit the stub server's JSON before starting the activity, so each start fetches
 * what the test has set.
 */
package com.cyneto.dyrsjm.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.cyneto.dyrsjm.AppTestBase;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.pages.investment.JmInvestmentFragment;
import com.cyneto.dyrsjm.utils.sputil.AppInfoSPUtil;
import com.cyneto.dyrsjm.views.CustomViewPager;
import com.cyneto.dyrsjm.widget.floatingmenu.FloatingActionButton;
import com.cyneto.dyrsjm.widget.floatingmenu.FloatingActionMenu;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class MainActivityTest extends AppTestBase {

    /**
     * Returns the first fragment of the given class among those the support fragment manager
     * holds, or null when no such fragment has been added.
     */
    public static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static boolean checked(MainActivity main, int id) {
        return ((RadioButton) main.findViewById(id)).isChecked();
    }

    @Test
    public void tabsSwitchByTapAndBySwipeExceptOnTheInvestmentTab() {
        MainActivity main = start(MainActivity.class);
        CustomViewPager pager = main.findViewById(R.id.vp_container);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(checked(main, R.id.rb_1));
        // Tapping rb_2, rb_3, rb_4 and then rb_1 must select pages 1, 2, 3 and then 0, which (i +
        // 1) % 4 gives; at i = 3 it wraps to 0.
        int[] tabs = {R.id.rb_2, R.id.rb_3, R.id.rb_4, R.id.rb_1};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            assertEquals((i + 1) % 4, pager.getCurrentItem());
        }
        // The investment fragment's header shows its title, and its web view loads the stub's
        // h5/investment page.
        View investment = tab(main, JmInvestmentFragment.class).getView();
        assertTrue(texts(investment.findViewById(R.id.head_view)).contains("招商引资"));
        WebView web = investment.findViewById(R.id.web_view);
        assertEquals(server.baseUrl() + "h5/investment", shadowOf(web).getLastLoadedUrl());

        // a finger dragged across the pager near its bottom
        float w = pager.getWidth(), y = pager.getHeight() * 0.9f;
        // Dragging from 90% to 10% of the width, at 90% of the height, swipes to the next page:
        // from page 0 to 1, whose radio button becomes checked as well.
        drag(pager, w * 0.9f, y, w * 0.1f, y);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(checked(main, R.id.rb_2));
        // The same swipe on page 1, the investment tab, must leave the pager where it is.
        drag(pager, w * 0.9f, y, w * 0.1f, y);
        assertEquals("no swipe on 招商引资", 1, pager.getCurrentItem());
        main.findViewById(R.id.rb_3).performClick();
        // Lets the tapped page change settle for a second before the next drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drag(pager, w * 0.9f, y, w * 0.1f, y);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(checked(main, R.id.rb_4));
        // Dragging the other way goes back one page and checks the matching button.
        drag(pager, w * 0.1f, y, w * 0.9f, y);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(checked(main, R.id.rb_3));
    }

    /**
     * Keeps only the FloatingActionButton children of the menu, in child order, so the menu's
     * other children are not counted.
     */
    private static List<FloatingActionButton> phoneButtons(MainActivity main) {
        List<FloatingActionButton> out = new ArrayList<>();
        ViewGroup menu = (FloatingActionMenu) main.findViewById(R.id.menu_fam);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i) instanceof FloatingActionButton) {
                out.add((FloatingActionButton) menu.getChildAt(i));
            }
        }
        return out;
    }

    @Test
    public void callUsMenuListsTheCachedOrFetchedPhonesAndDialsEach() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The process start has cached the stub's two phones; the third phone added to the stub
        // afterwards is absent from that cache.
        await("phones cached at start", () -> AppInfoSPUtil.getCompanyPhone(app) != null);
        JSONObject added = new JSONObject();
        added.put("title", "投诉热线");
        added.put("tel", "400-800-9999");
        server.phoneList().add(added);

        MainActivity main = start(MainActivity.class);
        List<FloatingActionButton> buttons = phoneButtons(main);
        // Two buttons show the cache was used, since a fetch would now give three.
        assertEquals("built from the cache", 2, buttons.size());
        assertEquals("客服热线", buttons.get(0).getLabelText());
        buttons.get(1).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-12345678", dial.getDataString());

        // Clearing the appinfo_sp preferences removes the cached phones, so the second
        // MainActivity must fetch the list, now three long, and cache it.
        app.getSharedPreferences("appinfo_sp", Context.MODE_PRIVATE).edit().clear().commit();
        MainActivity second = start(MainActivity.class);
        await("phones fetched", () -> phoneButtons(second).size() == 3);
        assertEquals("投诉热线", phoneButtons(second).get(2).getLabelText());
        phoneButtons(second).get(2).performClick();
        assertEquals("tel:400-800-9999", nextStarted().getDataString());
        assertEquals(3, AppInfoSPUtil.getCompanyPhone(app).getList().size());
    }

    @Test
    public void forcedUpdateDialogOnlyForANewerVersionAndItsButtonOpensTheDownload() throws Exception {
        // Forced updating is set, but the stub's version still equals the app's 1.0.4, so no
        // dialog may appear; the test waits for the version request and 300 ms more before
        // checking.
        server.appVersion().put("is_forced_updating", 1);
        start(MainActivity.class);
        idleMainUntil(() -> server.lastRequests.containsKey("api/app/appversions"), 5000);
        idleMainUntil(() -> false, 300);
        assertNull("1.0.4 is not newer", ShadowDialog.getLatestDialog());

        // 1.0.5 is newer, so the dialog shows the forced-update text and the desc, and its left
        // button opens app_url in a browser and finishes MainActivity.
        server.appVersion().put("app_version", "1.0.5");
        server.appVersion().put("desc", "新增投标提醒");
        MainActivity main = start(MainActivity.class);
        await("update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("您需要更新到最新版本才能使用"));
        assertTrue(texts.contains("新增投标提醒"));
        dialog.findViewById(R.id.tv_dialog_left_btn).performClick();
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.appVersion().getString("app_url"), browser.getDataString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        MainActivity main = start(MainActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed and only warns with a toast.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 2100 ms of real time passes the two-second window, so the next press counts as a first
        // press again and warns a second time.
        Thread.sleep(2100);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("a press after 2 s only warns again", 2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // Pressed right after that warning, inside the window, so the activity finishes.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
