/*
 * Drives the app's order screens against a stub server whose stored rows the tests both edit and
 * check. The screens covered are the supplier's sale and purchase lists with their status tabs,
 * order details and confirming receipt, delivery vouchers before shipping, a salesman placing an
 * order for a customer, and a broker confirming a custom price order. The private helpers read the
 * screen as a user would: shownList finds the one visible order list, rows unwraps its adapter,
 * orderRow and tapOrder locate a row by order number, and titled pairs a value with its label.
 * Tests set server rows before a screen loads them, then assert on the stored orders, users and
 * quotations.
 */
package com.Brirovo.DaMiYinApp.module.order;

import com.Brirovo.DaMiYinApp.module.discussprice.QuoteTestBase;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.order.detail.OrderDetailsActivity;
import com.Brirovo.DaMiYinApp.module.order.detail.supplier.SupplierOrderDetailActivity;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderInfoBean;
import com.Brirovo.DaMiYinApp.activity.SharingToCustomersActivity;
import com.Brirovo.DaMiYinApp.module.customprice.detail.CustomPriceOrderDetailActivity;
import com.Brirovo.DaMiYinApp.module.order.confirm.ConfirmOrderActivity;
import com.Brirovo.DaMiYinApp.module.order.voucher.VoucherActivity;
import com.Brirovo.DaMiYinApp.module.pay.SettlementCenterActivity;
import com.Brirovo.DaMiYinApp.module.suppliers.OfferSelectingSuppliersActivity;
import com.Brirovo.DaMiYinApp.module.user.authentication.ACActivity;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order jobs: the order tabs, details, shipping, vouchers, the salesman's order, confirming an order. */
public class OrderJobsTest extends QuoteTestBase {

    /**
     * User id that the broker tests give to the quotation and the copied address, and whose users
     * row they change for rice coins and certification.
     */
    private static final String BROKER_ID = "1002";

    /**
     * Returns the visible list's data adapter, with any header wrapper removed so that getItem(i)
     * is data position i, or null while no order list is shown.
     */
    private static ListAdapter rows(Activity a) {
        PullToRefreshListView list = shownList(a.getWindow().getDecorView());
        // Returning null rather than failing lets hasOrder answer false while waitUntil polls a
        // screen that is still loading.
        if (list == null) return null;
        ListView lv = list.getRefreshableView();
        ListAdapter ad = lv.getAdapter();
        return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
    }

