package com.Brirovo.DaMiYinApp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.module.user.login.LoginPresenter;
import com.Brirovo.DaMiYinApp.bean.pro.LoginDataBean;
import com.Brirovo.DaMiYinApp.util.sharedpref.PrefRebind;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend replacement on a free local port for each test and points the app at it through its own
 * server-host setting, as LoginActivity's host switch does. Helpers wait for the request threads and the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String SUPPLIER = "13800000003";
    public static final String BROKER = "13800000005";
    public static final String SALESMAN = "13800000006";
    public static final String PASSWORD = "123456";

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        PrefRebind.rebind(RuntimeEnvironment.getApplication());
        // screens of earlier tests stay registered on the default bus: start with a new one, as a new process does
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        AppParams.IS_LOGIN = false;
        server = StubServer.start(0);
        pointAppAt(server.url());
    }

    @After
    public void stopServer() throws Exception {
        // replies still on their way reach this test's screens, not the next test's: a dialog shown here and dismissed
        // there would stay in this test's window manager and could not be shown again
        Field calls = OkGo.class.getDeclaredField("activeCalls");
        calls.setAccessible(true);
        List<?> requests = (List<?>) calls.get(OkGo.getInstance());
        int seen = -1;
        int quietRounds = 0;
        for (int round = 0; round < 250 && quietRounds < 15; round++) {
            ShadowLooper.idleMainLooper();
            int logged = server.state().logLines.size();
            quietRounds = logged == seen && requests.isEmpty() ? quietRounds + 1 : 0;
            seen = logged;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        server.stop();
    }

    /** Logs in through the login screen in account mode, as a user does; returns the screen it opened. */
    public static Activity loginThroughScreen(String account, String password) {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        click(login, R.id.tv_sms_login);
        type(login, R.id.edit_name, account);
        type(login, R.id.edit_password, password);
        click(login, R.id.login);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return follow(login);
    }

    protected static void pointAppAt(String host) {
        ConstValue.setEalmName(host);
        RequestApiManager.getInstance().setServerHost(host);
    }

    /**
     * A broker's or salesman's session. This version's login lets only suppliers in (LoginPresenter.isSupportUser):
     * the login screen sends the login, the server answers and the app refuses with its toast; the test then keeps
     * that answer the way LoginPresenter keeps an accepted user's. Returns the login screen.
     */
    protected LoginActivity sessionOfRefusedUser(String phone) {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        click(login, R.id.tv_sms_login);
        type(login, R.id.edit_name, phone);
        type(login, R.id.edit_password, PASSWORD);
        click(login, R.id.login);
        waitUntil(() -> login.getString(R.string.account_not_support_login).equals(lastToast()));
        JsonObject row = server.state().find("users", "mobile_phone", phone).deepCopy();
        row.remove("password");
        LoginDataBean data = new Gson().fromJson(row, LoginDataBean.class);
        LoginPresenter saver = new LoginPresenter();
        saver.saveUserInfo(data);
        saver.saveConfigInfo(data);
        AppParams.IS_LOGIN = true;
        return login;
    }

    /** A broker's or salesman's session (see {@link #sessionOfRefusedUser}), then the main screen. */
    public MainActivity sessionOf(String phone) {
        LoginActivity login = sessionOfRefusedUser(phone);
        MainActivity main = launch(MainActivity.class, new Intent(login, MainActivity.class).putExtra("ShowFragment", "homeFragment"));
        settle();
        return main;
    }

    /** Runs the main looper (and lets the request threads work) until the condition holds, 15 s at most. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) break;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    /** Lets pending requests finish: waits until the server has been quiet and the looper is idle. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Starts the activity that the given one started last, as the host would. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started from " + from.getClass().getSimpleName(), next != null);
        return launch(next);
    }

    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <A extends Activity> A launch(Class<A> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static void type(Activity a, int id, String text) {
        type(a.findViewById(id), text);
    }

    /** Types into a box that a user can reach. */
    public static void type(View box, String text) {
        ((EditText) reachable(box)).setText(text);
    }

    /**
     * Fails unless a user can see and reach the view: it is shown and has a visible area on screen. A view outside
     * the visible part of a scrolling container is first scrolled into view, as a user scrolls to it.
     */
    public static View reachable(View v) {
        assertNotNull("no such view", v);
        shadowOf(main()).idleFor(Duration.ofMillis(20));
        assertTrue(describe(v) + " is not shown", v.isShown());
        Rect area = new Rect();
        if (!v.getGlobalVisibleRect(area) || area.width() < v.getWidth() || area.height() < v.getHeight()) {
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            shadowOf(main()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(describe(v) + " has no visible area on screen",
                v.getGlobalVisibleRect(area) && area.width() > 0 && area.height() > 0);
        return v;
    }

    private static String describe(View v) {
        String name = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
        String shown = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        return v.getClass().getSimpleName() + " " + name + shown;
    }

    /** The row of a list at the given adapter position, as it stands on screen (the list scrolls to it). */
    public static View rowOnScreen(AbsListView list, int position) {
        reachable(list);
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            shadowOf(main()).idleFor(Duration.ofMillis(20));
        }
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position + " is not on screen", row);
        return reachable(row);
    }

    /** Taps a list row that a user can see. */
    public static void clickRow(AbsListView list, int position) {
        View row = rowOnScreen(list, position);
        waitOutClickGuard();
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
    }

    private static long lastClick;

    /** Clicks as a user does, past the screens' 500 ms click guard (which reads the real clock). */
    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Clicks a view that a user can see and reach (a view of a screen, a dialog or a list row on screen). */
    public static void click(View v) {
        reachable(v);
        waitOutClickGuard();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void waitOutClickGuard() {
        shadowOf(main()).idleFor(Duration.ofMillis(600));
        long wait = lastClick + 520 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        lastClick = System.currentTimeMillis();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Looper main() {
        return Looper.getMainLooper();
    }
}
