/*
 * Drives the search screen ClientManagement1Activity in each of its modes, checking each mode's
 * title, its results and what a result leads to. search types a key, gives the box focus and taps
 * the search button; results and empty read the results list and the no-results view. Each test
 * checks a result against the stub server's stored rows, and sent or the size of the server's log
 * shows which request was made, or that none was.
 */
package com.Brirovo.DaMiYinApp.module.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.ClientManagementActivity;
import com.Brirovo.DaMiYinApp.activity.Spread1Activity;
import com.Brirovo.DaMiYinApp.activity.ViewDetails3Activity;
import com.Brirovo.DaMiYinApp.module.crm.CrmTestBase;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderInfoBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search screen (ClientManagement1Activity) in each of its modes, opened by the screens that open it.
 * Modes "3" and "7" are opened by nothing and are started with the extra their code reads. Salesmen cannot
 * log in through this app's login screen: their session is kept as CrmTestBase does.
 */
public class SearchJobsTest extends CrmTestBase {

    /** Types the key into the box (which has the focus, as after typing) and taps the search button. */
    private static void search(Activity s, String key) {
        // Focus is set both on the view and through the shadow, so code that reads the current
        // focus finds the box as it would after real typing.
        type(s, R.id.edit_name, key);
        View box = s.findViewById(R.id.edit_name);
        box.requestFocus();
        shadowOf(s).setCurrentFocus(box);
        click(s, R.id.image_sousuo);
    }

    private static PullToRefreshListView results(Activity s) {
        return list(s, R.id.lv_trade_details);
    }

    /**
     * The no-results view is VISIBLE when a search finds nothing or none has been run.
     */
    private static boolean empty(Activity s) {
        return s.findViewById(R.id.ll_no_order).getVisibility() == View.VISIBLE;
    }

    /** The text of a view of the first result row, as the list shows it. */
    private static String shown(Activity s, int id) {
        return rowText(results(s), 0, id);
    }

    /**
     * Each stub log line starts with the file and action it served, so a prefix such as
     * "salesman.php act=my_customer" identifies the request.
     */
    private boolean sent(String fileAndAct) {
        return server.state().logLines.stream().anyMatch(l -> l.startsWith(fileAndAct));
    }

    @Test
    public void myCustomersOfASalesman() {
        myTab(PLAIN_SALESMAN);
        Activity clients = launch(ClientManagementActivity.class, new Intent());
        // Opened from the customer list, the screen searches the salesman's own customers.
        Activity s = open(clients, R.id.tv_search);
        assertEquals("我的客户", text(s, R.id.tv_title));

        search(s, "包装");
        waitUntil(() -> count(results(s)) == 1);
        assertEquals("孙包装", shown(s, R.id.tv_goodsname));
        // The stub confirms that the customer found belongs to salesman 1004.
        assertEquals("1004", State.s(server.state().find("users", "realname", "孙包装"), "salesmanid"));
        // another salesman's customer is not found
        search(s, "赵印务");
        // Waiting for both the empty view and zero rows makes sure the second search has replaced
        // the first result.
        waitUntil(() -> empty(s) && count(results(s)) == 0);
        assertTrue(sent("salesman.php act=my_customer"));
    }

    @Test
    public void customerSearchOfAPromoter() {
        loginThroughScreen(SUPPLIER, PASSWORD);
        Activity dash = launch(Spread1Activity.class, new Intent());
        Activity list = open(dash, R.id.layot_tg_yeji);
        Activity s = open(list, R.id.tv_search);
        assertEquals("客户搜索", text(s, R.id.tv_title));
        // In the promoter's mode the screen shows the extra laly view.
        assertEquals(View.VISIBLE, s.findViewById(R.id.laly).getVisibility());

        search(s, "13800000101");
        waitUntil(() -> count(results(s)) == 1);
        assertEquals("张采购", shown(s, R.id.tv_username));
        assertEquals("1001", State.s(server.state().find("users", "mobile_phone", "13800000101"), "promoter_id"));
        search(s, "永兴");
        waitUntil(() -> empty(s) && count(results(s)) == 0);
    }

