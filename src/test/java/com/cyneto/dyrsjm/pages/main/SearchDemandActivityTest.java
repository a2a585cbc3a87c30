package com.cyneto.dyrsjm.pages.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cyneto.dyrsjm.AppTestBase;
import com.cyneto.dyrsjm.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Searching cooperation items by keyword. */
public class SearchDemandActivityTest extends AppTestBase {

    private SearchDemandActivity a;

    private void search(String keyword) throws InterruptedException {
        final Object before = server.lastRequests.get("api/app/search");
        TextView field = (TextView) a.findViewById(R.id.auto_complete_search_content);
        field.setText(keyword);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await("search", () -> server.lastRequests.get("api/app/search") != before && !refreshing());
    }

    private boolean refreshing() {
        return ((android.support.v4.widget.SwipeRefreshLayout) a.findViewById(R.id.swipy_container)).isRefreshing();
    }

    /** Scrolls to the end of the list and drags it further up, as a user asking for more. */
    private void pullUp() throws InterruptedException {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rv_demand_list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idleMainUntil(() -> false, 100);
        View swipy = a.findViewById(R.id.swipy_container);
        long t = SystemClock.uptimeMillis();
        float x = swipy.getWidth() / 2f, y = swipy.getHeight() - 10;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {y, y - 5, y - 200, y - 200};
        for (int i = 0; i < actions.length; i++) {
            swipy.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], x, ys[i], 0));
        }
    }

    @Test
    public void searchShowsTheTotalAndPagesOnToTheEnd() throws Exception {
        a = start(SearchDemandActivity.class);
        search("招");
        assertTrue(texts(a).contains("共25条"));
        assertTrue(texts(a).contains("沙发品牌招募区域代理"));
        final Object first = server.lastRequests.get("api/app/search");
        pullUp();
        await("page 2", () -> server.lastRequests.get("api/app/search") != first && !refreshing());
        assertEquals("2", server.lastRequests.get("api/app/search").get("page"));
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rv_demand_list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idleMainUntil(() -> false, 100);
        assertTrue(texts(a).toString(), texts(a).contains("招商合作项目24"));

        list.scrollToPosition(0);
        idleMainUntil(() -> false, 100);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = nextStarted();
        assertEquals(com.cyneto.dyrsjm.pages.demand.DemandDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("51", next.getStringExtra("tenderId"));
    }

    @Test
    public void noMatchAndEmptyKeyword() throws Exception {
        a = start(SearchDemandActivity.class);
        search("无此内容");
        assertTrue(texts(a).contains("暂未找到符合条件的客户~"));
        assertFalse(texts(a).contains("共0条"));

        server.lastRequests.remove("api/app/search");
        TextView field = (TextView) a.findViewById(R.id.auto_complete_search_content);
        field.setText("");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleMainUntil(() -> false, 300);
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequests.get("api/app/search"));
    }
}
