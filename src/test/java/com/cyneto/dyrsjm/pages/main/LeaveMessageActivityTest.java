/*
 * Fills in and sends the help centre's message form as a logged-in user. It then checks the
 * success dialog, the record the test server keeps, and that the dialog's button closes the page.
 */
package com.cyneto.dyrsjm.pages.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyneto.dyrsjm.AppTestBase;
import com.cyneto.dyrsjm.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Leaving a message from the help centre. */
public class LeaveMessageActivityTest extends AppTestBase {

    /**
     * Each labelled row is an included layout with its own et_item_content, so the field is looked
     * up inside the row's id.
     */
    private static TextView field(LeaveMessageActivity a, int item) {
        return (TextView) a.findViewById(item).findViewById(R.id.et_item_content);
    }

    /**
     * Returns the latest dialog only while it is showing and holds the success text, otherwise
     * null, so await can poll it.
     */
    private static Dialog successDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains("留言成功！") ? d : null;
    }

    @Test
    public void messageIsKeptAndTheSuccessDialogClosesThePage() throws Exception {
        loginAs("13800000000", "123456");
        LeaveMessageActivity a = start(LeaveMessageActivity.class);
        // The phone field is filled in from the logged-in account.
        assertEquals("13800000000", field(a, R.id.jm_mobile).getText().toString());
        field(a, R.id.jm_name).setText("李雷");
        ((TextView) a.findViewById(R.id.et_msg)).setText("希望增加更多品类");
        // The counter counts the message's 8 characters against a limit of 500.
        assertTrue(texts(a).contains("8/500"));
        // The size before sending is the index the new record will take.
        int before = server.feedback().size();
        a.findViewById(R.id.jm_btn_save).performClick();
        await("dialog", () -> successDialog() != null);
        Dialog dialog = successDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("您的留言我们会及时查看，并尽快回复您！"));
        JSONObject kept = server.feedback().getJSONObject(before);
        assertEquals("李雷", kept.getString("name"));
        assertEquals("13800000000", kept.getString("phone"));
        assertEquals("希望增加更多品类", kept.getString("message"));

        // The dialog's left button finishes the activity.
        dialog.findViewById(R.id.tv_dialog_left_btn).performClick();
        assertTrue(a.isFinishing());
    }
}
