/*
 * Walks the app from its launcher screen through at most six screens and prints what each one
 * shows. Before starting it points the app at the server given by -Dserver, or at a local default.
 * It handles the screens in different ways: it waits out the splash screen, opens a page of the
 * index pager, and fills the login screen once when an account is given. After each step it checks
 * whether the current screen started another one. If so, it launches that screen and prints its
 * class and visible texts; otherwise the walk ends.
 */
package com.Brirovo.DaMiYinApp;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.module.index.IndexActivity;
import com.Brirovo.DaMiYinApp.module.index.SplashActivity;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric from its launcher, pointed at a running backend replacement (-Dserver=URL)
 * through the app's own server-host setting, and plays the host: it starts each screen the app opens and prints
 * its class and texts. With -Daccount and -Dpassword it types them on the login screen as a user would.
 * Not part of the default test run (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        // Sets both the legacy URL constant and the request manager's host, so the two request
        // pipelines reach the same server.
        AppTestBase.pointAppAt(System.getProperty("server", "http://127.0.0.1:8080"));
        // Cleared after one login attempt, so a second login screen falls through to the final
        // branch, which ends the walk.
        String account = System.getProperty("account");
        Intent start = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = AppTestBase.launch(SplashActivity.class, start);
        show(screen);
        // Bounds the walk to six transitions, so screens that keep starting one another cannot
        // loop forever.
        for (int step = 0; step < 6; step++) {
            if (screen instanceof SplashActivity) {
                // Advances the main looper's clock by 2100 ms, running every task posted with a
                // delay up to that time, such as the splash screen's timed work.
                shadowOf(AppTestBase.main()).idleFor(Duration.ofMillis(2100));
            } else if (screen instanceof IndexActivity) {
                ViewPager pager = screen.findViewById(R.id.viewpager);
                // Jumps straight to the page at index 3 (the fourth) without animation, then idles
                // briefly so the page is laid out before it is touched.
                pager.setCurrentItem(3, false);
                shadowOf(AppTestBase.main()).idleFor(Duration.ofMillis(100));
                long now = SystemClock.uptimeMillis();
                // Only an ACTION_DOWN at (10,10) is sent, with no ACTION_UP.
                pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            } else if (screen instanceof LoginActivity && account != null) {
                // Switches the login screen to account-and-password mode before the fields are
                // filled.
                AppTestBase.click(screen, R.id.tv_sms_login);
                AppTestBase.type(screen, R.id.edit_name, account);
                AppTestBase.type(screen, R.id.edit_password, System.getProperty("password", ""));
                AppTestBase.click(screen, R.id.login);
                AppTestBase.settle();
                account = null;
                // The toast may be from an earlier screen, since it is simply the latest one
                // shown.
                if (AppTestBase.lastToast() != null) System.out.println("toast: " + AppTestBase.lastToast());
            } else {
                AppTestBase.settle();
                break;
            }
            // Runs what the last step posted, so any startActivity it queued is recorded before
            // the check below.
            ShadowLooper.idleMainLooper();
            if (shadowOf(screen).peekNextStartedActivity() == null) break;
            screen = AppTestBase.follow(screen);
            AppTestBase.settle();
            show(screen);
        }
    }

    private static void show(Activity screen) {
        System.out.println("== screen: " + screen.getClass().getName());
        texts(screen.getWindow().getDecorView());
    }

    private static void texts(View v) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Only non-empty texts are printed, depth-first in child order, so the output follows
            // the layout tree.
            if (t != null && t.length() > 0) System.out.println("   " + t);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i));
        }
    }
}
