/*
 * Drives the tender hub, the tender detail and the file-list screens against the server's seeded
 * tenders. layout measures and places the decor view at 720 by 1280 as a frame would, so the
 * RecyclerViews bind their rows and texts can find what is shown; the tests call it again after
 * every change that adds or rebinds rows. page finds a hub tab's fragment by its TENDER_TYPE
 * argument, rows reads the quick adapter's data list, and awaitStarted skips started intents until
 * one of the wanted class. The tests cover paging and pull-to-refresh, empty lists, bidding as a
 * certified user, the log-in and certify prompts, file preview addresses and sharing through the
 * share dialog.
 */
package com.cyneto.dyrsjm.pages.tender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyneto.dyrsjm.AppTestBase;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.FileInfo;
import com.cyneto.dyrsjm.bean.Tender;
import com.cyneto.dyrsjm.pages.WebViewActivity;
import com.cyneto.dyrsjm.utils.sputil.AppInfoSPUtil;
import com.cyneto.dyrsjm.utils.sputil.CompanyConfigSpUtil;
import com.cyneto.dyrsjm.utils.sputil.LoginUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The 招标 hub's three lists, a tender's detail and bidding, the file lists and sharing a file. */
public class TenderTest extends AppTestBase {
    /**
     * The seeded account's phone, used with password "123456" wherever these tests log in.
     */
    public static final String PHONE = "13800000000";

    /** Lays the window out, as a frame would. */
    public static void layout(Activity a) {
        View decor = a.getWindow().getDecorView();
        // EXACTLY specs force the decor to 720 by 1280, so lists bind only the rows that fit in
        // that height.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
    }

    /** The screen, laid out, shows the text. */
    public static boolean shows(Activity a, String text) {
        // Lays out first, so views added since the last pass are bound before the search.
        layout(a);
        return texts(a).contains(text);
    }

    public static RecyclerView list(View root) {
        // Every screen here keeps its list under the same id, so this works on a hub page, the
        // file list or a whole window.
        return (RecyclerView) root.findViewById(R.id.recycler_view);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> rows(View root) {
        // The cast is unchecked: T is whatever the caller expects, and a wrong T fails only where
        // an element is used. Each call reads the adapter again, so an await on the size sees
        // later loads.
        return ((BaseQuickAdapter<T, ?>) list(root).getAdapter()).getData();
    }

    public static String startedClass() {
        // peek leaves the intent queued, so this can be called again and again; null stands for
        // both no started activity and an intent without a component.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
    }

    public static Intent awaitStarted(Class<?> type) throws InterruptedException {
        await(type.getSimpleName(), () -> {
            // Consumes started intents of other classes, so an earlier start does not hide the
            // wanted one: with LoginActivity then TenderDetailActivity queued, the first is
            // dropped and the loop stops at the second.
            while (startedClass() != null && !startedClass().equals(type.getName())) {
                nextStarted();
            }
            return startedClass() != null;
        });
        // The matching intent is still only peeked, so nextStarted consumes and returns it.
        return nextStarted();
    }

    private static View page(FragmentActivity a, int type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Every fragment in the manager must carry arguments, since getArguments is read
            // without a null check.
            if (f.getArguments().getInt(TenderPageFragment.TENDER_TYPE) == type) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type);
    }

