/*
 * Tests the work-log screens of the CRM module through the UI against the stub server: log lists
 * and tabs, search, visit records, adding each kind of log, visits that need a location and take
 * photos, editing, comments and deletion. Each test starts from a salesman session on the "My"
 * tab, waits for the list to load from the server, acts through views, dialogs or popups, and then
 * checks the screen and the rows the server stored. Some controls live outside the activity's own
 * views: the toolbar's overflow menu, the menu dialog, the number-picker dialog and the photo
 * picker. For these the file has its own helpers, using the window list, dialog shadows and
 * activity results.
 */
package com.Brirovo.DaMiYinApp.module.crm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.crm.customer.staff.StaffDetailActivity;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListInfoDataBean;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Work logs: lists, search, visit logs, adding each kind, visits with location and photos, edit, comments, delete. */
public class DailyRecordJobsTest extends CrmTestBase {

    /**
     * The log lists use the same list view id as the customer screens, so one lookup serves the
     * list, the customer home and search.
     */
    private static PullToRefreshListView lv(Activity a) {
        return list(a, R.id.customer_list_view);
    }

    /**
     * The adapter item behind a row, used where the order of rows cannot be relied on.
     */
    private static DailyRecordListInfoDataBean log(Activity a, int i) {
        return (DailyRecordListInfoDataBean) rows(lv(a)).getItem(i);
    }

    /**
     * Returns the stored log with this subject, the way each add test finds the row it created.
     */
    private JsonObject logRow(String subject) {
        return server.state().find("crm_logs", "subject", subject);
    }

    /** The customer home of the first customer, opened from the CRM list. */
    private Activity customerHome() {
        // The CRM customer list holds 2 customers for this salesman; waiting for both keeps row 0
        // the same in each test.
        Activity list = open(myTab(SALESMAN), R.id.user_center_crm);
        waitUntil(() -> count(lv(list)) == 2);
        tapRow(lv(list), 0);
        return follow(list);
    }

    /** Opens the toolbar's overflow menu and taps the item, in the popup window that shows it. */
    @SuppressWarnings("unchecked")
    private static Activity menu(Activity home, int item) throws Exception {
        Toolbar bar = home.findViewById(R.id.my_common_toolbar);
        String title = bar.getMenu().findItem(item).getTitle().toString();
        click(withClass(bar, "OverflowMenuButton"));
        settle();
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> windows = (List<View>) views.get(global.getMethod("getInstance").invoke(null));
        android.widget.AbsListView items = (android.widget.AbsListView) withClass(windows.get(windows.size() - 1), "MenuDropDownListView");
        for (int i = 0; i < items.getChildCount(); i++) {
            if (withText(items.getChildAt(i), title) != null) clickRow(items, items.getFirstVisiblePosition() + i);
        }
        return follow(home);
    }

    private static View withClass(View v, String simpleName) {
        // Depth-first search for the first view whose class has this simple name; it gives null
        // when nothing matches, which lets internal classes that cannot be imported be found by
        // name.
        if (v.getClass().getSimpleName().equals(simpleName)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withClass(((ViewGroup) v).getChildAt(i), simpleName);
            if (found != null) return found;
        }
        return null;
    }

    private static View withText(View v, String text) {
        // Same depth-first search, but it matches a TextView by its exact text.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps a text item of the menu dialog on screen. */
    private static void menuItem(String label) {
        // Settles first so that the menu dialog opened by the last tap is the latest dialog. Every
        // row with a matching label gets clicked.
        settle();
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.common_menu_dialog_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (label.equals(((TextView) items.getChildAt(i)).getText().toString())) click(items.getChildAt(i));
        }
        settle();
    }

    @Test
    public void managerSeesAllAndMyLogsPlainSalesmanHisOwn() {
        // The manager's "all" tab shows all 3 seeded logs, and the "my" tab shows the 2 of them
        // this salesman wrote.
        Activity a = open(myTab(SALESMAN), R.id.user_daily_record_work_crm);
        waitUntil(() -> count(lv(a)) == 3);
        tab(a, R.id.customer_list_top_tab_view, 1);
        waitUntil(() -> count(lv(a)) == 2);
        assertEquals("王业务", rowText(lv(a), 0, R.id.client_name));
    }

    @Test
    public void plainSalesmanSeesOnlyHisLogs() {
        Activity a = open(myTab(PLAIN_SALESMAN), R.id.user_daily_record_work_crm);
        waitUntil(() -> count(lv(a)) == 1);
        // A plain salesman gets no tab bar at all; the view is GONE, not just disabled.
        assertEquals(View.GONE, a.findViewById(R.id.customer_list_top_tab_view).getVisibility());
        assertEquals("拜访深圳优品包装厂", rowText(lv(a), 0, R.id.daily_record_title));
    }

