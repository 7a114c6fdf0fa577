package com.Brirovo.DaMiYinApp.module.crm;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.AppTestBase;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.QuoteTestBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.shadows.ShadowDialog;


import static org.robolectric.Shadows.shadowOf;

/** Helpers of the salesman and CRM tests: the "My" tab, its entries, pull-to-refresh lists. */
public abstract class CrmTestBase extends AppTestBase {
    public static final String PLAIN_SALESMAN = "13800000100";

    /** A salesman's session (see {@link AppTestBase#sessionOfRefusedUser}), then the "My" tab of the main screen. */
    protected MainActivity myTab(String phone) {
        LoginActivity login = sessionOfRefusedUser(phone);
        MainActivity main = launch(MainActivity.class, new Intent(login, MainActivity.class).putExtra("ShowFragment", "homeFragment"));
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

    protected static PullToRefreshListView list(Activity a, int id) {
        return a.findViewById(id);
    }

    /** The list's own adapter, without the pull indicator's header. */
    protected static ListAdapter rows(PullToRefreshListView v) {
        ListAdapter ad = v.getRefreshableView().getAdapter();
        return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
    }

    protected static int count(PullToRefreshListView v) {
        ListAdapter ad = rows(v);
        return ad == null ? 0 : ad.getCount();
    }

    /** Taps the row at the adapter position (the header row comes first, as in the library). */
    protected static void tapRow(PullToRefreshListView v, int position) {
        ListView lv = v.getRefreshableView();
        clickRow(lv, position + lv.getHeaderViewsCount());
        settle();
    }

    /** The row at the adapter position as it stands on screen (the header row comes first). */
    protected static View row(PullToRefreshListView v, int position) {
        ListView lv = v.getRefreshableView();
        return rowOnScreen(lv, position + lv.getHeaderViewsCount());
    }

    /** The text of a view of the row at the adapter position, as the user reads it on screen. */
    protected static String rowText(PullToRefreshListView v, int position, int id) {
        return ((TextView) row(v, position).findViewById(id)).getText().toString();
    }

    /** Pulls the list down (refresh) or up (next page) with a finger's gesture. */
    protected static void pull(PullToRefreshBase<?> v, boolean up) {
        reachable(v);
        if (up && v.getRefreshableView() instanceof ListView) {
            ListView lv = (ListView) v.getRefreshableView();
            rowOnScreen(lv, lv.getCount() - 1);
        }
        QuoteTestBase.pull(v, !up);
    }

    /** Clicks the tab at the index of a CommonTabView. */
    protected static void tab(Activity a, int id, int index) {
        ViewGroup tabs = a.findViewById(id);
        click(tabs.getChildAt(index));
        settle();
    }

    /** Confirms the CommonDialog on screen. */
    protected static void confirmDialog() {
        settle();
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.common_dialog_button_positive));
        settle();
    }

    /** Hands the finished child's result back to the screen that started it, as the host does. */
    protected static void returnTo(Activity caller, Activity child) {
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    protected static String startedClass(Activity a) {
        Intent i = shadowOf(a).peekNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }
}