    private static TenderDetailActivity detail(String id, int type) throws InterruptedException {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TenderDetailActivity.class);
        i.putExtra("tenderId", id);
        i.putExtra(TenderDetailActivity.TENDER_DETAIL_TYPE, type);
        TenderDetailActivity a = start(TenderDetailActivity.class, i);
        // The title being filled shows the detail request came back and was bound.
        await("detail", () -> ((TextView) a.findViewById(R.id.tv_news_title)).length() > 0);
        return a;
    }

    /**
     * from selects the list kind, FILE_TENDER or FILE_PRICE_TPL in these tests.
     */
    private static LookMoreActivity files(String id, String title, int from) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LookMoreActivity.class);
        i.putExtra("tenderId", id);
        i.putExtra("title", title);
        i.putExtra("from", from);
        return start(LookMoreActivity.class, i);
    }

    @Test
    public void threeListsPageRefreshAndOpenTheirDetails() throws Exception {
        EnterpriseTenderActivity hub = start(EnterpriseTenderActivity.class);
        layout(hub);
        View notices = page(hub, TenderPageFragment.TENDER_NOTICE);
        // The first page of notices holds 24 rows.
        await("first page", () -> rows(notices).size() == 24);
        layout(hub);
        assertTrue(texts(hub).contains("办公沙发集中采购"));
        // scrolling to the end loads page 2
        list(notices).scrollToPosition(list(notices).getAdapter().getItemCount() - 1);
        layout(hub);
        // Page 2 adds 4 rows: 24 + 4 = 28.
        await("second page", () -> rows(notices).size() == 28);
        // The page parameter of the last list request the server saw.
        assertEquals("2", server.lastRequests.get("api/app/bid/list").get("page"));
        // a pull from the top reloads page 1 with the server's news
        server.db.getJSONArray("tenders").getJSONObject(0).put("title", "办公沙发集中采购(变更)");
        list(notices).scrollToPosition(0);
        layout(hub);
        pull(notices.findViewById(R.id.swipy_container), true);
        // The pull replaces the list with page 1 instead of appending to it, so the count is back
        // to 24.
        assertEquals(24, rows(notices).size());
        assertTrue(shows(hub, "办公沙发集中采购(变更)"));
        list(notices).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = awaitStarted(TenderDetailActivity.class);
        assertEquals("101", open.getStringExtra("tenderId"));
        // A notice row opens the detail with its id and type 49.
        assertEquals(49, open.getIntExtra(TenderDetailActivity.TENDER_DETAIL_TYPE, 0));

        hub.findViewById(R.id.rb_tab_2).performClick();
        layout(hub);
        // The tab's fragment is looked up only after the tab click and a layout pass.
        View opening = page(hub, TenderPageFragment.TENDER_OPEN);
        await("opening notices", () -> rows(opening).size() == 2);
        layout(hub);
        assertTrue(texts(opening).contains("办公沙发集中采购开标通知"));
        // The first laid-out row of the opening-notice tab.
        list(opening).getChildAt(0).performClick();
        open = awaitStarted(TenderDetailActivity.class);
        // the same id as the user's notice for it (notification_id "201")
        assertEquals("201", open.getStringExtra("tenderId"));
        assertEquals(50, open.getIntExtra(TenderDetailActivity.TENDER_DETAIL_TYPE, 0));

        hub.findViewById(R.id.rb_tab_3).performClick();
        layout(hub);
        View results = page(hub, TenderPageFragment.TENDER_HIT);
        await("results", () -> rows(results).size() == 2);
        layout(hub);
        // The second row of the results tab, tender 302.
        list(results).getChildAt(1).performClick();
        open = awaitStarted(TenderDetailActivity.class);
        assertEquals("302", open.getStringExtra("tenderId"));
        assertEquals(51, open.getIntExtra(TenderDetailActivity.TENDER_DETAIL_TYPE, 0));
    }

    @Test
    public void emptyListShowsItsText() throws Exception {
        // Removes every seeded tender of type 37 before the hub starts, which leaves the results
        // tab with nothing to show.
        server.db.getJSONArray("tenders").removeIf(t -> ((JSONObject) t).getIntValue("type") == 37);
        EnterpriseTenderActivity hub = start(EnterpriseTenderActivity.class);
        layout(hub);
        hub.findViewById(R.id.rb_tab_3).performClick();
        layout(hub);
        View results = page(hub, TenderPageFragment.TENDER_HIT);
        await("empty text", () -> shows(hub, "暂无中标结果"));
    }

    @Test
    public void certifiedUserBidsAndDetailAndListShowIt() throws Exception {
        // Logged in before the hub loads, so the list carries this user's bid state.
        loginAs(PHONE, "123456");
        EnterpriseTenderActivity hub = start(EnterpriseTenderActivity.class);
        layout(hub);
        View notices = page(hub, TenderPageFragment.TENDER_NOTICE);
        await("list", () -> rows(notices).size() == 24);
        // Row 2 is tender 103, not yet bid on.
        Tender listed = (Tender) rows(notices).get(2);
        assertEquals(103, listed.getId());
        assertEquals(0, listed.getUser_is_bid());

        TenderDetailActivity a = detail("103", 49);
        assertEquals("学校餐桌椅采购", ((TextView) a.findViewById(R.id.tv_news_title)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.tv_news_date)).getText().toString().endsWith("发布 | 招标公告"));
        TextView apply = (TextView) a.findViewById(R.id.tv_tender_detail_btn_apply);
        // For a logged-in, certified user the second button panel shows instead of the first.
        assertEquals(View.GONE, a.findViewById(R.id.ll_tender_detail_btn_panel1).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_tender_detail_btn_panel2).getVisibility());
        assertEquals("申请投标", apply.getText().toString());

        apply.performClick();
        // Waits until the server has recorded a bid on 103 from this user.
        await("bid", () -> !server.bids(PHONE).isEmpty() && server.bids(PHONE).get(0).getIntValue("bidding_id") == 103);
        await("success dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("恭喜投标成功"));
        assertEquals("已投标", apply.getText().toString());
        assertFalse(apply.isEnabled());
        layout(hub);
        // The same Tender object read from the hub's list before the bid now reports 1.
        assertEquals(1, listed.getUser_is_bid());
        // After a layout pass, the row at position 2 shows its delivery mark.
        assertEquals(View.VISIBLE, list(notices).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_tender_btn_delivery).getVisibility());

        a.findViewById(R.id.tv_tender_detail_btn_more).performClick();
        Intent more = awaitStarted(LookMoreActivity.class);
        assertEquals("103", more.getStringExtra("tenderId"));
        assertEquals(LookMoreActivity.FILE_TENDER, more.getIntExtra("from", 0));
    }

    @Test
    public void bottomPanelAsksToLogInOrToCertify() throws Exception {
        // Logged out, the first panel shows, and its button starts log-in inside the click, so
        // peeking is enough.
        TenderDetailActivity a = detail("101", 49);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_tender_detail_btn_panel1).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_tender_detail_btn_panel2).getVisibility());
        a.findViewById(R.id.tv_tender_detail_btn).performClick();
        assertEquals("com.cyneto.dyrsjm.pages.mine.login.LoginActivity", startedClass());

        // Changes the seeded account's audit state before logging in, after which the same button
        // leads to the company info screen.
        server.audit(PHONE, 1, "");
        loginAs(PHONE, "123456");
        a = detail("101", 49);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_tender_detail_btn_panel1).getVisibility());
        a.findViewById(R.id.tv_tender_detail_btn).performClick();
        awaitStarted(com.cyneto.dyrsjm.pages.mine.company.CompanyInfoIndexActivity.class);
    }

    @Test
    public void openingNoticeDetail() throws Exception {
        // Type 50 with id 201 loads the opening notice that the hub's second tab opens.
        TenderDetailActivity a = detail("201", 50);
        assertEquals("办公沙发集中采购开标通知", ((TextView) a.findViewById(R.id.tv_news_title)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.tv_news_date)).getText().toString().endsWith("发布 | 开标通知"));
    }

    @Test
    public void bidFilesPreviewAndShareToWeChat() throws Exception {
        // Registers an activity for plain-text ACTION_SEND in package com.tencent.mm; the share
        // from the first tile is then expected to target that package directly.
        ComponentName wx = new ComponentName("com.tencent.mm", "com.tencent.mm.Share");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(wx);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        send.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(wx, send);

        LookMoreActivity a = files("101", "查看更多", LookMoreActivity.FILE_TENDER);
        layout(a);
        // Waits for both the two rows and the matching count text.
        await("files", () -> rows(a.getWindow().getDecorView()).size() == 2 && shows(a, "2个文档"));
        assertTrue(texts(a).contains("招标文件.pdf"));
        // a pull from the top lists the files again
        server.db.getJSONArray("tenders").getJSONObject(0).getJSONArray("files").remove(1);
        pull(a.findViewById(R.id.swipy_container), true);
        assertTrue(shows(a, "1个文档"));
        assertFalse(texts(a).contains("技术要求.doc"));
        // Read after the pull, from the only file left.
        String fileUrl = ((FileInfo) rows(a.getWindow().getDecorView()).get(0)).getFile_url();
        RecyclerView rv = list(a.getWindow().getDecorView());
        // Adapter position 1 holds data item 0, as the select test also shows, so child 1 is the
        // first file's row.
        rv.getChildAt(1).performClick();
        Intent preview = awaitStarted(WebViewActivity.class);
        // The preview address is the viewer URL followed by the encoded file URL.
        assertEquals("http://view.officeapps.live.com/op/view.aspx?src=" + Uri.encode(fileUrl), preview.getStringExtra("url"));

        rv.getChildAt(1).findViewById(R.id.iv_share).performClick();
        GridView grid = shareGrid(a);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent shared = nextStarted();
        assertEquals("com.tencent.mm", shared.getPackage());
        // The shared text is the file name, a newline, then its URL.
        assertEquals("招标文件.pdf\n" + fileUrl, shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The share sheet's tiles, once the dialog shows. */
    static GridView shareGrid(FragmentActivity a) throws InterruptedException {
        // The condition never holds, so this idles the main looper up to its limit of 20, long
        // enough for the dialog fragment to commit and show.
        idleMainUntil(() -> false, 20);
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("shareDialog");
        Dialog d = f.getDialog();
        assertTrue(d.isShowing());
        View decor = d.getWindow().getDecorView();
        // Width exact and height AT_MOST, then a layout at the measured height, so the grid's
        // tiles exist as children to click.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, 720, decor.getMeasuredHeight());
        assertTrue(texts(decor).contains("微信") && texts(decor).contains("QQ"));
        return (GridView) decor.findViewById(R.id.gv_share);
    }

    @Test
    public void priceTemplatesNoteAndSelectThenShareToQQ() throws Exception {
        // An empty tender id, as the price templates belong to no tender.
        LookMoreActivity a = files("", "产品明细模版", LookMoreActivity.FILE_PRICE_TPL);
        layout(a);
        View root = a.getWindow().getDecorView();
        // The note is the server's email_wx value, which the screen shows above the list.
        String note = server.db.getString("email_wx");
        await("templates and note", () -> rows(root).size() == 1 && shows(a, note));
        assertTrue(texts(a).contains("产品明细模版.xls") && texts(a).contains("1个文档"));

        // "分享文件" with nothing checked shows no sheet
        TextView select = (TextView) root.findViewById(R.id.tv_more_head_btn);
        select.performClick();
        // The head button switches to select mode and becomes its cancel button.
        assertEquals("取消", select.getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_btn_bottom).getVisibility());
        root.findViewById(R.id.tv_btn_bottom).performClick();
        idleMainUntil(() -> false, 20);
        // With nothing checked, the bottom button adds no share dialog.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("shareDialog"));

        // a row tap in select mode checks the file instead of opening it
        layout(a);
        list(root).getChildAt(1).performClick();
        layout(a);
        assertTrue(((FileInfo) rows(root).get(0)).isCheck());
        // Data item 0 sits at adapter position 1, and its check box follows the model.
        assertTrue(((CheckBox) list(root).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_check)).isChecked());
        // In select mode the row tap starts nothing.
        assertNull(startedClass());
        root.findViewById(R.id.tv_btn_bottom).performClick();
        GridView grid = shareGrid(a);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // The second tile goes through a chooser, whose EXTRA_INTENT carries the actual send.
        Intent chooser = nextStarted();
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("产品明细模版.xls\n"));
        Uri icon = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is served from the app's file provider authority.
        assertEquals("com.cyneto.dyrsjm.fileprovider", icon.getAuthority());
        // sharing a price template counts as getting the template
        assertTrue(AppInfoSPUtil.getIsDownload(a, LoginUtil.getUserId(a)));

        // the note kept for the next visit is its text
        assertEquals(note, CompanyConfigSpUtil.getUpdatePriceInfo(a));
    }

    @Test
    public void fileListWithoutFilesShowsEmptyText() throws Exception {
        // Tender 103 is seeded without files, so the list shows its empty text.
        LookMoreActivity a = files("103", "查看更多", LookMoreActivity.FILE_TENDER);
        layout(a);
        await("empty text", () -> shows(a, "暂无数据"));
    }
}
