/*
 * Drives the cooperation tab of the main screen under Robolectric against the test server from
 * AppTestBase. It checks the tab's paging, its retry of failed bottom loads and the row that opens
 * a detail page. Each test starts MainActivity, taps rb_3 to bring up the JmDemandFragment tab,
 * lets the main looper run, then waits for page 1 before pulling from the bottom. The server's
 * lastRequests holds the last request for each endpoint path, and its parameters are read by name
 * to check which page was asked for.
 */
package com.cyneto.dyrsjm.pages.demand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyneto.dyrsjm.AppTestBase;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.pages.MainActivity;
import com.cyneto.dyrsjm.pages.MainActivityTest;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class JmDemandFragmentTest extends AppTestBase {

    @Test
    public void pagesTheCooperationListAndOpensARow() throws Exception {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.rb_3).performClick();
        View page = MainActivityTest.tab(main, JmDemandFragment.class).getView();
        assertTrue(texts(page.findViewById(R.id.head_view)).contains("产品招采"));
        RecyclerView list = page.findViewById(R.id.recycler_view_demand);
        // Lets delayed work on the main looper run for 600 ms of simulated time before the test
        // waits on the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Page 1 fills 24 rows, the same number the fragment sends as page_size on the next line.
        await("page 1", () -> list.getAdapter().getItemCount() == 24);
        assertEquals("24", server.lastRequests.get("api/app/cooperation/list").get("page_size"));

        SwipyRefreshLayout layout = page.findViewById(R.id.swipy_container);
        pullFromBottom(layout, list);
        // Page 2 brings 3 more rows, 24 + 3 = 27. That is fewer than the page size of 24, so the
        // list is then known to be complete.
        await("page 2", () -> list.getAdapter().getItemCount() == 27);
        assertEquals("2", server.lastRequests.get("api/app/cooperation/list").get("page"));
        pullFromBottom(layout, list);
        // The condition never holds, so this runs the main looper for the full 300 ms, which gives
        // any third request time to be recorded.
        idleMainUntil(() -> false, 300);
        assertEquals("all 27 loaded: no third page", "2", server.lastRequests.get("api/app/cooperation/list").get("page"));

        // Scrolls back to the top and gives layout 100 ms, so the view holder for row 0 exists
        // before it is clicked.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // nextStarted returns the intent the click started. Row 0 carries tenderId 51.
        Intent detail = nextStarted();
        assertEquals(DemandDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("51", detail.getStringExtra("tenderId"));
    }

    @Test
    public void aFailedBottomLoadIsAskedForAgain() throws Exception {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.rb_3).performClick();
        View page = MainActivityTest.tab(main, JmDemandFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.recycler_view_demand);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        await("page 1", () -> list.getAdapter().getItemCount() == 24);
        SwipyRefreshLayout layout = page.findViewById(R.id.swipy_container);
        // a network failure, then a refused page, then the pull that gets it
        server.failNext("api/app/cooperation/list", null, null);
        pullFromBottom(layout, list);
        server.failNext("api/app/cooperation/list", "1001", "稍后再试");
        pullFromBottom(layout, list);
        // Only the refused answer carries a message, shown as a toast. Waiting for that toast
        // makes sure both failures were handled before the last pull.
        await("refused", () -> "稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // The third pull still asks for page 2 and brings the list to 27, so neither failed load
        // moved the page counter on.
        pullFromBottom(layout, list);
        await("page 2", () -> list.getAdapter().getItemCount() == 27);
        assertEquals("2", server.lastRequests.get("api/app/cooperation/list").get("page"));
    }
}
