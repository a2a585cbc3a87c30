/*
 * Tests the feedback form. A valid submission is stored by the test server and closes the page
 * with a toast, while each invalid one is refused at once with a toast and stores nothing. The
 * refusal cases all run in one activity, and all three fields are refilled before each submit.
 */
package com.cyneto.dyrsjm.pages.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cyneto.dyrsjm.AppTestBase;
import com.cyneto.dyrsjm.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The feedback form and its checks. */
public class FeelBackActivityTest extends AppTestBase {

    private FeelBackActivity a;

    private void fill(String name, String phone, String message) {
        ((TextView) a.findViewById(R.id.et_name)).setText(name);
        ((TextView) a.findViewById(R.id.et_phone)).setText(phone);
        ((TextView) a.findViewById(R.id.et_message)).setText(message);
    }

    /** Submits and returns the toast shown at once, before any answer could come. */
    private String submitRefused() {
        // Clearing toasts first means a null result shows that this click raised no toast.
        ShadowToast.reset();
        a.findViewById(R.id.tv_btn_into).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void feedbackIsSentAndThePageCloses() throws Exception {
        a = start(FeelBackActivity.class);
        fill("韩梅梅", "13912345678", "供应商太少");
        // The counter shows the 5 message characters against the limit of 500.
        assertTrue(texts(a).contains("5/500"));
        int before = server.feedback().size();
        a.findViewById(R.id.tv_btn_into).performClick();
        // Finishing is the sign that the feedback was accepted.
        await("sent", () -> a.isFinishing());
        assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13912345678", server.feedback().getJSONObject(before).getString("phone"));
        assertEquals("供应商太少", server.feedback().getJSONObject(before).getString("message"));
    }

    @Test
    public void formChecks() throws Exception {
        a = start(FeelBackActivity.class);
        int before = server.feedback().size();
        // A five-digit phone fails the format check even with the name and message filled in.
        fill("韩梅梅", "12345", "供应商太少");
        assertEquals("手机号格式不正确", submitRefused());
        fill("", "", "供应商太少");
        assertEquals("请输入姓名", submitRefused());
        // A blank phone passes here, so it is the message check that refuses.
        fill("韩梅梅", "", "");
        assertEquals("请输入留言信息", submitRefused());
        // 501 NUL characters, each replaced by the same character, make a message one over the
        // limit of 500.
        fill("韩梅梅", "", new String(new char[501]).replace('\0', '好'));
        assertTrue(texts(a).contains("501/500"));
        assertEquals("输入超出最多字数", submitRefused());
        // Lets delayed work run for 300 ms, so a late send or finish would show in the checks
        // below.
        idleMainUntil(() -> false, 300);
        assertFalse(a.isFinishing());
        assertEquals(before, server.feedback().size());
    }
}