    @Test
    public void orderSearchOfASalesmanStartedDirectly() {
        myTab(SALESMAN);
        Activity s = launch(ClientManagement1Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClientManagement1Activity.class).putExtra("type", "3"));
        assertEquals("搜索订单", text(s, R.id.tv_title));
        search(s, "LG2026011000002");
        waitUntil(() -> count(results(s)) == 1);
        assertEquals("LG2026011000002", shown(s, R.id.tv_ordersn));
        assertEquals("1003", State.s(server.state().find("orders", "orderid", "9002"), "salesmanid"));
    }

    @Test
    public void purchaseOrdersSearchThenConfirmReceipt() {
        Activity main = loginThroughScreen(SUPPLIER, PASSWORD);
        settle();
        click(main, R.id.app_foot_item2);
        click(main, R.id.lin_purchase);
        settle();
        Activity s = open(main, R.id.tv_search);
        assertEquals("搜索采购订单", text(s, R.id.tv_title));

        search(s, "DM202601160002");
        waitUntil(() -> count(results(s)) == 1);
        // A purchase result's bt_cancel_order button confirms receipt after the dialog.
        click(row(results(s), 0).findViewById(R.id.bt_cancel_order));
        confirmDialog();
        waitUntil(() -> "2".equals(State.s(server.state().find("orders", "orderid", "8002"), "shippingstatus")));
        // The screen sets result code 1 for its opener after the order changes.
        assertEquals(1, shadowOf(s).getResultCode());
    }

    @Test
    public void emptyKeySearchesNothing() {
        Activity main = loginThroughScreen(SUPPLIER, PASSWORD);
        settle();
        click(main, R.id.app_foot_item2);
        settle();
        Activity s = open(main, R.id.tv_search);
        assertTrue(s.findViewById(R.id.edit_name).isShown());
        // An empty key must send no request: the log size before and after must match, and the
        // empty view stays shown.
        int before = server.state().logLines.size();
        search(s, "");
        settle();
        assertEquals(before, server.state().logLines.size());
        assertTrue(empty(s));
    }

    @Test
    public void salesmanOrderSearchKeepsItsHistory() {
        MainActivity main = myTab(SALESMAN);
        click(main, R.id.app_foot_item2);
        settle();
        Activity s = open(main, R.id.tv_search);
        assertEquals("搜索制单订单", text(s, R.id.tv_title));
        search(s, "DM202601200005");
        waitUntil(() -> count(results(s)) == 1);
        assertEquals("8005", ((OrderInfoBean) rows(results(s)).getItem(0)).getOrderId());

        // the next search screen offers the key again; tapping it searches
        Activity again = open(main, R.id.tv_search);
        ViewGroup history = again.findViewById(R.id.search_history_view);
        assertEquals(View.VISIBLE, history.getVisibility());
        // Tapping the history entry at index 1 fills the box, runs the search and hides the
        // history.
        click(history.getChildAt(1));
        waitUntil(() -> count(results(again)) == 1);
        assertEquals("DM202601200005", text(again, R.id.edit_name));
        assertEquals(View.GONE, history.getVisibility());
    }

    @Test
    public void salesOrdersSearchThenShip() {
        Activity main = loginThroughScreen(SUPPLIER, PASSWORD);
        settle();
        click(main, R.id.app_foot_item2);
        settle();
        Activity s = open(main, R.id.tv_search);
        assertEquals("搜索销售订单", text(s, R.id.tv_title));

        search(s, "DM202601190004");
        waitUntil(() -> count(results(s)) == 1);
        // For 8004 the row's upload button ships directly after the dialog, with no voucher
        // screen.
        click(row(results(s), 0).findViewById(R.id.bt_upload_documents));
        confirmDialog();
        waitUntil(() -> "1".equals(State.s(server.state().find("orders", "orderid", "8004"), "shippingstatus")));
        assertEquals("发货成功", lastToast());
    }

    @Test
    public void billsSearchOpensTheBill() {
        Activity assets = open(myTabOf(SUPPLIER), R.id.linear_shouyi);
        Activity bills = open(assets, R.id.re_funds_to_be_settled);
        settle();
        Activity s = open(bills, R.id.tv_search);
        assertEquals("搜索账单", text(s, R.id.tv_title));

        search(s, "DM202601190004");
        waitUntil(() -> count(results(s)) == 1);
        tapRow(results(s), 0);
        // Tapping a bill starts ViewDetails3Activity, which is passed the order number as its
        // orderid extra.
        Intent detail = shadowOf(s).getNextStartedActivity();
        assertEquals(ViewDetails3Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("DM202601190004", detail.getStringExtra("orderid"));
        assertEquals("2", State.s(server.state().find("orders", "ordersn", "DM202601190004"), "paystatus"));
    }

    @Test
    public void demandOrdersSearchStartedDirectly() {
        loginThroughScreen(SUPPLIER, PASSWORD);
        Activity s = launch(ClientManagement1Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClientManagement1Activity.class).putExtra("type", "7"));
        assertEquals("搜索", text(s, R.id.tv_title));
        search(s, "XQ202612010001");
        waitUntil(() -> count(results(s)) == 1);
        assertEquals("1", ((DiscussPriceOrderDataBean) rows(results(s)).getItem(0)).getXqid());
        assertEquals("1001", State.s(server.state().find("demands", "xqid", "1"), "supplierid"));
    }

    /**
     * Logs in the supplier and opens the third footer tab, whose linear_shouyi entry opens the
     * assets screen.
     */
    private Activity myTabOf(String supplier) {
        Activity main = loginThroughScreen(supplier, PASSWORD);
        settle();
        click(main, R.id.app_foot_item3);
        settle();
        return main;
    }
}
