package com.cyneto.dyrsjm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cyneto.dyrsjm.pages.GuideActivity;
import com.cyneto.dyrsjm.pages.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start command (README), not a test of a job: runs the app under Robolectric against the server
 * stand-in as a first run shows it. It starts the manifest's launcher activity, then each activity the
 * app starts in turn (tapping the guide's last-page button), prints each screen's texts and saves a
 * screenshot of each screen and of each of the main screen's tabs to target/screens/.
 */
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class AppStarter extends AppTestBase {
    private int shots;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("server stand-in: " + server.baseUrl());
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        while (next != null) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            show(activity, type.getSimpleName());
            next = nextStarted();
            if (next == null && activity instanceof GuideActivity) {
                ((ViewPager) activity.findViewById(R.id.guide_pager)).setCurrentItem(2);
                show(activity, "GuideActivity-last");
                activity.findViewById(R.id.bt_guide_in).performClick();
                next = nextStarted();
            }
        }
        if (activity instanceof MainActivity) {
            int[] tabs = {R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4};
            for (int i = 0; i < tabs.length; i++) {
                activity.findViewById(tabs[i]).performClick();
                show(activity, "MainActivity-tab" + (i + 1));
            }
        }
    }

    /** The screen, or on the main screen the tab page in view. */
    private static View shown(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.vp_container);
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return activity.getWindow().getDecorView();
    }

    /** Lets the screen load, prints its texts and saves it drawn at 480x800. */
    private void show(Activity activity, String name) throws Exception {
        idleMainUntil(() -> false, 1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idleMainUntil(() -> false, 500);
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap)); // the first draw ends any page scroll; the second is the picture
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens", (++shots) + "-" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + " (" + file + "): " + texts(shown(activity)));
    }
}
