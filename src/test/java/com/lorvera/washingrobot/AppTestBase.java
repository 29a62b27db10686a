package com.lorvera.washingrobot;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorvera.baselibrary.data.AgreeCache;
import com.lorvera.baselibrary.data.LoginCache;
import com.lorvera.baselibrary.httpbean.account.LoginBean;
import com.lorvera.baselibrary.utils.TaskHelper;
import com.lorvera.baselibrary.websocket.WebSocketManager;
import com.lorvera.washingrobot.db.DataBaseHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import fleetserver.FleetServer;

/**
 * Base of the app's tests: the fleet server stand-in in its seed state, the app's own screens built
 * by Robolectric, and waits that run the main looper until the server's answer has arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * One server for the whole JVM, reset to its seed state before each test.
     */
    protected FleetServer server;
    /**
     * Every screen built by start, so cleanUp can destroy them.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() {
        server = FleetServer.get();
        server.reset();
    }

    @After
    public void cleanUp() throws Exception {
        // answers still on their way are handled in this test, not in the next one's start
        settle();
        // Destroyed in the order they were built.
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the app
            }
        }
        // Destroying screens can send requests; their answers are also let through here.
        settle();
        WebSocketManager.getInstance().userLogout();
        // Task ids are cleared so the next test starts with no task in progress.
        TaskHelper.getInstance().taskId = "";
        TaskHelper.getInstance().returnMapId = "";
        // app singletons outlive a test in the same JVM; the next test gets fresh ones
        setStatic(EventBus.class, "defaultInstance", null);
        // ButterKnife's click guard is switched on again by a posted task that a test may not run
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // Click times reset so the next test's first tap is not dropped as a repeat within a
        // second.
        setStatic(com.lorvera.baselibrary.utils.CommonUtils.class, "mLastClickTime", 0L);
        setStatic(com.lorvera.baselibrary.utils.CommonUtils.class, "lastClickTime", 0L);
        // The database helper is closed and dropped, so the next test opens a new one.
        Field db = DataBaseHelper.class.getDeclaredField("instance");
        db.setAccessible(true);
        if (db.get(null) != null) {
            ((DataBaseHelper) db.get(null)).close();
            db.set(null, null);
        }
    }

    /**
     * The name must match the declared field exactly; otherwise NoSuchFieldException fails the
     * cleanup.
     */
    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    // ---- app state

    /** Consent given in an earlier session: the app starts again as it does once consent is stored. */
    protected void agreed() {
        AgreeCache.setNeedAgree(false);
        // onCreate runs again so the app initialises as it does once consent is stored.
        org.robolectric.RuntimeEnvironment.getApplication().onCreate();
    }

    /** A login cached by an earlier session of the app, made with the server's account. */
    protected LoginBean.DataBean loggedIn(String username) {
        agreed();
        JSONObject user = server.findUser("username", username);
        // E.g. "admin" gets token "t-admin"; it is stored under the user's openid so the server
        // accepts the app's requests.
        String token = "t-" + username;
        server.sessions().put(user.getString("openid"), token);
        // The JSON round trip copies the server's user fields into the app's bean by matching
        // names.
        LoginBean.DataBean data = JSON.parseObject(JSON.toJSONString(user), LoginBean.DataBean.class);
        data.token = token;
        data.pwd = user.getString("password");
        LoginCache.setLogin(data);
        return data;
    }

    // ---- screens

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls));
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the screen through create, start and resume; idle then runs what those
        // steps posted.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** Builds the screen the given one started last (checking its class). */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        // Screens started from the activity are checked first, then those started through the
        // application context.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no screen was started from " + from.getClass().getSimpleName(), intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", expected " + expected.getName());
        }
        // The screen it came from stays alive and is destroyed in cleanUp.
        return start(expected, intent);
    }

    /** The app's start: the launcher screen, then the screen it routes to. */
    protected MainActivity startAppToMain() {
        SplashActivity splash = start(SplashActivity.class);
        // The splash routes on a posted or delayed task, so this waits instead of checking once.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return next(splash, MainActivity.class);
    }

    // ---- waiting and clicking

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds, at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        // Limited by 10 s of wall clock; each round also moves the looper clock 100 ms, so a 2 s
        // delayed task runs within about 20 rounds.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                // A real sleep gives OkHttp's threads time to deliver answers to the looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the action, waits until it made a request to that path, then lets the answers arrive. */
    protected void call(String path, Runnable action) {
        // Counted before the action, so an earlier request to the same path does not end the wait.
        int before = server.count(path);
        action.run();
        waitFor(() -> server.count(path) > before);
        settle();
    }

    /** Lets the answers of the requests in flight (and the requests they lead to) arrive. */
    protected static void settle() {
        okhttp3.Dispatcher dispatcher = com.lorvera.baselibrary.base.BaseApp.getInstance().mMyOkHttp.getOkHttpClient().dispatcher();
        int quiet = 0;
        long end = System.currentTimeMillis() + 10_000;
        // Done after 3 quiet rounds in a row, or after 10 s at most.
        while (quiet < 3 && System.currentTimeMillis() < end) {
            idle();
            // the open web socket stays a running call; it is not an answer to wait for
            long running = dispatcher.runningCalls().stream().filter(c -> !c.request().url().encodedPath().contains("/websocketapp/")).count();
            // Any running or queued call resets the count, so requests started by an answer are
            // waited for as well.
            quiet = running + dispatcher.queuedCallsCount() == 0 ? quiet + 1 : 0;
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // A last idle runs the callbacks posted by the final answers.
        idle();
    }

    /**
     * As after a pause of the user: the screens drop a tap that follows the last accepted one
     * within a second (CommonUtils.isRepeatClick / isFastClick, on the wall clock).
     */
    protected static void afterTapWindow() {
        try {
            setStatic(com.lorvera.baselibrary.utils.CommonUtils.class, "mLastClickTime", 0L);
            setStatic(com.lorvera.baselibrary.utils.CommonUtils.class, "lastClickTime", 0L);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected static void click(View view) {
        assertNotNull("no view to click", view);
        // performClick runs the listener right away; idle then runs what it posted.
        view.performClick();
        idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The first view under root showing exactly that text. */
    protected static TextView withText(View root, String text) {
        // Matches the whole text exactly; the first match in depth-first order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the last toast, also of a toast with its own view (ToastUtils, ToastStatus). */
    protected static String latestToast() {
        idle();
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // The text is null for a toast with its own view, so the first non-empty TextView inside
        // it is used.
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (text != null) {
            return text;
        }
        return firstText(toast.getView());
    }

    private static String firstText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = firstText(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