    @Test
    public void searchLogsAndVisitLogList() {
        Activity main = myTab(SALESMAN);
        Activity search = open(open(main, R.id.user_daily_record_work_crm), R.id.toolbar_search_view);
        // Searching with an empty key is refused by a toast before any request is sent.
        click(search, R.id.customer_search_button);
        assertEquals(search.getString(R.string.crm_search_key_empty), lastToast());
        type(search, R.id.customer_search_key_view, "宣传单");
        click(search, R.id.customer_search_button);
        waitUntil(() -> count(lv(search)) == 1);
        assertEquals("电话沟通", rowText(lv(search), 0, R.id.daily_record_title));

        Activity visits = open(main, R.id.user_customer_visit_record_crm);
        waitUntil(() -> count(lv(visits)) == 1);
        type(visits, R.id.customer_search_key_view, "礼盒");
        click(visits, R.id.customer_search_button);
        // The visit list already shows 1 row before the filter, so a wait on the count could end
        // at once; settling lets the filtered reload finish before the count is checked.
        settle();
        assertEquals(1, count(lv(visits)));
        assertEquals("广东省深圳市南山区科技园", rowText(lv(visits), 0, R.id.visit_address_view));
    }

    @Test
    public void addMonthlyLogNeedsContent() {
        Activity list = open(myTab(SALESMAN), R.id.user_daily_record_work_crm);
        waitUntil(() -> count(lv(list)) == 3);
        Activity add = open(list, R.id.tv_title2);
        // On the add-log screen tv_title1 is save; saving with empty content is refused by a
        // toast.
        click(add, R.id.tv_title1);
        assertEquals(add.getString(R.string.daily_record_content_cannot_be_empty), lastToast());

        click(add, R.id.daily_record_type);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker wheel = findPicker(picker.getWindow().getDecorView());
        // The type wheel lives in an AlertDialog. Value 0 picks the monthly report, which the
        // server stores as category 2.
        wheel.setValue(0);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        settle();
        assertEquals(add.getString(R.string.monthly_report), text(add, R.id.daily_record_type));
        type(add, R.id.log_title, "十二月月报");
        type(add, R.id.log_content, "完成两单宣传单。");
        click(add, R.id.tv_title1);
        waitUntil(add::isFinishing);
        JsonObject row = logRow("十二月月报");
        assertEquals("2", State.s(row, "category_id"));
        // The stored role id is the author's, 1003 for this salesman.
        assertEquals("1003", State.s(row, "role_id"));
        returnTo(list, add);
        // Handing the result back makes the list reload, which brings it from 3 logs to 4.
        waitUntil(() -> count(lv(list)) == 4);
    }

