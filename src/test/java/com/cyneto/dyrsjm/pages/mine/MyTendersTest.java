/*
 * Robolectric tests of the user's bid list (MyTenderActivity) and opening-notice list
 * (MyBidOpenNoticeActivity), run against the fake server provided by AppTestBase. Each test logs
 * in, starts the screen, and waits for the rows to arrive from the server. It then checks the
 * shown texts and whether the bottom button is visible, clicks a row to open TenderDetailActivity
 * with the expected extras, and changes the server's records so that a pull-to-refresh can be
 * checked. The row and list helpers come from TenderTest. The last test seeds 24 extra records so
 * that the lists need a second page.
 */
package com.cyneto.dyrsjm.pages.mine;

import static com.cyneto.dyrsjm.pages.tender.TenderTest.PHONE;
import static com.cyneto.dyrsjm.pages.tender.TenderTest.awaitStarted;
import static com.cyneto.dyrsjm.pages.tender.TenderTest.layout;
import static com.cyneto.dyrsjm.pages.tender.TenderTest.list;
import static com.cyneto.dyrsjm.pages.tender.TenderTest.rows;
import static com.cyneto.dyrsjm.pages.tender.TenderTest.shows;
import static com.cyneto.dyrsjm.pages.tender.TenderTest.startedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.cyneto.dyrsjm.AppTestBase;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.Tender;
import com.cyneto.dyrsjm.pages.mine.company.CompanyInfoIndexActivity;
import com.cyneto.dyrsjm.pages.tender.TenderDetailActivity;
import com.cyneto.dyrsjm.utils.RequestUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 我的投标 and 我的开标通知. */
public class MyTendersTest extends AppTestBase {

    @Test
    public void myBidsShowTheirStateAndOpenTheTender() throws Exception {
        loginAs(PHONE, "123456");
        MyTenderActivity a = start(MyTenderActivity.class);
        View root = a.getWindow().getDecorView();
        // Waits for exactly the two records the server holds for PHONE. Text checks made before
        // the rows arrive would fail.
        await("bids", () -> rows(root).size() == 2);
        layout(a);
        assertTrue(texts(a).containsAll(java.util.Arrays.asList("我的投标", "办公沙发集中采购", "中标", "酒店床垫采购", "已投标")));
        // For a plain logged-in user the button stays hidden. The next test sets audit status 1
        // and gets it shown.
        assertEquals(View.GONE, a.findViewById(R.id.jm_btn_save).getVisibility());
        // The second row is the second bid, whose tender id is "102".
        list(root).getChildAt(1).performClick();
        Intent open = awaitStarted(TenderDetailActivity.class);
        assertEquals("102", open.getStringExtra("tenderId"));
        // a pull from the top lists the bids again
        server.db.getJSONArray("bids").remove(server.bids(PHONE).get(0));
        pull(a.findViewById(R.id.swipy_container), true);
        assertTrue(shows(a, "酒店床垫采购"));
        assertFalse(texts(a).contains("办公沙发集中采购"));
        // Rows from this list open the detail with type 49. Notices use 50, as checked below.
        assertEquals(49, open.getIntExtra(TenderDetailActivity.TENDER_DETAIL_TYPE, 0));
    }

    @Test
    public void myBidsButtonFollowsTheUsersAuditAndRefusedTokenOpensLogIn() throws Exception {
        // Audit status 1 with an empty comment shows the button, and the button leads to the
        // company info pages.
        server.audit(PHONE, 1, "");
        loginAs(PHONE, "123456");
        MyTenderActivity a = start(MyTenderActivity.class);
        View button = a.findViewById(R.id.jm_btn_save);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        awaitStarted(CompanyInfoIndexActivity.class);
        // approved on the server: the refreshed user info hides the button
        server.audit(PHONE, 2, "");
        // Asks for the user info directly, with a null callback. The activity that is already open
        // hides its button once the stored user changes, without being restarted.
        RequestUtil.getRequestUtil().requestUserInfo(RuntimeEnvironment.getApplication(), null);
        await("button hidden", () -> button.getVisibility() == View.GONE);

        // With no tokens the server refuses the stored token. The next list request therefore
        // sends the user to LoginActivity and shows the expired-login toast.
        server.tokens.clear();
        start(MyTenderActivity.class);
        await("log-in", () -> "com.cyneto.dyrsjm.pages.mine.login.LoginActivity".equals(startedClass()));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openingNoticesTurnReadWhenOpened() throws Exception {
        loginAs(PHONE, "123456");
        MyBidOpenNoticeActivity a = start(MyBidOpenNoticeActivity.class);
        View root = a.getWindow().getDecorView();
        await("notices", () -> rows(root).size() == 2);
        layout(a);
        // One notice is unread and one is read. Further down, status "2" shows as 未读 and "1" as
        // 已读.
        assertTrue(texts(a).containsAll(java.util.Arrays.asList("办公沙发集中采购开标通知", "未读", "酒店床垫采购开标通知", "已读")));
        // a pull from the top lists the notices again
        server.notices(PHONE).get(1).put("status", "2");
        pull(a.findViewById(R.id.swipy_container), true);
        assertTrue(shows(a, "未读") && !texts(a).contains("已读"));
        assertEquals(View.GONE, a.findViewById(R.id.jm_btn_save).getVisibility());
        // The first row opens tender "201".
        list(root).getChildAt(0).performClick();
        Intent open = awaitStarted(TenderDetailActivity.class);
        assertEquals("201", open.getStringExtra("tenderId"));
        assertEquals(50, open.getIntExtra(TenderDetailActivity.TENDER_DETAIL_TYPE, 0));

        // Starting the detail with the notice's own intent marks it read. The open list's row bean
        // turns to status "1" without a pull, and so does the server record.
        start(TenderDetailActivity.class, open);
        await("marked read", () -> "1".equals(((Tender) rows(root).get(0)).getStatus()));
        assertEquals("1", server.notices(PHONE).get(0).getString("status"));
        // Laid out again so that the bound view holder shows the new state text.
        layout(a);
        assertEquals("已读", ((android.widget.TextView) list(root).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_tender_read_state)).getText().toString());
    }

