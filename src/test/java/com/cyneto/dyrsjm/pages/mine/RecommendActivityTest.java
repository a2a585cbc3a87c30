/*
 * One Robolectric test of the recommendation screen. It waits for the waterfall list to load its
 * entries from the fake server, then checks that tapping an entry starts WebViewActivity with that
 * entry's URL and title as extras.
 */
package com.cyneto.dyrsjm.pages.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cyneto.dyrsjm.AppTestBase;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.pages.WebViewActivity;

import org.junit.Test;

/** Recommendations, each opening its page. */
public class RecommendActivityTest extends AppTestBase {

    @Test
    public void recommendationsOpenTheirPages() throws Exception {
        RecommendActivity a = start(RecommendActivity.class);
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.rv_waterfall_view);
        await("list", () -> texts(list).contains("优质供应商推荐"));
        assertTrue(texts(a).containsAll(java.util.Arrays.asList("精品推荐", "家居行业采购趋势", "年度报告", "本月精选")));
        // Position 1 is the supplier-recommendation entry. Its URL is the fake server's base URL
        // plus "h5/investment".
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = nextStarted();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.baseUrl() + "h5/investment", next.getStringExtra("url"));
        assertEquals("优质供应商推荐", next.getStringExtra("title"));
    }
}
