package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.Brirovo.DaMiYinApp.AppTestBase;
import com.Brirovo.DaMiYinApp.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.bean.pro.LoginDataBean;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.module.user.login.LoginPresenter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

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
        int pos = i + lv.getHeaderViewsCount();
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
        settle();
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

    /**
     * A salesman's session: this version's login screen refuses salesmen (LoginPresenter.isSupportUser); the
     * server's answer is then kept the way LoginPresenter keeps an accepted user's (as CrmTestBase does).
     */
    protected void salesman(String phone) {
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
    }

    /** Hosts an old fragment that no screen of this version hosts, as its old host did: in a FragmentActivity. */
    protected static LegacyFragmentHost host(Fragment f) {
        LegacyFragmentHost host = Robolectric.buildActivity(LegacyFragmentHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(R.id.content11, f, "hosted").commitNow();
        return host;
    }
}
