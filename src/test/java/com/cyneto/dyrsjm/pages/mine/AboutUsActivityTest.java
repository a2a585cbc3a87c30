/*
 * Opens the about-us screen and checks that the HTML the test server returns is loaded into its
 * web view through loadDataWithBaseURL.
 */
package com.cyneto.dyrsjm.pages.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyneto.dyrsjm.AppTestBase;
import com.cyneto.dyrsjm.R;
import com.raltetor.base.common.widget.MyWebView;

import org.junit.Test;

import java.time.Duration;

/** The about-us page. */
public class AboutUsActivityTest extends AppTestBase {

    @Test
    public void aboutUsShowsTheServersContent() throws Exception {
        AboutUsActivity a = start(AboutUsActivity.class);
        // Runs 300 ms of main-looper time first, then polls until the web view has been given
        // data.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        final MyWebView web = (MyWebView) a.findViewById(R.id.myWebView);
        await("about", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>本平台是企业招采服务平台，连接采购方与供应商。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }
}