    /**
     * Depth-first search for the first NumberPicker under the view; null if there is none.
     */
    private static NumberPicker findPicker(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker p = findPicker(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    @Test
    public void communicationLogFromCustomerHome() throws Exception {
        Activity home = customerHome();
        // A log added from a customer home is stored as category 1 and tied to that customer, id
        // 1. The home's own log list grows from 1 to 2.
        Activity add = menu(home, R.id.crm_add_communication_log);
        type(add, R.id.log_title, "确认纸张");
        type(add, R.id.log_content, "客户选用铜版纸。");
        click(add, R.id.tv_title1);
        waitUntil(add::isFinishing);
        JsonObject row = logRow("确认纸张");
        assertEquals("1", State.s(row, "category_id"));
        assertEquals("1", State.s(row, "customer_id"));
        returnTo(home, add);
        waitUntil(() -> count(lv(home)) == 2);
    }

    @Test
    public void visitCustomerWithLocationAndPhoto() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Without these permissions the visit screen shows "not positioned" and does not try to
        // locate.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_PHONE_STATE);
        Activity home = customerHome();
        Activity visit = menu(home, R.id.crm_visit_client);
        type(visit, R.id.log_content, "送样品。");
        waitUntil(() -> visit.getString(R.string.crm_not_positioned).equals(text(visit, R.id.visit_address_view)));
        click(visit, R.id.tv_title1);
        // A visit cannot be saved until it has an address, even when the content is filled in.
        assertEquals(visit.getString(R.string.crm_please_locate_the_address), lastToast());

        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(23.13);
        here.setLongitude(113.32);
        here.setTime(System.currentTimeMillis());
        // A last known location set on the network provider is what the locate tap picks up. The
        // test then waits until the address text shows the latitude.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        click(visit, R.id.visit_address_layout);
        waitUntil(() -> text(visit, R.id.visit_address_view).contains("23.13"));

        GridView grid = visit.findViewById(R.id.gvImage);
        ListAdapter cells = grid.getAdapter();
        // The add button in grid cell 0 starts a picker activity. The test answers it with a
        // three-byte file in the cache dir, given back as a file URI with RESULT_OK. The adapter
        // count then goes from 1 to 2.
        click(rowOnScreen(grid, 0).findViewById(R.id.ivItemAdd));
        Intent pick = shadowOf(visit).getNextStartedActivity();
        File photo = new File(app.getCacheDir(), "visit.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(visit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(2, cells.getCount());

        click(visit, R.id.tv_title1);
        waitUntil(visit::isFinishing);
        // A visit's subject is built from the customer's name, so the stored row is found by that
        // subject; it is category 5 and keeps the photo as one entry of its file array.
        JsonObject row = logRow("拜访客户：广州彩虹广告有限公司");
        assertEquals("5", State.s(row, "category_id"));
        assertEquals("1", State.s(row, "customer_id"));
        assertTrue(State.s(row, "address").contains("23.13"));
        assertEquals(1, row.getAsJsonArray("file").size());
    }

    @Test
    public void editLogThenDeleteIt() {
        Activity list = open(myTab(SALESMAN), R.id.user_daily_record_work_crm);
        waitUntil(() -> count(lv(list)) == 3);
        // The row order of the three logs may vary, so the test picks the row whose subject marks
        // log 1. It takes index 2 if that row has the subject, and index 0 otherwise.
        int mine = "2026-12-01 工作日志".equals(log(list, 2).getSubject()) ? 2 : 0;
        tapRow(lv(list), mine);
        Activity detail = follow(list);
        Activity edit = open(detail, R.id.tv_title_button);
        type(edit, R.id.log_content, "拜访三家客户。");
        click(edit, R.id.tv_title1);
        waitUntil(edit::isFinishing);
        assertEquals("拜访三家客户。", State.s(server.state().find("crm_logs", "log_id", "1"), "content"));
        returnTo(detail, edit);
        // Delivering the edit result finishes the detail screen too, so the second round opens the
        // log again from the list.
        assertTrue(detail.isFinishing());

        tapRow(lv(list), mine);
        Activity again = follow(list);
        click(again, R.id.tv_title2);
        confirmDialog();
        waitUntil(again::isFinishing);
        // The delete keeps the row and marks it with is_delete instead.
        assertEquals("1", State.s(server.state().find("crm_logs", "log_id", "1"), "is_delete"));
    }

    @Test
    public void commentReplyAndDeleteComment() {
        Activity list = open(myTab(SALESMAN), R.id.user_daily_record_work_crm);
        waitUntil(() -> count(lv(list)) == 3);
        int first = "2026-12-01 工作日志".equals(log(list, 2).getSubject()) ? 2 : 0;
        tapRow(lv(list), first);
        Activity detail = follow(list);
        android.widget.ListView comments = detail.findViewById(R.id.daily_record_detail_comment_list_view);
        // Comments load after the detail opens; the seeded log has 1 comment.
        waitUntil(() -> comments.getAdapter().getCount() == 1);

        // a comment: empty text is refused
        click(detail, R.id.daily_record__add_comment_button_view);
        click(detail, R.id.common_alert_edit_view_save_button);
        assertEquals(detail.getString(R.string.comment_not_empty), lastToast());
        type(detail, R.id.common_alert_edit_view, "明天一起去");
        click(detail, R.id.common_alert_edit_view_save_button);
        waitUntil(() -> comments.getAdapter().getCount() == 2);

        // a reply to 李销售's comment
        clickRow(comments, 0);
        menuItem(detail.getString(R.string.menu_reply));
        type(detail, R.id.common_alert_edit_view, "好的");
        click(detail, R.id.common_alert_edit_view_save_button);
        waitUntil(() -> server.state().find("crm_comments", "content", "好的") != null);
        JsonObject reply = server.state().find("crm_comments", "content", "好的");
        // The reply is tied to the comment it answers, comment 1, and addressed to that comment's
        // author, 1004.
        assertEquals("1", State.s(reply, "top_comment_id"));
        assertEquals("1004", State.s(reply, "touserid"));

        // the log owner deletes 李销售's comment with its reply
        settle();
        clickRow(comments, 0);
        menuItem(detail.getString(R.string.menu_delete));
        confirmDialog();
        waitUntil(() -> comments.getAdapter().getCount() == 1);
        // Deleting the comment also removes its reply on the server, so only the comment added
        // above is left for log 1.
        List<JsonObject> left = server.state().findAll("crm_comments", "log_id", "1");
        assertEquals(1, left.size());
        assertEquals("明天一起去", State.s(left.get(0), "content"));
    }

    @Test
    public void staffDetailStartsWithItsUser() {
        // Only the session is needed here; the staff screen is launched directly with the user id
        // extra, not reached through the UI.
        myTab(SALESMAN);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), StaffDetailActivity.class).putExtra("user_id_key", "1004");
        Activity a = launch(StaffDetailActivity.class, i);
        settle();
        assertEquals(a.getString(R.string.staff_detail_title), text(a, R.id.my_common_toolbar__title));
    }
}
