/*
 * Exercises the salesman screens reached from the "My" tab against the seeded customers and orders
 * of the test server. seedInThisMonth runs first in each test whose figures are month-bound, so
 * monthly and daily sums do not depend on the date. Tests read shown text, list adapters or, for
 * the new-customers table, every TextView on screen through screenText. The salesman login lands
 * on the department view, whose list of salesmen opens each one's own figures; the plain salesman
 * lands on its own figures.
 */
package com.Brirovo.DaMiYinApp.module.user.performance;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.crm.CrmTestBase;
import com.Brirovo.DaMiYinApp.module.order.detail.OrderDetailsActivity;
import com.Brirovo.DaMiYinApp.module.user.client.bean.MyClientListInfoDataBean;
import com.google.gson.JsonObject;

import org.junit.Test;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Salesman figures: my customers, department performance, targets, own performance, new customers. */
public class PerformanceJobsTest extends CrmTestBase {

    /**
     * Moves the seed's customers 3001-3003 and their orders into the current month: order 3101 to today, the
     * rest to another day of the month, so the figures do not depend on the calendar.
     */
    private void seedInThisMonth() {
        // now() is read as "yyyy-MM-dd ...": today is its first ten characters, and other keeps
        // year and month with day 01, or 02 when today is the 1st, so it is in the month but never
        // today; "YYYY-MM-15" gives "YYYY-MM-01", "YYYY-MM-01" gives "YYYY-MM-02".
        String today = server.state().now().substring(0, 10);
        String other = today.substring(0, 8) + (today.endsWith("-01") ? "02" : "01");
        for (String id : new String[]{"3001", "3002", "3003"}) {
            server.state().find("users", "userid", id).addProperty("regtime", other + " 10:00:00");
        }
        // Only order 3101 falls on today, so 3102 and 3103 count toward the month but not the day.
        for (String id : new String[]{"3101", "3102", "3103"}) {
            String day = "3101".equals(id) ? today : other;
            server.state().find("orders", "orderid", id).addProperty("ordertime", day + " 09:00:00");
        }
    }

