/*
 * Runs the app's start paths against the stub server. These are the launcher with its timed wait,
 * the intro pager shown for a new version, stored credentials that log in without the login
 * screen, password and SMS code logins, and the main screen's footer tabs. splashThenNext is the
 * shared start: it launches the launcher, lets its delay pass on the main looper, and returns the
 * screen the launcher started. The intro test calls it twice, because after the first run the
 * version is known and the second run must skip the intro.
 */
package com.Brirovo.DaMiYinApp.module.index;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.GridView;

import com.Brirovo.DaMiYinApp.AppTestBase;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.main.home.category.CategoryListActivity;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.util.MD5Util;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: splash, intro pages, login by password and by SMS code, the main screen and its home tab. */
public class StartTest extends AppTestBase {

    /** Starts the launcher and lets its 2 s wait pass; returns the screen it opened. */
    private Activity splashThenNext() {
        // Launched with ACTION_MAIN, as the launcher icon would start it.
        SplashActivity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        settle();
        // 2100 ms covers the 2 s wait with a margin, so the delayed start has already run when
        // follow reads it.
        shadowOf(main()).idleFor(Duration.ofMillis(2100));
        return follow(splash);
    }

    @Test
    public void startWithoutLoginOpensLoginAndNewVersionShowsIntroFirst() {
        Activity intro = splashThenNext();
        assertTrue(intro instanceof IndexActivity);
        ViewPager pager = intro.findViewById(R.id.viewpager);
        // Jumps to the fourth page without animation; a touch on that page opens the login screen.
        pager.setCurrentItem(3, false);
        shadowOf(main()).idleFor(Duration.ofMillis(100));
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(follow(intro) instanceof LoginActivity);

        // the version is now known: the next start goes straight to the login screen
        assertTrue(splashThenNext() instanceof LoginActivity);
    }

    @Test
    public void storedLoginLogsInAutomatically() {
        // The saved version skips the intro, and the stored account holds the password as its MD5
        // hash.
        ConfigSharedPref.getInstance().saveVersionName();
        UserSharedPref.getInstance().setAccountName(SUPPLIER);
        UserSharedPref.getInstance().setPassword(MD5Util.getMD5Str(PASSWORD));
        SplashActivity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        // The automatic login completes first; only then does the splash wait pass, so the next
        // screen is the main one.
        waitUntil(() -> AppParams.IS_LOGIN);
        shadowOf(main()).idleFor(Duration.ofMillis(2100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The main screen is told to show its home fragment, and the stored user id comes from the
        // login answer.
        assertEquals("homeFragment", next.getStringExtra("ShowFragment"));
        assertEquals("1001", UserSharedPref.getInstance().getUserId());
    }

    @Test
    public void passwordLoginReachesHomeTabAndWrongPasswordStays() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        click(login, R.id.tv_sms_login);
        type(login, R.id.edit_name, SUPPLIER);
        type(login, R.id.edit_password, "654321");
        click(login, R.id.login);
        // With a wrong password, nothing is started and the login flag stays false.
        waitUntil(() -> "账号或密码错误".equals(lastToast()));
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(AppParams.IS_LOGIN);

        Activity main = loginThroughScreen(SUPPLIER, PASSWORD);
        assertTrue(main instanceof MainActivity);
        assertTrue(AppParams.IS_LOGIN);
        GridView grid = main.findViewById(R.id.home_tab_category_gridview);
        // Three categories in the home grid show that the home tab's data arrived.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        // the start's own requests ran: the version check and the region list
        waitUntil(() -> server.state().logLines.stream().anyMatch(l -> l.startsWith("register.php act=region")));
        assertTrue(server.state().logLines.stream().anyMatch(l -> l.startsWith("download.php act=update")));
    }

    @Test
    public void smsCodeLogin() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        type(login, R.id.edit_name, SUPPLIER);
        click(login, R.id.btn_GetVerification);
        waitUntil(() -> server.state().lastSms(SUPPLIER) != null);
        // The code that the stub server recorded for the account is typed back, so no real SMS is
        // involved.
        type(login, R.id.importVerification, server.state().lastSms(SUPPLIER));
        click(login, R.id.login);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertTrue(follow(login) instanceof MainActivity);
    }

    @Test
    public void mainTabsSwitchAndCategoryOpensList() {
        MainActivity main = (MainActivity) loginThroughScreen(SUPPLIER, PASSWORD);
        settle();
        click(main, R.id.app_foot_item3);
        settle();
        // The third footer tab places a fragment in R.id.content.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) != null);
        click(main, R.id.app_foot_item1);
        settle();
        GridView grid = main.findViewById(R.id.home_tab_category_gridview);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // The first category tile is clicked; its click starts the category list.
        click(rowOnScreen(grid, 0));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), next.getComponent().getClassName());
    }
}
