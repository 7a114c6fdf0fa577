package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.Brirovo.DaMiYinApp.AppTestBase;
import com.Brirovo.DaMiYinApp.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;


import android.support.v4.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the older screens' tests: the "my" tab, list rows and the screen a click opened. */
public abstract class LegacyTestBase extends AppTestBase {

    protected static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** Logs in through the login screen and opens the main screen's "my" tab. */
    protected static Activity myTab(String account) {
        Activity main = loginThroughScreen(account, PASSWORD);
        settle();
        click(main, R.id.app_foot_item3);
        settle();
        return main;
    }

    /** Clicks the view and opens the screen it started, checking its class. */
    protected static Activity open(Activity from, int id, Class<?> expected) {
        click(from, id);
        Activity next = follow(from);
        assertEquals(expected, next.getClass());
        return next;
    }

    protected static ListView listView(Activity a, int id) {
        Object v = a.findViewById(id);
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    protected static ListAdapter rows(Activity a, int id) {
        ListAdapter ad = listView(a, id).getAdapter();
        return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
    }

    protected static int count(Activity a, int id) {
        ListAdapter ad = rows(a, id);
        return ad == null ? 0 : ad.getCount();
    }

    /** Taps row i of the list as a user does (the header rows come first). */
    protected static void tapRow(Activity a, int id, int i) {
        ListView lv = listView(a, id);
        clickRow(lv, i + lv.getHeaderViewsCount());
        settle();
    }

    /** Row i of the list as it stands on screen (the header rows come first). */
    protected static android.view.View row(Activity a, int id, int i) {
        ListView lv = listView(a, id);
        return rowOnScreen(lv, i + lv.getHeaderViewsCount());
    }

    /** The field the user typed into last has the focus (the host tracks it per screen). */
    protected static void focus(Activity a, int id) {
        android.view.View f = a.findViewById(id);
        f.requestFocus();
        shadowOf(a).setCurrentFocus(f);
    }

    protected static boolean started(Activity a) {
        return shadowOf(a).peekNextStartedActivity() != null;
    }

    /** A salesman's session (see {@link AppTestBase#sessionOfRefusedUser}). */
    protected void salesman(String phone) {
        sessionOfRefusedUser(phone);
    }

    /** Hosts an old fragment that no screen of this version hosts, as its old host did: in a FragmentActivity. */
    protected static LegacyFragmentHost host(Fragment f) {
        LegacyFragmentHost host = Robolectric.buildActivity(LegacyFragmentHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(R.id.content11, f, "hosted").commitNow();
        return host;
    }
}
