/*
 * Checks the home tab of the main screen: the index it loads, the notice badge that depends on
 * login, and where each button, image, banner page and list row leads. home() waits for the
 * tendering list to fill before any view is read. Clicks are checked through the intent they
 * start, taken by nextStarted. Buttons that lead to other main tabs start MainActivity again, and
 * the second test hands that intent back through the activity controller to see which pager page
 * is selected.
 */
package com.cyneto.dyrsjm.pages.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyneto.dyrsjm.AppTestBase;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.pages.MainActivity;
import com.cyneto.dyrsjm.pages.MainActivityTest;
import com.cyneto.dyrsjm.pages.WebViewActivity;
import com.cyneto.dyrsjm.pages.demand.DemandDetailActivity;
import com.cyneto.dyrsjm.pages.mine.AboutUsActivity;
import com.cyneto.dyrsjm.pages.mine.MyBidOpenNoticeActivity;
import com.cyneto.dyrsjm.pages.tender.EnterpriseTenderActivity;
import com.cyneto.dyrsjm.pages.tender.TenderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class JmHomePageFragmentTest extends AppTestBase {

    private static View home(MainActivity main) throws Exception {
        View view = MainActivityTest.tab(main, JmHomePageFragment.class).getView();
        RecyclerView tenders = view.findViewById(R.id.recycler_view_tendering);
        await("index", () -> tenders.getAdapter().getItemCount() > 0);
        // Lets the remaining main-looper work run for 100 ms after the rows arrive, so the rest of
        // the index is bound before any assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return view;
    }

    /**
     * Clicks the view and returns the intent the click started, which is how these tests see
     * navigation.
     */
    private static Intent clickAndNext(View view) {
        view.performClick();
        return nextStarted();
    }

    private static void assertOpens(Class<?> type, View view) {
        assertEquals(type.getName(), clickAndNext(view).getComponent().getClassName());
    }

    @Test
    public void showsTheIndexAndEachButtonImageAndRowOpensItsPage() throws Exception {
        // Logged in, so the notice badge shows; the second test runs logged out and expects the
        // badge hidden.
        loginAs("13800000000", "123456");
        View home = home(start(MainActivity.class));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_message).getVisibility());
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_msg_num)).getText().toString());
        RecyclerView demand = home.findViewById(R.id.recycler_view_demand);
        RecyclerView tenders = home.findViewById(R.id.recycler_view_tendering);
        // The seeded data gives 4 cooperation rows and 5 tender rows.
        assertEquals(4, demand.getAdapter().getItemCount());
        assertEquals(5, tenders.getAdapter().getItemCount());
        assertTrue(texts(home).contains("沙发品牌招募区域代理"));
        // a pull from the top loads the index again, with the server's news
        server.db.getJSONArray("tenders").getJSONObject(0).put("title", "办公沙发集中采购(变更)");
        // Passing true pulls from the top, which asks for the index again; the await then waits
        // for the changed title.
        pull(home.findViewById(R.id.swipy_container), true);
        await("index", () -> texts(home).contains("办公沙发集中采购(变更)"));

        assertOpens(SearchDemandActivity.class, home.findViewById(R.id.iv_search));
        assertOpens(EnterpriseTenderActivity.class, home.findViewById(R.id.ll_btn_tendering));
        assertOpens(EnterpriseTenderActivity.class, home.findViewById(R.id.tv_demand_tendering));
        assertOpens(AboutUsActivity.class, home.findViewById(R.id.ll_btn_yihuodong));
        assertOpens(MyBidOpenNoticeActivity.class, home.findViewById(R.id.ll_message));

        Intent ad = clickAndNext(home.findViewById(R.id.im_news));
        assertEquals(WebViewActivity.class.getName(), ad.getComponent().getClassName());
        // The ad and about-us images open WebViewActivity on paths under the test server's base
        // URL.
        assertEquals(server.baseUrl() + "h5/investment", ad.getStringExtra("url"));
        assertEquals(server.baseUrl() + "h5/about", clickAndNext(home.findViewById(R.id.img_about_us)).getStringExtra("url"));
        // The banner view's first child is its ViewPager. Child 1 of that pager is clicked, and it
        // opens the guide page with a title extra.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.convenientBanner)).getChildAt(0);
        Intent page = clickAndNext(banner.getChildAt(1));
        assertEquals(server.baseUrl() + "h5/guide", page.getStringExtra("url"));
        assertEquals("平台指南", page.getStringExtra("title"));

        Intent row = clickAndNext(demand.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(DemandDetailActivity.class.getName(), row.getComponent().getClassName());
        // Cooperation row 1 carries tenderId 52. Tender row 0 carries tenderId 101 and detail type
        // 49.
        assertEquals("52", row.getStringExtra("tenderId"));
        Intent card = clickAndNext(tenders.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(TenderDetailActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("101", card.getStringExtra("tenderId"));
        assertEquals(49, card.getIntExtra(TenderDetailActivity.TENDER_DETAIL_TYPE, 0));
    }

    @Test
    public void investmentAndPartnerButtonsSwitchTheMainTabs() throws Exception {
        // Built with a controller rather than start(), so the same activity can receive the
        // newIntent calls below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View home = home(main);
        assertEquals("no notices when logged out", View.GONE, home.findViewById(R.id.ll_message).getVisibility());
        ViewPager pager = main.findViewById(R.id.vp_container);
        // Each pair is a home view id and the main pager index it must select: 1 for the
        // investment button, 2 for both demand entries.
        int[][] cases = {{R.id.ll_btn_zsyz, 1}, {R.id.ll_btn_demand, 2}, {R.id.tv_demand_all, 2}};
        for (int[] c : cases) {
            // Returns to the home tab first, so each case starts from the same place.
            main.findViewById(R.id.rb_1).performClick();
            Intent intent = clickAndNext(home.findViewById(c[0]));
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            // The click starts MainActivity again. Delivering that intent to the running activity
            // through newIntent is what switches the tab.
            controller.newIntent(intent);
            assertEquals(c[1], pager.getCurrentItem());
        }
        // Pager index 2, left by the last case, goes with rb_3 being checked in the bottom bar.
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.rb_3)).isChecked());
    }
}
