/*
 * Covers the help centre under Robolectric: its column tabs, each column's paged article list, the
 * detail page an article opens, and the leave-a-message button. The activity holds a pager whose
 * current page is a fragment with a SwipyRefreshLayout root around the list rv_waterfall_view.
 * page() finds that list and waits for it to settle before a test reads it. Tests seed or trim the
 * test server's articles table before starting, so each column's answer is known. They then read
 * the server's last recorded request to check the page and column parameters.
 */
package com.cyneto.dyrsjm.pages.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyneto.dyrsjm.AppTestBase;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.pages.adapter.RadioGroupsPagerAdapter;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.raltetor.base.common.widget.MyWebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The help centre's columns, their articles and its leave-a-message button. */
public class HelpCenterActivityTest extends AppTestBase {

    /**
     * Set by each test before page() is called.
     */
    private HelpCenterActivity a;

    /** The list of the page the pager shows, once its request has come back. */
    private RecyclerView page() throws InterruptedException {
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager);
        // The adapter hands back the fragment for the pager's current index. Its root view is cast
        // to SwipyRefreshLayout in the wait below.
        final View root = ((RadioGroupsPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        // Ready means the refresh spinner has stopped and at least one row view is laid out, so
        // texts() sees loaded rows.
        await("help list", () -> root != null && !((SwipyRefreshLayout) root).isRefreshing()
                && ((RecyclerView) root.findViewById(R.id.rv_waterfall_view)).getChildCount() > 0);
        return (RecyclerView) root.findViewById(R.id.rv_waterfall_view);
    }

    @Test
    public void columnsArePagedAndOpenTheirArticles() throws Exception {
        // Appends 30 articles, ids 201 to 230, to column 9, which is enough to need a second page
        // in that column.
        for (int i = 1; i <= 30; i++) {
            JSONObject item = new JSONObject();
            item.put("id", 200 + i);
            item.put("kind", "help");
            item.put("column_id", 9);
            item.put("title", "联盟问答" + i);
            item.put("source", "平台");
            server.db.getJSONArray("articles").add(item);
        }
        a = start(HelpCenterActivity.class);
        List<String> all = texts(page());
        assertTrue(all.toString(), all.contains("如何注册账号") && all.contains("合作流程说明"));
        assertTrue(texts(a).containsAll(java.util.Arrays.asList("帮助中心", "全部", "新手指南", "合作指南", "联盟介绍", "我要留言")));

        // rb_tab_2 narrows the list to one column: both of its articles stay, while the article
        // from another column is gone.
        a.findViewById(R.id.rb_tab_2).performClick();
        List<String> guide = texts(page());
        assertTrue(guide.contains("如何注册账号") && guide.contains("如何完成企业认证"));
        assertFalse(guide.contains("合作流程说明"));

        // rb_tab_4 is the column that the 30 added articles were put in.
        a.findViewById(R.id.rb_tab_4).performClick();
        RecyclerView union = page();
        assertTrue(texts(union).contains("联盟问答1"));
        // the user keeps scrolling down: the next page comes, then the end of the list
        await("page 2", () -> {
            // Each poll scrolls to the current last row. Once page 2 is appended, the next poll
            // scrolls further, until both the last added title and the end-of-list footer are on
            // screen.
            union.scrollToPosition(union.getAdapter().getItemCount() - 1);
            return texts(union).containsAll(java.util.Arrays.asList("联盟问答30", "没有更多数据了"));
        });
        assertEquals("2", server.lastRequests.get("api/app/help").get("page"));
        // Page 2 is asked for with column_id 9, so paging keeps the tab's column.
        assertEquals("9", server.lastRequests.get("api/app/help").get("column_id"));

        union.scrollToPosition(0);
        // Runs the main looper for 100 ms so the scroll to the top takes effect before the pull.
        idleMainUntil(() -> false, 100);
        // a pull from the top loads page 1 again, with the server's news
        JSONArray articles = server.db.getJSONArray("articles");
        // The 30 added articles are the last 30 in the table, so this renames the first of them,
        // id 201.
        articles.getJSONObject(articles.size() - 30).put("title", "联盟问答(新)");
        pull((SwipyRefreshLayout) union.getParent(), true);
        // The pull from the top goes back to page 1, and the renamed title shows in the list.
        assertEquals("1", server.lastRequests.get("api/app/help").get("page"));
        assertTrue(texts(union).contains("联盟问答(新)"));
        union.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = nextStarted();
        assertEquals(HelpCenterDetailActivity.class.getName(), next.getComponent().getClassName());
        // After the refresh, row 0 opens article 14, passed in the tenderId extra.
        assertEquals("14", next.getStringExtra("tenderId"));

        // Starts the detail screen with the intent that the row click produced.
        final HelpCenterDetailActivity d = start(HelpCenterDetailActivity.class, next);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        final MyWebView web = (MyWebView) d.findViewById(R.id.myWebView);
        await("article", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The date is built with the app's own DateTimeUtils, so the expected text follows
        // whatever format and time zone it uses.
        assertTrue(texts(d).containsAll(java.util.Arrays.asList("详情", "加入产业联盟",
                com.cyneto.dyrsjm.utils.DateTimeUtils.stampToDate("1716800000") + " 发布 | 联盟介绍")));
        // The article body reaches the web view through loadDataWithBaseURL, and its data is
        // compared as HTML.
        assertEquals("<p>联盟成员享受优先推荐。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void leaveMessageButtonOpensTheForm() throws Exception {
        a = start(HelpCenterActivity.class);
        a.findViewById(R.id.jm_leave_msg).performClick();
        assertEquals(LeaveMessageActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void columnsLeftBeforeTheirEmptyPagesComeBackShowNoError() throws Exception {
        // Removes every article in columns 8 and up, so those columns' first pages come back with
        // no rows.
        server.db.getJSONArray("articles").removeIf(o -> ((JSONObject) o).getIntValue("column_id") >= 8);
        a = start(HelpCenterActivity.class);
        // Waits for the first tab, so the later taps start from a loaded pager.
        page();
        // two quick taps: the last two columns leave the pager before their first pages come back
        a.findViewById(R.id.rb_tab_4).performClick();
        a.findViewById(R.id.rb_tab_1).performClick();
        // Waits up to 1000 ms for any toast; the next line then requires that none appeared.
        idleMainUntil(() -> ShadowToast.getLatestToast() != null, 1000);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