    /** The order list on screen (each tab has its own list; the hidden ones are skipped). */
    private static PullToRefreshListView shownList(View v) {
        // A depth-first search that returns the first match; the id and isShown checks skip the
        // lists of hidden tabs, which share the same id.
        if (v instanceof PullToRefreshListView && v.getId() == R.id.lv_trade_details && v.isShown()) return (PullToRefreshListView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                PullToRefreshListView found = shownList(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view of a CommonDialog shown by a fragment at any depth (list tabs are nested fragments). */
    private static View dialogIn(android.support.v4.app.FragmentManager fm) {
        // Finds the dialog by its positive button rather than by class, and recurses into each
        // added fragment's child manager, because the dialog may come from a tab fragment nested
        // at any depth.
        for (android.support.v4.app.Fragment f : fm.getFragments()) {
            if (f instanceof android.support.v4.app.DialogFragment && f.isAdded() && f.getView() != null
                    && f.getView().findViewById(R.id.common_dialog_button_positive) != null) return f.getView();
            if (f.isAdded()) {
                View inner = dialogIn(f.getChildFragmentManager());
                if (inner != null) return inner;
            }
        }
        return null;
    }

    /** The order's row as it stands on screen in the list shown (the list scrolls to it), or null if not listed. */
    private static View orderRow(MainActivity main, String ordersn) {
        // Data position i sits at list position i plus the header count; for example, with one
        // pull-to-refresh header, the first order is at list position 1.
        ListView lv = shownList(main.getWindow().getDecorView()).getRefreshableView();
        ListAdapter ad = rows(main);
        for (int i = 0; i < ad.getCount(); i++) {
            if (ordersn.equals(((OrderInfoBean) ad.getItem(i)).getOrderSn())) return rowOnScreen(lv, i + lv.getHeaderViewsCount());
        }
        return null;
    }

    /** Taps the order's row in the list shown. */
    private static void tapOrder(MainActivity main, String ordersn) {
        ListView lv = shownList(main.getWindow().getDecorView()).getRefreshableView();
        ListAdapter ad = rows(main);
        for (int i = 0; i < ad.getCount(); i++) {
            // Uses the same header offset as orderRow so that the click lands on the order's row
            // and not on a header.
            if (ordersn.equals(((OrderInfoBean) ad.getItem(i)).getOrderSn())) clickRow(lv, i + lv.getHeaderViewsCount());
        }
    }

    /** The text of a view of the row, as a user reads it. */
    private static String text(View row, int id) {
        // Casts to TextView, so id must name a text view inside the row.
        return ((android.widget.TextView) reachable(row.findViewById(id))).getText().toString();
    }

    /** The status tabs over the list shown. */
    private static ViewGroup statusTabs(MainActivity main) {
        // The status tab strip lives in the same parent as the list, so it is reached upward from
        // the shown list.
        return (ViewGroup) shownList(main.getWindow().getDecorView()).getParent();
    }

    /** The label of status tab i, as a user reads it. */
    private static String tabLabel(MainActivity main, int i) {
        ViewGroup tabs = statusTabs(main).findViewById(R.id.fragment_order_list_tab_view);
        // Each tab is a group whose first child holds its label.
        return ((android.widget.TextView) reachable(((ViewGroup) tabs.getChildAt(i)).getChildAt(0))).getText().toString();
    }

    /** The value shown on screen, with the title beside it (the other text of its row): "title value". */
    private static String titled(Activity a, int valueId) {
        // Any other shown TextView in the value's parent counts as the title; if there are
        // several, the last one wins, and with none the result starts with "null".
        android.widget.TextView value = (android.widget.TextView) reachable(a.findViewById(valueId));
        ViewGroup row = (ViewGroup) value.getParent();
        String title = null;
        for (int i = 0; i < row.getChildCount(); i++) {
            View c = row.getChildAt(i);
            if (c != value && c instanceof android.widget.TextView && c.isShown()) title = ((android.widget.TextView) c).getText().toString();
        }
        // For example, the title "商品总额" and the value "¥66.00" give "商品总额 ¥66.00"; the title's own
        // colon and spacing are kept as displayed.
        return title + " " + value.getText();
    }

    private static boolean hasOrder(ListAdapter ad, String ordersn) {
        if (ad == null) return false;
        for (int i = 0; i < ad.getCount(); i++) {
            Object o = ad.getItem(i);
            // The instanceof check skips items that are not orders, and a null adapter (no list
            // yet) counts as not found.
            if (o instanceof OrderInfoBean && ordersn.equals(((OrderInfoBean) o).getOrderSn())) return true;
        }
        return false;
    }

    @Test
    public void orderTabsShowSaleAndPurchaseOrders() {
        // The supplier sees both a sale tab and a purchase tab; the test checks each tab, then a
        // status filter, then confirming receipt from a row.
        MainActivity main = (MainActivity) loginThroughScreen(SUPPLIER, PASSWORD);
        settle();
        // The second footer item opens the order lists.
        click(main, R.id.app_foot_item2);
        // sale tab: paid orders the supplier fills
        assertEquals("销售", text(main, R.id.tv_sale));
        // The list loads from the stub asynchronously, so the test waits for the order before
        // reading its row.
        waitUntil(() -> hasOrder(rows(main), "DM202601190004"));
        assertEquals("待发货", text(orderRow(main, "DM202601190004"), R.id.tv_orderstatus));
        assertEquals("全部", tabLabel(main, 0));
        // purchase tab: the supplier's own orders
        click(main, R.id.lin_purchase);
        assertEquals("采购", text(main, R.id.tv_purchase));
        waitUntil(() -> hasOrder(rows(main), "DM202601150001"));
        // the status tab 待收货 lists the shipped order only
        assertEquals("待收货", tabLabel(main, 3));
        // Taps the tab whose label was just checked as 待收货.
        click(((ViewGroup) statusTabs(main).findViewById(R.id.fragment_order_list_tab_view)).getChildAt(3));
        // Waiting for the unshipped order to leave, as well as for 8002 to appear, shows the
        // filter has applied rather than that the old list is still in place.
        waitUntil(() -> !hasOrder(rows(main), "DM202601150001") && hasOrder(rows(main), "DM202601160002"));

        // O2: confirm receipt of the shipped order 8002 from its row
        View rowView = orderRow(main, "DM202601160002");
        // On a shipped order's row, the bt_cancel_order button carries the 确认收货 action.
        assertEquals("确认收货", text(rowView, R.id.bt_cancel_order));
        tap(rowView.findViewById(R.id.bt_cancel_order));
        // The confirm dialog comes from a nested list fragment, so dialogIn searches from the
        // activity's manager downward.
        waitUntil(() -> dialogIn(main.getSupportFragmentManager()) != null);
        tap(dialogIn(main.getSupportFragmentManager()).findViewById(R.id.common_dialog_button_positive));
        // The stub records shippingstatus "2" once receipt is confirmed; shipping tests below
        // expect "1".
        waitUntil(() -> "2".equals(State.s(server.state().find("orders", "orderid", "8002"), "shippingstatus")));
    }

    /** An order's detail in the supplier's session, opened as its list row opens it, once its number shows. */
    private Activity supplierDetail(String orderid, String ordersn) {
        // Opens the detail with the same call a list row uses, so the detail screen loads the
        // order itself.
        MainActivity main = (MainActivity) loginThroughScreen(SUPPLIER, PASSWORD);
        settle();
        OrderDetailsActivity.open(main, orderid);
        Activity detail = follow(main);
        // Waiting for the order number ensures the detail has loaded before any field is asserted.
        waitUntil(() -> text(detail, R.id.text_ordersn).contains(ordersn));
        return detail;
    }

    @Test
    public void orderDetailAndConfirmReceipt() {
        Activity detail = supplierDetail("8002", "DM202601160002");
        assertEquals("订单编号： DM202601160002", titled(detail, R.id.text_ordersn));
        assertEquals("已发货", text(detail, R.id.text1));
        // The submit button's label and action follow the order's state; for shipped order 8002 it
        // confirms receipt.
        assertEquals("确认收货", text(detail, R.id.submit_credentials));
        click(detail, R.id.submit_credentials);
        tap(dialog((android.support.v4.app.FragmentActivity) detail, CommonDialog.class).findViewById(R.id.common_dialog_button_positive));
        waitUntil(() -> "2".equals(State.s(server.state().find("orders", "orderid", "8002"), "shippingstatus")));
    }

    @Test
    public void orderDetailTitlesItsAmounts() {
        // unpaid: goods for 66.00, 5 rice coins taken off, 61.00 to pay
        JsonObject o = server.state().find("orders", "orderid", "8001");
        // The amounts are set before the detail opens, so the screen shows them: 66.00 minus 5.00
        // rice coins gives 61.00 to pay.
        o.addProperty("goods_total_price", "66.00");
        o.addProperty("ricegold", "5.00");
        o.addProperty("order_amount", "61.00");
        Activity detail = supplierDetail("8001", "DM202601150001");
        assertEquals("商品总额 ¥66.00", titled(detail, R.id.tv_orderprice));
        assertEquals("米币抵扣 -5.00", titled(detail, R.id.tv_text2));
        assertEquals("需付款： ¥61.00", titled(detail, R.id.tv_text3));
        // With no platform discount, that row stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.order_platform_discount_view).getVisibility());
        reachable(detail.findViewById(R.id.submit_credentials));
        assertEquals(detail.getString(R.string.pay_order), text(detail, R.id.submit_credentials));
    }

    @Test
    public void supplierOrderDetailShowsOrder() {
        MainActivity main = (MainActivity) loginThroughScreen(SUPPLIER, PASSWORD);
        settle();
        // The supplier detail screen is started directly with the orderid extra it reads.
        Intent i = new Intent(main, SupplierOrderDetailActivity.class);
        i.putExtra("orderid", "8004");
        Activity detail = launch(SupplierOrderDetailActivity.class, i);
        waitUntil(() -> text(detail, R.id.details_order_number).contains("DM202601190004"));
        assertEquals("待发货", ((android.widget.TextView) reachable(detail.findViewById(R.id.supplier_order_detail_status))).getText().toString());
        // a cancelled order takes no voucher
        server.state().find("orders", "orderid", "8004").addProperty("orderstatus", "2");
        server.state().find("orders", "orderid", "8004").addProperty("certstatus", "1");
        Activity cancelled = launch(SupplierOrderDetailActivity.class, i);
        waitUntil(() -> text(cancelled, R.id.details_order_number).contains("DM202601190004"));
        assertEquals(View.GONE, cancelled.findViewById(R.id.submit_voucher_button).getVisibility());
    }

    /** Answers the image picker that the screen opened last with a small file. */
    private static void pickImage(Activity a, String name) throws Exception {
        // Writes a three-byte file into the app cache and returns its file Uri as the picker's
        // RESULT_OK result. getNextStartedActivity consumes the picker intent, so each call
        // answers one pick.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        Intent picker = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        settle();
    }

    @Test
    public void forcedVoucherUploadThenShip() throws Exception {
        MainActivity main = (MainActivity) loginThroughScreen(SUPPLIER, PASSWORD);
        settle();
        click(main, R.id.app_foot_item2);
        waitUntil(() -> hasOrder(rows(main), "DM202601180003"));
        // 8003 must carry a delivery voucher before it ships
        tap(orderRow(main, "DM202601180003").findViewById(R.id.bt_upload_documents));
        VoucherActivity v = (VoucherActivity) follow(main);
        assertEquals(v.getString(R.string.supplier_upload_voucher_send_goods), text(v, R.id.activity_voucher_submit_button));
        // Submitting stays disabled until an image has been picked.
        assertTrue(!v.findViewById(R.id.activity_voucher_submit_button).isEnabled());
        GridView grid = v.findViewById(R.id.activity_voucher_image_grid_view);
        // Before any pick, cell 0 is the only cell, the add cell.
        tap(rowOnScreen(grid, 0).findViewById(R.id.voucher_image_view));
        pickImage(v, "delivery.jpg");
        assertEquals(2, grid.getAdapter().getCount()); // the image and the "add" cell
        click(v, R.id.activity_voucher_submit_button);
        // The voucher screen finishing marks the upload and the shipping as done.
        waitUntil(v::isFinishing);
        JsonObject o = server.state().find("orders", "orderid", "8003");
        assertEquals("1", State.s(o, "shippingstatus"));
        // The stub keeps the uploaded image's URL under certificates, then 1001, then
        // deliveryorder.
        String url = State.s(o.getAsJsonObject("certificates").getAsJsonObject("1001").getAsJsonObject("deliveryorder")
                .getAsJsonArray("imgurl").get(0).getAsJsonObject(), "imgurl");
        // Reading the stored URL back and comparing the bytes proves that the file content was
        // uploaded, not just a name.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(new byte[]{1, 2, 3}, in.readAllBytes());
        }
        // the list shows the uploaded voucher again, by its URL, for a new upload
        click(main, R.id.lin_sale);
        waitUntil(() -> hasOrder(rows(main), "DM202601180003")
                && orderRow(main, "DM202601180003").findViewById(R.id.button_upload_voucher).isShown());
        tap(orderRow(main, "DM202601180003").findViewById(R.id.button_upload_voucher));
        VoucherActivity again = (VoucherActivity) follow(main);
        GridView shown = again.findViewById(R.id.activity_voucher_image_grid_view);
        // The new voucher screen is seeded with the stored URL as its first grid item.
        assertEquals(url, shown.getAdapter().getItem(0));
    }

    @Test
    public void shipFromSupplierDetailAfterVouchers() throws Exception {
        MainActivity main = (MainActivity) loginThroughScreen(SUPPLIER, PASSWORD);
        settle();
        Intent i = new Intent(main, SupplierOrderDetailActivity.class);
        i.putExtra("orderid", "8003");
        Activity detail = launch(SupplierOrderDetailActivity.class, i);
        // Waiting until the submit button is shown ensures the order has loaded, because the
        // button depends on the order's state.
        waitUntil(() -> detail.findViewById(R.id.submit_credentials).isShown());
        // 8003 must carry a delivery voucher before it ships: 确认发货 opens the voucher screen, which ships
        click(detail, R.id.submit_credentials);
        VoucherActivity v = (VoucherActivity) follow(detail);
        assertEquals("确认发货", text(v, R.id.activity_voucher_submit_button));
        GridView grid = v.findViewById(R.id.activity_voucher_image_grid_view);
        tap(rowOnScreen(grid, 0).findViewById(R.id.voucher_image_view));
        pickImage(v, "delivery.jpg");
        click(v, R.id.activity_voucher_submit_button);
        waitUntil(v::isFinishing);
        assertEquals("1", State.s(server.state().find("orders", "orderid", "8003"), "shippingstatus"));
    }

    @Test
    public void salesmanPlacesTheOrderForACustomer() {
        // sessionOf gives the salesman a session without the login screen.
        MainActivity main = sessionOf(SALESMAN);
        click(main, R.id.app_foot_item2);
        waitUntil(() -> hasOrder(rows(main), "DM202601200005"));
        tapOrder(main, "DM202601200005");
        OrderDetailsActivity d = (OrderDetailsActivity) follow(main);
        waitUntil(() -> "代客下单".equals(text(d, R.id.submit_credentials)));
        click(d, R.id.submit_credentials);
        // Submitting before a customer is picked only shows this toast.
        assertEquals("请选择客户", lastToast());
        // the customer, then the supplier, from the pickers
        String customer = null;
        // Each pair starts with the view that opens a picker: first the customer, then the
        // supplier.
        for (int[] pick : new int[][]{{R.id.linear_kehu, 1}, {R.id.linear_shangjia, 2}}) {
            click(d, pick[0]);
            // Peeking keeps the intent for follow while holding it to deliver the picker's result
            // back.
            Intent sent = shadowOf(d).peekNextStartedActivity();
            Activity picker = follow(d);
            ListView people = ((PullToRefreshListView) picker.findViewById(R.id.lv_trade_details)).getRefreshableView();
            // Waits for at least two list positions before tapping position 1; ListView positions
            // include headers.
            waitUntil(() -> people.getAdapter() != null && people.getAdapter().getCount() > 1);
            clickRow(people, 1);
            // The picker's result is handed to the detail screen by hand, as the real system would
            // deliver it.
            shadowOf(d).receiveResult(sent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            // Only the first pass, the customer picker, records and checks the choice.
            if (customer == null) {
                Intent chosen = shadowOf(picker).getResultIntent();
                customer = chosen.getStringExtra("customid");
                // the chosen customer shows beside its title
                assertEquals("客户 " + chosen.getStringExtra("mobilephone") + "  " + chosen.getStringExtra("realname"),
                        titled(d, R.id.text_kehu));
            }
        }
        // With a customer and a supplier chosen, submitting creates order 8005 and starts the
        // share screen.
        click(d, R.id.submit_credentials);
        waitUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent share = shadowOf(d).getNextStartedActivity();
        assertEquals(SharingToCustomersActivity.class.getName(), share.getComponent().getClassName());
        JsonObject o = server.state().find("orders", "orderid", "8005");
        // The share screen gets the pay link that the stub stored, and the order is marked pushed
        // to the chosen customer.
        assertEquals(State.s(o, "payurl"), share.getStringExtra("payurl"));
        assertEquals("1", State.s(o, "pushcustomer"));
        assertEquals(customer, State.s(o, "userid"));
        // The detail screen sets result code 200 for the screen that opened it.
        assertEquals(200, shadowOf(d).getResultCode());

        // the order's detail shares the link again with its text (订单二维码)
        OrderDetailsActivity.open(main, "8005");
        OrderDetailsActivity again = (OrderDetailsActivity) follow(main);
        // Once the order is placed, the same button reads 订单二维码 and shares the link again.
        waitUntil(() -> "订单二维码".equals(text(again, R.id.submit_credentials)));
        click(again, R.id.submit_credentials);
        Activity qr = follow(again);
        // The QR screen shows the same text (wenan) that was passed to the share screen.
        assertEquals(share.getStringExtra("wenan"), text(qr, R.id.text_wenan));
    }

    /**
     * Quality broker (the custom price tab is the broker's): the custom price order's customer price is accepted,
     * then the order is submitted to confirm.
     */
    private ConfirmOrderActivity confirmCustomPriceOrder() {
        // Gives quotation 1 to the broker and clones address 501 as 503 for the broker, so the
        // confirm screen has both an order and an address to use.
        server.state().find("quotations", "q_id", "1").addProperty("user_id", BROKER_ID);
        JsonObject address = server.state().find("addresses", "address_id", "501").deepCopy();
        address.addProperty("address_id", "503");
        address.addProperty("userid", BROKER_ID);
        server.state().table("addresses").add(address);
        MainActivity main = sessionOf(BROKER);
        // The fifth footer item is the custom price tab.
        click(main, R.id.app_foot_item5);
        ListView lv = ((PullToRefreshListView) main.findViewById(R.id.custom_price_order_list_view)).getRefreshableView();
        // Waits for exactly one order, then taps list position 1, which includes the header.
        waitUntil(() -> lv.getAdapter() != null && rows(lv).getCount() == 1);
        clickRow(lv, 1);
        CustomPriceOrderDetailActivity d = (CustomPriceOrderDetailActivity) follow(main);
        waitUntil(() -> d.findViewById(R.id.custom_price_discuss_submit_button).getVisibility() == View.VISIBLE);
        // Accepting the customer price goes through a confirm dialog; the submit order button
        // appears only after that.
        click(d, R.id.custom_price_discuss_submit_button);
        tap(dialog(d, CommonDialog.class).findViewById(R.id.common_dialog_button_positive));
        waitUntil(() -> d.findViewById(R.id.custom_price_order_detail_button_submit_order).getVisibility() == View.VISIBLE);
        click(d, R.id.custom_price_order_detail_button_submit_order);
        waitUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
        return (ConfirmOrderActivity) follow(d);
    }

    @Test
    public void confirmCustomPriceOrderWithAnotherSupplierAndRiceCoins() {
        // Marks supplier price 5002 as taking orders and gives the broker 20.00 rice coins.
        server.state().find("supplier_prices", "gs_id", "5002").addProperty("is_down_order", "1");
        server.state().find("users", "userid", BROKER_ID).addProperty("ricegold", "20.00");
        ConfirmOrderActivity confirm = confirmCustomPriceOrder();
        assertEquals("华印印刷厂", text(confirm, R.id.supplier_name));
        // S1 in select mode: only a supplier that takes orders can be picked
        click(confirm, R.id.supplier_name_content_view);
        Intent sent = shadowOf(confirm).peekNextStartedActivity();
        OfferSelectingSuppliersActivity select = (OfferSelectingSuppliersActivity) follow(confirm);
        ListView lv = ((PullToRefreshListView) select.findViewById(R.id.lv_trade_details)).getRefreshableView();
        waitUntil(() -> lv.getAdapter() != null && rows(lv).getCount() == 2);
        // The first supplier listed does not take orders: tapping it only shows a toast and leaves
        // the picker open.
        clickRow(lv, 1);
        assertEquals(select.getString(R.string.select_supplier_is_down_order), lastToast());
        // The second supplier is accepted, so the picker finishes with its result.
        clickRow(lv, 2);
        assertTrue(select.isFinishing());
        shadowOf(confirm).receiveResult(sent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        waitUntil(() -> "美彩印务".equals(text(confirm, R.id.supplier_name)));
        // the 20 rice coins are taken off the agreed 35.00
        assertEquals("米币抵扣 -20.00", titled(confirm, R.id.rice_coins));
        assertEquals("需付款：¥ 15.00", text(confirm, R.id.text_amount_payable));
        click(confirm, R.id.submit_credentials);
        waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(SettlementCenterActivity.class.getName(), pay.getComponent().getClassName());
        JsonObject o = server.state().find("orders", "orderid", pay.getStringExtra("orderid"));
        // The new order is stored with the chosen supplier 1005 and the reduced amount, the coins
        // are spent down to 0.00, and the quotation's status becomes "2".
        assertEquals("1005", State.s(o, "supplierid"));
        assertEquals("15.00", State.s(o, "orderamount"));
        assertEquals("0.00", State.s(server.state().find("users", "userid", BROKER_ID), "ricegold"));
        assertEquals("2", field("quotations", "q_id", "1", "status"));
    }

    @Test
    public void riceCoinsNeedCertification() {
        // Status "0" makes the broker uncertified, so using rice coins is blocked.
        server.state().find("users", "userid", BROKER_ID).addProperty("status", "0");
        ConfirmOrderActivity confirm = confirmCustomPriceOrder();
        click(confirm, R.id.box_use_rice_coins);
        // Ticking the rice coins box shows a gate dialog instead of applying the coins.
        android.app.Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        tap(((ViewGroup) gate.findViewById(R.id.alert_view_buttons)).getChildAt(0));
        // The gate's first button starts certification (ACActivity) with mark "5".
        Intent ac = shadowOf(confirm).getNextStartedActivity();
        assertEquals(ACActivity.class.getName(), ac.getComponent().getClassName());
        assertEquals("5", ac.getStringExtra("mark"));
    }
}