    @Test
    public void noticesButtonByAuditStatus() throws Exception {
        // Started without logging in, so the list request is refused and a toast appears. The
        // button stays visible and opens the login screen.
        MyBidOpenNoticeActivity a = start(MyBidOpenNoticeActivity.class);
        await("list refused", () -> ShadowToast.getLatestToast() != null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.jm_btn_save).getVisibility());
        a.findViewById(R.id.jm_btn_save).performClick();
        assertEquals("com.cyneto.dyrsjm.pages.mine.login.LoginActivity", startedClass());
        // Consumes the login intent so that the later awaitStarted only sees what comes after.
        nextStarted();

        // Audit status 3 with a reason keeps the button visible. Once the user is logged in, the
        // button opens the company info index instead.
        server.audit(PHONE, 3, "资料不全");
        loginAs(PHONE, "123456");
        a = start(MyBidOpenNoticeActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.jm_btn_save).getVisibility());
        a.findViewById(R.id.jm_btn_save).performClick();
        awaitStarted(CompanyInfoIndexActivity.class);
    }

    /**
     * Pulls from the bottom of the refresh container with its list, which asks for the next page.
     */
    private static void pullUp(Activity a) throws InterruptedException {
        pullFromBottom(a.findViewById(R.id.swipy_container), list(a.getWindow().getDecorView()));
    }

    /** A network failure, then a refused page, then the pull that gets page 2. */
    private static void failedBottomPullsThenPageTwo(Activity a, String path, int total) throws InterruptedException {
        View root = a.getWindow().getDecorView();
        await("page 1", () -> rows(root).size() == 24);
        // Null code and message make a network failure. The next call's code "1001" gives a
        // refused answer whose message is toasted.
        server.failNext(path, null, null);
        pullUp(a);
        server.failNext(path, "1001", "稍后再试");
        pullUp(a);
        await("refused", () -> "稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        pullUp(a);
        await("page 2", () -> rows(root).size() == total);
        // The request sent after the two failures asks for page "2". Neither failure moved the
        // page counter past page 1.
        assertEquals("2", server.lastRequests.get(path).get("page"));
    }

    @Test
    public void aFailedBottomPullOfBidsOrNoticesIsAskedForAgain() throws Exception {
        // Ids 105 to 128 make 24 records for each list, with create_time falling as the id rises.
        for (int id = 105; id <= 128; id++) {
            JSONObject bid = new JSONObject(), notice = new JSONObject();
            bid.put("user_id", "1");
            bid.put("bidding_id", id);
            bid.put("status", 1);
            bid.put("create_time", 1717000000 - id);
            server.db.getJSONArray("bids").add(bid);
            notice.put("user_id", "1");
            notice.put("notification_id", String.valueOf(id));
            notice.put("status", "2");
            notice.put("create_time", 1717000000 - id);
            server.db.getJSONArray("notices").add(notice);
        }
        loginAs(PHONE, "123456");
        // 26 is the 24 records seeded here plus the two rows each list shows in the tests above.
        failedBottomPullsThenPageTwo(start(MyTenderActivity.class), "api/app/home/bid", 26);
        failedBottomPullsThenPageTwo(start(MyBidOpenNoticeActivity.class), "api/app/home/usermessagelist", 26);
    }
}
