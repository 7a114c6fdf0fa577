package com.Brirovo.DaMiYinApp.module.user;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.Brirovo.DaMiYinApp.AppTestBase;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the account tests: the "My" tab and its entries, the app's own dialogs. */
public abstract class AccountTestBase extends AppTestBase {

    /** Logs in through the login screen and shows the "My" tab of the main screen. */
    protected MainActivity myTab(String phone) {
        MainActivity main = (MainActivity) loginThroughScreen(phone, PASSWORD);
        settle();
        click(main, R.id.app_foot_item3);
        settle();
        return main;
    }

    /** Clicks a view and launches the activity that the click started. */
    protected static Activity open(Activity from, int id) {
        click(from, id);
        return follow(from);
    }

    /** The settings screen, opened from the "My" tab. */
    protected Activity settings(String phone) {
        return open(myTab(phone), R.id.tv_setting_red);
    }

    /** The view of the CommonDialog the screen shows now. */
    protected static View commonDialog(FragmentActivity a) {
        waitUntil(() -> find(a) != null);
        return find(a).getView();
    }

    private static Fragment find(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonDialog && f.isAdded() && f.getView() != null) return f;
        }
        return null;
    }

    /** Clicks a view of a dialog or a row, past the click guard. */
    protected static void tap(View v) {
        click(v);
        shadowOf(main()).idle();
    }

    protected static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, d));
    }

    protected static String startedClass(Activity a) {
        android.content.Intent i = shadowOf(a).peekNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }
}
