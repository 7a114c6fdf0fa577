package com.Brirovo.DaMiYinApp.module.discussprice;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.Brirovo.DaMiYinApp.AppTestBase;
import com.Brirovo.DaMiYinApp.R;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.time.Duration;

import stubserver.State;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the quote and bargain tests: dialogs shown as fragments, pulls on the refresh lists, rows. */
public abstract class QuoteTestBase extends AppTestBase {

    /** The view of the dialog fragment of that class that the screen shows now. */
    public static View dialog(FragmentActivity a, Class<? extends DialogFragment> cls) {
        waitUntil(() -> find(a.getSupportFragmentManager(), cls) != null);
        return find(a.getSupportFragmentManager(), cls).getView();
    }

    private static Fragment find(FragmentManager fm, Class<? extends DialogFragment> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f) && f.getView() != null && f.isAdded()) return f;
        }
        return null;
    }

    /** Clicks a view of a dialog or a row, past the click guard. */
    public static void tap(View v) {
        click(v);
        shadowOf(main()).idle();
    }

    /**
     * Lets the screen draw its frames for that long, as the display does: a drawer slides in or out only while its
     * screen is drawn (DrawerLayout moves in computeScroll).
     */
    public static void frames(Activity a, long ms) {
        View root = a.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (long t = 0; t < ms; t += 16) {
            shadowOf(main()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    /** Pulls the list down (refresh) or up (load more) as a finger does. */
    public static void pull(PullToRefreshBase<?> view, boolean down) {
        long t = SystemClock.uptimeMillis();
        float from = 400, to = down ? 800 : 0;
        view.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
        view.onInterceptTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, (from + to) / 2, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, to, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, to, 0));
    }

    public static ListAdapter rows(ListView lv) {
        ListAdapter ad = lv.getAdapter();
        return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
    }

    /** The row view at the position, as the list shows it. */
    public static View row(ListView lv, int position) {
        return rowOnScreen(lv, position + lv.getHeaderViewsCount());
    }

    public String field(String table, String key, String value, String field) {
        JsonObject row = server.state().find(table, key, value);
        return row == null ? null : State.s(row, field);
    }

    public static String startedClass(Activity a) {
        android.content.Intent i = shadowOf(a).peekNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }
}
