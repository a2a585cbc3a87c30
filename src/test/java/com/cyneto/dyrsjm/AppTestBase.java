package com.cyneto.dyrsjm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.LoginResult;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.net.ServerApiManager;
import com.cyneto.dyrsjm.net.UserLoginBiz;
import com.cyneto.dyrsjm.utils.RequestUtil;
import com.cyneto.dyrsjm.utils.sputil.LoginUtil;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observer;
import stubserver.StubServer;

/**
 * Shared base of the tests: the server stand-in on the address of the app's setting, JApplication
 * from the manifest, windows drawn by native graphics, and the statics that Robolectric keeps
 * between tests reset after each test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(settingPort());
    }

    /** The port of the "host" string resource, read before the application starts. */
    static int settingPort() throws Exception {
        String values = new String(Files.readAllBytes(new File("src/main/res/values/strings.xml").toPath()), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("name=\"host\"[^>]*>http://127\\.0\\.0\\.1:(\\d+)/<").matcher(values);
        if (!m.find()) {
            throw new IllegalStateException("no host setting");
        }
        return Integer.parseInt(m.group(1));
    }

    /** The windows draw their frames, as a device's do. */
    @Before
    public void drawFrames() {
        ShadowView.setUseRealDrawTraversals(true);
    }

    @After
    public void resetStatics() throws Exception {
        idleMainUntil(() -> false, 50);
        server.reset();
        Glide.tearDown();
        setStatic(ViewTarget.class, "tagId", null);
        setStatic(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        setStatic(UserLoginBiz.class, "singleton", null);
        setStatic(GeneralServiceBiz.class, "singleton", null);
        setStatic(ServerApiManager.class, "serverApiManager", null);
        setStatic(EventBus.class, "defaultInstance", null);
        // FileProvider keeps the first test's folders per authority
        setStatic(FileProvider.class, "sCache", new HashMap<>());
        ShadowView.setUseRealDrawTraversals(false);
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the paused main looper until the condition holds or the timeout passes. */
    public static boolean idleMainUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Waits up to 5 s, failing the test when the condition never holds. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        if (!idleMainUntil(condition, 5000)) {
            throw new AssertionError("timed out waiting for " + what);
        }
    }

    /** A finger dragged over the view from one point to another, then a second of frames, as the screen shows it. */
    public static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, toX, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * A pull on the screen's refresh layout over its height, down from its top or up from its
     * bottom, until its spinner is gone again (the layout reports a pull when the drawn frames
     * have ended its spinner's animation).
     */
    public static void pull(SwipyRefreshLayout refresh, boolean fromTop) throws InterruptedException {
        float x = refresh.getWidth() / 2f, top = 10, bottom = refresh.getHeight() - 10;
        drag(refresh, x, fromTop ? top : bottom, x, fromTop ? bottom : top);
        await("refresh", () -> !refresh.isRefreshing());
    }

    /** Scrolls the list to its end and pulls the refresh layout further up, as a user asking for more. */
    public static void pullFromBottom(SwipyRefreshLayout refresh, RecyclerView list) throws InterruptedException {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        pull(refresh, false);
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Logs in through the app's own request and stores the result as the log-in screens do. */
    public static void loginAs(String loginName, String password) throws InterruptedException {
        RequestParams params = new RequestParams();
        params.put("login_name", loginName);
        params.put("password", password);
        final AtomicReference<BaseResponse<LoginResult>> result = new AtomicReference<>();
        UserLoginBiz.getInstance(RuntimeEnvironment.getApplication()).doNormalLogin(params, new Observer<BaseResponse<LoginResult>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onNext(BaseResponse<LoginResult> response) {
                result.set(response);
            }
        });
        await("log-in", () -> result.get() != null);
        if (!"1000".equals(result.get().getCode())) {
            throw new AssertionError("log-in refused: " + result.get().getDescription());
        }
        LoginUtil.saveLoginResult(RuntimeEnvironment.getApplication(), result.get().getData());
        final boolean[] done = {false};
        RequestUtil.getRequestUtil().requestUserInfo(RuntimeEnvironment.getApplication(), () -> done[0] = true);
        await("user info", () -> done[0]);
    }

    /** Every visible text under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collectTexts(view, out);
        return out;
    }

    private static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
