/*
 * Exercises keyword search of cooperation items: the total it shows, paging through results, a
 * fresh search on a pull from the top, the empty-result and blank-keyword cases, and retries of a
 * failed next page. search() types a keyword, fires the keyboard's search action, then waits for a
 * new recorded request on api/app/search and for the refresh spinner to stop. The seeded data
 * gives 25 hits for the keyword used, 24 on page 1 and 1 on page 2.
 */
package com.cyneto.dyrsjm.pages.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyneto.dyrsjm.AppTestBase;
import com.cyneto.dyrsjm.R;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Searching cooperation items by keyword. */
public class SearchDemandActivityTest extends AppTestBase {

    private SearchDemandActivity a;

    private void search(String keyword) throws InterruptedException {
        // Kept by reference: the wait below ends when a different request object is recorded, so
        // even a repeated keyword is noticed.
        final Object before = server.lastRequests.get("api/app/search");
        TextView field = (TextView) a.findViewById(R.id.auto_complete_search_content);
        field.setText(keyword);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waiting for the spinner as well keeps assertions from reading the list before the answer
        // is shown.
        await("search", () -> server.lastRequests.get("api/app/search") != before && !refreshing());
    }

    private boolean refreshing() {
        return ((SwipyRefreshLayout) a.findViewById(R.id.swipy_container)).isRefreshing();
    }

    /** Scrolls to the end of the list and pulls it further up, as a user asking for more. */
    private void pullUp() throws InterruptedException {
        pullFromBottom(a.findViewById(R.id.swipy_container), (RecyclerView) a.findViewById(R.id.rv_demand_list));
    }

    /** Opens the screen and lets the keyboard come up, as before any typing. */
    private void open() {
        a = start(SearchDemandActivity.class);
        // Lets 200 ms of main-looper time pass before the first search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void searchShowsTheTotalAndPagesOnToTheEnd() throws Exception {
        open();
        search("招");
        // The total of 25 is shown before any paging.
        assertTrue(texts(a).contains("共25条"));
        assertTrue(texts(a).contains("沙发品牌招募区域代理"));
        final Object first = server.lastRequests.get("api/app/search");
        pullUp();
        // The same reference check as in search(), made against the page 1 request.
        await("page 2", () -> server.lastRequests.get("api/app/search") != first && !refreshing());
        assertEquals("2", server.lastRequests.get("api/app/search").get("page"));
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rv_demand_list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idleMainUntil(() -> false, 100);
        // Passing the list's texts as the message shows what was on screen if the title is
        // missing.
        assertTrue(texts(a).toString(), texts(a).contains("招商合作项目24"));

        list.scrollToPosition(0);
        idleMainUntil(() -> false, 100);
        // a pull from the top searches again from page 1
        pull(a.findViewById(R.id.swipy_container), true);
        // The pull from the top sends page 1, and the adapter again holds only its 24 rows,
        // without the page 2 row.
        assertEquals("1", server.lastRequests.get("api/app/search").get("page"));
        assertEquals(24, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        // Row 1 opens cooperation item 51.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = nextStarted();
        assertEquals(com.cyneto.dyrsjm.pages.demand.DemandDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("51", next.getStringExtra("tenderId"));
    }

    @Test
    public void noMatchAndEmptyKeyword() throws Exception {
        open();
        search("无此内容");
        assertTrue(texts(a).contains("暂未找到符合条件的客户~"));
        // No count line is shown for an empty result.
        assertFalse(texts(a).contains("共0条"));

        // Clearing the recorded request lets the last line prove that a blank keyword sends
        // nothing.
        server.lastRequests.remove("api/app/search");
        TextView field = (TextView) a.findViewById(R.id.auto_complete_search_content);
        field.setText("");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleMainUntil(() -> false, 300);
        // A blank keyword is refused with a toast.
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequests.get("api/app/search"));
    }

    @Test
    public void aFailedBottomPageIsAskedForAgain() throws Exception {
        open();
        search("招");
        // a network failure, then a refused page, then the pull that gets it
        server.failNext("api/app/search", null, null);
        pullUp();
        server.failNext("api/app/search", "1001", "稍后再试");
        pullUp();
        await("refused", () -> "稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // The third pull gets page 2 and brings the adapter's data to 24 + 1 = 25, so neither
        // failure moved the page number on.
        pullUp();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rv_demand_list);
        await("page 2", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 25);
        assertEquals("2", server.lastRequests.get("api/app/search").get("page"));
    }
}
