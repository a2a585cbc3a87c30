package com.cyneto.dyrsjm.pages.mine.company;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyneto.dyrsjm.AppTestBase;
import com.cyneto.dyrsjm.utils.sputil.CompanyConfigSpUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import me.iwf.photopicker.PhotoPicker;

/** What the company-page tests share: the seed user with chosen sections open, and a user's taps. */
@Config(qualifiers = "w400dp-h2400dp")
public abstract class CompanyTestSupport extends AppTestBase {
    static final String PHONE = "13800000000";
    final Application app = RuntimeEnvironment.getApplication();

    /** Logs the seed user in after giving each named section the status (sections, status, sections, status...). */
    void login(Object... sectionStatus) throws InterruptedException {
        for (int i = 0; i < sectionStatus.length; i += 2) {
            server.company(PHONE).getJSONObject("status").put((String) sectionStatus[i], sectionStatus[i + 1]);
        }
        loginAs(PHONE, "123456");
        await("company config", () -> CompanyConfigSpUtil.getCompanyConfig(app) != null);
    }

    /** Opens the page as on first use: no company config cached; the page's own fetch of it fails when failing. */
    <T extends Activity> T startWithoutConfig(Class<T> page, boolean failing) throws InterruptedException {
        String config = "api/app/company/config";
        app.getSharedPreferences("company_config_sp", Context.MODE_PRIVATE).edit().clear().commit();
        server.lastRequests.remove(config);
        if (failing) {
            server.failNext(config, null, null);
        }
        T a = start(page);
        await("config fetch", () -> server.lastRequests.containsKey(config));
        if (failing) {
            idleMainUntil(() -> false, 200);
        } else {
            await("config", () -> CompanyConfigSpUtil.getCompanyConfig(app) != null);
        }
        return a;
    }

    JSONObject saved(String part) {
        return server.company(PHONE).getJSONObject(part);
    }

    int status(String section) {
        return server.company(PHONE).getJSONObject("status").getIntValue(section);
    }

    /** A finger tap on the middle of the view: the view hierarchy decides who takes it. */
    static void tap(View v) throws InterruptedException {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = v.getRootView();
        assertTrue("off screen: " + v, x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idleMainUntil(() -> false, 30);
    }

    static void tap(Activity a, int id) throws InterruptedException {
        tap(a.findViewById(id));
    }

    static void type(Activity a, int row, String text) {
        ((EditText) find(a.findViewById(row), EditText.class, null)).setText(text);
    }

    static String shown(Activity a, int row) {
        return ((EditText) find(a.findViewById(row), EditText.class, null)).getText().toString();
    }

    /** Taps the picker row, then the named item of the list that opens. */
    static void pick(Activity a, int row, String item) throws InterruptedException {
        tap(a, row);
        tapListItem(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
    }

    /** Taps the list row (RecyclerView child) that shows the text. */
    static void tapListItem(View root, String text) throws InterruptedException {
        tap(listRow(root, text));
    }

    static View listRow(View root, String text) {
        View v = find(root, TextView.class, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The first visible view of the type under root, with the text when one is given. */
    static View find(View root, Class<?> type, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Returns a result to the page the activity started last, as that page would. */
    static Intent answer(Activity a, Intent data) throws InterruptedException {
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, data);
        idleMainUntil(() -> false, 30);
        return started.intent;
    }

    /** A picture file on the device, as the album holds it. */
    String photo(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(server.files.get("report.png"));
        }
        return file.getPath();
    }

    static Intent picked(String... paths) {
        return new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Arrays.asList(paths)));
    }
}