    /**
     * Walks the view tree depth first, adding each TextView's text followed by '|'; visibility is
     * not checked, so hidden or scrolled-off views in the tree count too.
     */
    private static String screenText(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(screenText(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    private static String screenText(Activity a) {
        return screenText(a.getWindow().getDecorView());
    }

    @Test
    public void myCustomersTabsSortAndSearch() {
        // Each sort is checked in both the adapter's first bean and the first row's drawn name, so
        // data and view must agree; tab 1 narrows five customers to four, tab 0 restores them, and
        // a name search leaves one.
        Activity a = open(myTab(SALESMAN), R.id.user_info_customer_manager);
        waitUntil(() -> count(list(a, R.id.customer_list_view)) == 5);
        click(a, R.id.by_recent_registration_time);
        waitUntil(() -> "钱广告".equals(((MyClientListInfoDataBean) rows(list(a, R.id.customer_list_view)).getItem(0)).getRealname()));
        assertEquals("钱广告", rowText(list(a, R.id.customer_list_view), 0, R.id.my_client_item_name));
        click(a, R.id.press_the_most_recent_order_time);
        waitUntil(() -> "赵印务".equals(((MyClientListInfoDataBean) rows(list(a, R.id.customer_list_view)).getItem(0)).getRealname()));
        assertEquals("赵印务", rowText(list(a, R.id.customer_list_view), 0, R.id.my_client_item_name));
        tab(a, R.id.common_top_tab_view, 1);
        waitUntil(() -> count(list(a, R.id.customer_list_view)) == 4);
        tab(a, R.id.common_top_tab_view, 0);
        waitUntil(() -> count(list(a, R.id.customer_list_view)) == 5);
        type(a, R.id.customer_search_key_view, "孙包装");
        click(a, R.id.customer_search_button);
        waitUntil(() -> count(list(a, R.id.customer_list_view)) == 1);
    }

    @Test
    public void departmentPerformanceOfTheMonthOpensASalesman() {
        seedInThisMonth();
        Activity a = open(myTab(SALESMAN), R.id.tv_pm_red1);
        // After seeding, the month reads 4700.00 with target 0.00 and three new customers, and
        // today 1500.00; of the two salesman rows, row 1 opens the one whose month is 700.00.
        waitUntil(() -> text(a, R.id.performance_analysis_month_sale).contains("4700.00"));
        assertTrue(text(a, R.id.performance_analysis_month_target).contains("0.00"));
        assertTrue(text(a, R.id.performance_analysis_month_add_user).contains("3"));
        assertTrue(text(a, R.id.performance_analysis_day_sale).contains("1500.00"));
        ListView users = a.findViewById(R.id.performance_analysis_user_info_grid_view);
        waitUntil(() -> users.getAdapter() != null && users.getAdapter().getCount() == 2);
        clickRow(users, 1);
        Activity one = follow(a);
        waitUntil(() -> text(one, R.id.performance_analysis_month_sale).contains("700.00"));
        assertEquals("李销售", text(one, R.id.salesman_performance_user_name));
    }

    @Test
    public void monthlyTargetsWithRunningTotalRefuseAnUnchangedSave() {
        // a month whose targets are not set yet (a set target counts as an edit when its row is shown)
        String month = server.state().now().substring(0, 7);
        // Targets of the current month ("yyyy-MM" from now()) are removed, so saving the untouched
        // screen must be refused with the no-change toast.
        server.state().table("sales_targets").removeIf(x -> month.equals(State.s(x, "targetmonth")));
        Activity perf = open(myTab(SALESMAN), R.id.tv_pm_red1);
        settle(); // the reply is in: 设置目标 stays offered for the current month
        assertEquals(View.VISIBLE, perf.findViewById(R.id.performance_analysis_set_target).getVisibility());
        Activity set = open(perf, R.id.performance_analysis_set_target);
        ListView lv = set.findViewById(R.id.setting_target_price_list);
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        click(set, R.id.tv_title2);
        assertEquals(set.getString(R.string.setting_target_no_change), lastToast());

        // Typing in row 1 must update the running total before saving, and the save goes through
        // the confirm dialog; the server must then hold 12000.00 for user 1004 this month.
        EditText price = rowOnScreen(lv, 1).findViewById(R.id.performance_analysis_user_info_target_price);
        type(price, "12000");
        assertTrue(text(set, R.id.setting_target_price).contains("12000"));
        click(set, R.id.tv_title2);
        confirmDialog();
        waitUntil(set::isFinishing);
        JsonObject t = null;
        for (JsonObject x : server.state().findAll("sales_targets", "userid", "1004")) {
            if (month.equals(State.s(x, "targetmonth"))) t = x;
        }
        assertEquals("12000.00", State.s(t, "targetprice"));
    }

    @Test
    public void ownPerformanceWithTodaysOrders() {
        seedInThisMonth();
        Activity a = open(myTab(SALESMAN), R.id.tv_pm_red1);
        ListView users = a.findViewById(R.id.performance_analysis_user_info_grid_view);
        waitUntil(() -> users.getAdapter() != null && users.getAdapter().getCount() == 2);
        // Row 0 opens the salesman's own figures; the today list holds the day's one order plus
        // the footer, and its row 0 starts the order details.
        clickRow(users, 0);
        Activity own = follow(a);
        ListView today = own.findViewById(R.id.performance_analysis_today_order_view);
        waitUntil(() -> today.getAdapter() != null && today.getAdapter().getCount() == 2); // the order and the footer
        waitUntil(() -> text(own, R.id.performance_analysis_month_sale).contains("4000.00"));
        clickRow(today, 0);
        assertEquals(OrderDetailsActivity.class.getName(), startedClass(own));
    }

    @Test
    public void plainSalesmanOwnPerformanceAndNewCustomersTable() {
        seedInThisMonth();
        Activity own = open(myTab(PLAIN_SALESMAN), R.id.tv_pm_red1);
        // The plain salesman's month is 700.00, and its new-customers table must show one of its
        // customers but not one the department table below does show.
        waitUntil(() -> text(own, R.id.performance_analysis_month_sale).contains("700.00"));
        assertTrue(text(own, R.id.performance_analysis_month_target).contains("0.00"));
        Activity table = open(own, R.id.performance_analysis_month_add_user_content);
        waitUntil(() -> screenText(table).contains("孙包装"));
        assertTrue(screenText(table).contains("700.00"));
        assertTrue(!screenText(table).contains("赵印务"));
    }

    @Test
    public void newCustomersTableShowsEveryCustomer() {
        seedInThisMonth();
        Activity perf = open(myTab(SALESMAN), R.id.tv_pm_red1);
        waitUntil(() -> text(perf, R.id.performance_analysis_month_add_user).contains("3"));
        Activity table = open(perf, R.id.performance_analysis_month_add_user_content);
        ListView names = table.findViewById(R.id.excel_table_first_column_list_view);
        waitUntil(() -> names.getAdapter() != null && names.getAdapter().getCount() >= 2);
        // settle runs pending layout before the first column's child count is compared with its
        // adapter.
        settle();
        // the table stands in a scroll view: every customer has its row laid out, not one row of a list
        assertEquals(names.getAdapter().getCount(), names.getChildCount());
        assertTrue(screenText(table).contains("赵印务") && screenText(table).contains("钱广告"));
        // The last row must be shown once brought into reach, so the scroll view covers the whole
        // table.
        assertTrue(reachable(names.getChildAt(names.getChildCount() - 1)).isShown());
    }
}
