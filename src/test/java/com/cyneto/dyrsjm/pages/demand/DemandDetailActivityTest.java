/*
 * Opens DemandDetailActivity on stub articles and checks its texts, the content handed to its web
 * view, and where the bottom button leads for a logged-out, a certified and an uncertified user.
 * open waits until the article has loaded into the web view or a toast has shown, so it also
 * serves missing items; tapButton reads the next recorded intent. The uncertified test edits the
 * stub's user and logs in again after each edit, so the app's stored user info follows it.
 */
package com.cyneto.dyrsjm.pages.demand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyneto.dyrsjm.AppTestBase;
import com.cyneto.dyrsjm.R;
import com.raltetor.base.common.widget.MyWebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** A cooperation item's detail and where its bottom button leads. */
public class DemandDetailActivityTest extends AppTestBase {

    private static final String PHONE = "13800000000";

    private DemandDetailActivity open(String id) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DemandDetailActivity.class);
        intent.putExtra("tenderId", id);
        final DemandDetailActivity a = start(DemandDetailActivity.class, intent);
        // Lets the page's start settle before waiting on the load or the toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        await("article", () -> shadowOf((MyWebView) a.findViewById(R.id.myWebView)).getLastLoadDataWithBaseURL() != null
                || ShadowToast.getLatestToast() != null);
        return a;
    }

    /** Taps the bottom button and returns the class name of the screen it asks for. */
    private static String tapButton(DemandDetailActivity a) {
        a.findViewById(R.id.jm_btn_save).performClick();
        Intent next = nextStarted();
        // null when the tap started nothing.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void loggedOutSeesTheItemAndIsSentToLogIn() throws Exception {
        DemandDetailActivity a = open("51");
        List<String> shown = texts(a);
        assertTrue(shown.toString(), shown.contains("详情"));
        assertTrue(shown.contains("沙发品牌招募区域代理"));
        // The expected date line applies the app's own stampToDate to the stub article's
        // timestamp, followed by the fixed suffix.
        assertTrue(shown.toString(), shown.contains(com.cyneto.dyrsjm.utils.DateTimeUtils.stampToDate("1717150000") + " 发布 | 招商合作"));
        // The article's HTML reaches the web view as data through loadDataWithBaseURL, not as a
        // url to load.
        assertEquals("<p>招募华北区域代理商。</p>", shadowOf((MyWebView) a.findViewById(R.id.myWebView)).getLastLoadDataWithBaseURL().data);
        assertTrue(shown.contains("申请合作"));
        assertEquals("com.cyneto.dyrsjm.pages.mine.login.LoginActivity", tapButton(a));
    }

    @Test
    public void certifiedUserOpensThePriceTemplateFiles() throws Exception {
        DemandDetailActivity a = open("52");
        assertTrue(texts(a).contains("申请合作"));
        // logging in while the page is open relabels the button
        loginAs(PHONE, "123456");
        assertTrue(texts(a).contains("产品明细模板"));
        a.findViewById(R.id.jm_btn_save).performClick();
        Intent next = nextStarted();
        assertEquals("com.cyneto.dyrsjm.pages.tender.LookMoreActivity", next.getComponent().getClassName());
        assertEquals("52", next.getStringExtra("tenderId"));
        assertEquals("产品明细模版", next.getStringExtra("title"));
        // The intent carries the item's id, the template title and a from value of 144.
        assertEquals(144, next.getIntExtra("from", 0));
    }

    @Test
    public void uncertifiedUserGoesToTheFirstMissingApplicationStep() throws Exception {
        // audit_status 0 makes the user uncertified, and an empty company name makes naming the
        // company the first missing step.
        JSONObject user = server.user(PHONE), info = user.getJSONObject("company").getJSONObject("info");
        user.put("audit_status", 0);
        info.put("name", "");
        loginAs(PHONE, "123456");
        DemandDetailActivity a = open("51");
        assertTrue(texts(a).contains("申请合作"));
        assertEquals("com.cyneto.dyrsjm.pages.mine.company.CompanyNameActivity", tapButton(a));

        // With a name but no address, the first missing step moves to CompanyInfoActivity.
        info.put("name", "示例家居有限公司");
        info.put("company_address", "");
        loginAs(PHONE, "123456");
        assertEquals("com.cyneto.dyrsjm.pages.mine.company.CompanyInfoActivity", tapButton(a));

        // With both name and address present, the remaining step opens ManageCategoryActivity with
        // category_type 36.
        info.put("company_address", "北京市朝阳区建国路1号");
        loginAs(PHONE, "123456");
        a.findViewById(R.id.jm_btn_save).performClick();
        Intent next = nextStarted();
        assertEquals("com.cyneto.dyrsjm.pages.mine.company.ManageCategoryActivity", next.getComponent().getClassName());
        assertEquals(36, next.getIntExtra("category_type", 0));
    }

    @Test
    public void missingItemShowsTheServersMessage() throws Exception {
        // Id 9999 is not among the stub's articles, so the server's message is toasted and the
        // title stays empty.
        DemandDetailActivity a = open("9999");
        assertEquals("内容不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) a.findViewById(R.id.tv_news_title)).getText().toString());
    }

    @Test
    public void contentWithALinkToItsPartAndAPercentIsShownWhole() throws Exception {
        // HTML with an in-page anchor link and a percent width must reach the web view unchanged.
        String content = "<p style=\"width:100%\">详见<a href=\"#contact\">联系方式</a></p><p id=\"contact\">电话</p>";
        // Swaps the content of article 51 in the stub's database before the page requests it.
        for (Object o : server.db.getJSONArray("articles")) {
            if (((JSONObject) o).getIntValue("id") == 51) {
                ((JSONObject) o).put("content", content);
            }
        }
        DemandDetailActivity a = open("51");
        assertEquals(content, shadowOf((MyWebView) a.findViewById(R.id.myWebView)).getLastLoadDataWithBaseURL().data);
    }
}
