/*
 * Hosts the old SupplierOrderFragment and SalesmanOrderFragment in LegacyFragmentHost and drives
 * their rows against orders seeded in the stub server: shipping, exchanging rice coins, paying
 * again, confirming receipt, fixing a voucher and cancelling. A row is found by reading the
 * order's ordersn from server state and matching it against the tv_ordersn text of each row
 * scrolled onto the screen. Pages are reached by fragment tag: "hosted" for the hosted fragment,
 * then the supplier fragment's child tags for the sales and purchase lists. Each test checks the
 * screen (toast, button text, started intent) and the server row it changed.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.fragment.SalesmanOrderFragment;
import com.Brirovo.DaMiYinApp.fragment.SupplierOrderFragment;
import com.Brirovo.DaMiYinApp.module.pay.SettlementCenterActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The old order lists that no screen of this version hosts (the main order tab replaced them): the supplier's
 * order page (SupplierOrderFragment) with its sales list and purchase list, and the salesman's
 * "my orders", hosted in a FragmentActivity as their old hosts did.
 */
public class LegacyOrderListsTest extends LegacyTestBase {

    /**
     * PullToRefreshListView wraps the real ListView, which getRefreshableView returns.
     */
    private static ListView list(View page) {
        return ((PullToRefreshListView) page.findViewById(R.id.lv_trade_details)).getRefreshableView();
    }

    /**
     * Unwraps the header adapter so that counts and indexes cover data rows only; an unwrapped
     * adapter is returned as it is, and the result is null before any adapter is set.
     */
    private static ListAdapter items(View page) {
        ListAdapter ad = list(page).getAdapter();
        return ad instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
    }

    /** The row of the order as it stands on screen (found by its order number; the list scrolls to it), or null. */
    private View row(View page, String orderid) {
        // The order number comes from the server's row, so the lookup is by what the list displays
        // rather than by position.
        String sn = State.s(server.state().find("orders", "orderid", orderid), "ordersn");
        ListAdapter ad = items(page);
        ListView lv = list(page);
        // With a null adapter or no match the method returns null, which lets the waitUntil
        // callers retry until the list has loaded.
        for (int i = 0; ad != null && i < ad.getCount(); i++) {
            // Data index i sits at list position i plus the header count.
            View v = rowOnScreen(lv, i + lv.getHeaderViewsCount());
            if (sn.equals(((TextView) v.findViewById(R.id.tv_ordersn)).getText().toString())) return v;
        }
        return null;
    }

    /**
     * Finds the SupplierOrderFragment under the "hosted" tag, then one of its child pages by tag;
     * sales is "orderDetailed2Fragment" and purchases "orderDetailed1Frament", spelled as it
     * stands.
     */
    private static View child(Activity host, String tag) {
        return ((SupplierOrderFragment) ((LegacyFragmentHost) host).getSupportFragmentManager().findFragmentByTag("hosted"))
                .getChildFragmentManager().findFragmentByTag(tag).getView();
    }

    /**
     * Depth-first search for the first shown TextView whose text equals s exactly; buttons are
     * TextViews, so dialog buttons are found by their label. Returns null when none matches.
     */
    static View withText(View v, String s) {
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), s);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void supplierSalesOrdersShip() {
        loginThroughScreen(SUPPLIER, PASSWORD);
        LegacyFragmentHost host = host(new SupplierOrderFragment());
        View sales = child(host, "orderDetailed2Fragment");
        // The list loads from the server asynchronously, so the test waits for order 9002's row
        // before reading it.
        waitUntil(() -> row(sales, "9002") != null);
        assertEquals("待发货", ((TextView) row(sales, "9002").findViewById(R.id.tv_orderstatus)).getText().toString());
        Button ship = row(sales, "9002").findViewById(R.id.bt_upload_documents);
        assertEquals(View.VISIBLE, ship.getVisibility());
        click(ship);
        settle();
        // The shipping button opens a confirmation dialog, and its positive button sends the
        // request.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.common_dialog_button_positive));
        waitUntil(() -> "发货成功".equals(lastToast()));
        // After shipping, the server row's shippingstatus is "1".
        assertEquals("1", State.s(server.state().find("orders", "orderid", "9002"), "shippingstatus"));
        // shipping it twice is refused by the server
        waitUntil(() -> row(sales, "9002") != null && row(sales, "9002").findViewById(R.id.bt_upload_documents).getVisibility() != View.VISIBLE);
    }

    @Test
    public void supplierExchangesAnOrdersRiceCoins() {
        loginThroughScreen(SUPPLIER, PASSWORD);
        LegacyFragmentHost host = host(new SupplierOrderFragment());
        View sales = child(host, "orderDetailed2Fragment");
        waitUntil(() -> row(sales, "9001") != null);
        Button exchange = row(sales, "9001").findViewById(R.id.bt_change_rice_coins);
        assertEquals(View.VISIBLE, exchange.getVisibility());
        click(exchange);
        settle();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.EditText amount = d.findViewById(R.id.alert_view_input);
        // The dialog is prefilled with the amount the order can still exchange, 60.00.
        assertEquals("60.00", amount.getText().toString());
        JsonObject me = server.state().find("users", "userid", "1001");
        // Prefixing "0" lets an empty ricegold parse as 0: "" becomes "0" and gives 0.0, while
        // "12.5" becomes "012.5" and gives 12.5.
        double coins = Double.parseDouble("0" + State.s(me, "ricegold"));
        // 80 is more than the 60.00 available, so the exchange is refused with a toast.
        type(amount, "80");
        click(withText(d.getWindow().getDecorView(), "立即兑换"));
        waitUntil(() -> "兑换数量不能大于可兑换数量".equals(lastToast()));
        click(row(sales, "9001").findViewById(R.id.bt_change_rice_coins));
        settle();
        android.app.Dialog again = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        type(again.findViewById(R.id.alert_view_input), "25");
        click(withText(again.getWindow().getDecorView(), "立即兑换"));
        waitUntil(() -> "兑换成功".equals(lastToast()));
        // The exchangeable amount drops from 60.00 by 25 to 35.00.
        assertEquals("35.00", State.s(server.state().find("orders", "orderid", "9001"), "maychangericegold"));
        // The user's ricegold grows by exactly the 25 exchanged; the 0.001 tolerance absorbs
        // double rounding.
        assertEquals(coins + 25, Double.parseDouble(State.s(me, "ricegold")), 0.001);
    }

    @Test
    public void purchaseOrdersRepayConfirmReceiptAndFixVouchers() {
        loginThroughScreen(SUPPLIER, PASSWORD);
        LegacyFragmentHost host = host(new SupplierOrderFragment());
        // The purchase child page is looked up only after this tap switches to it.
        click(host, R.id.lin_purchase);
        View bought = child(host, "orderDetailed1Frament");
        waitUntil(() -> row(bought, "8001") != null && row(bought, "8002") != null);

        // unpaid: pay again at the cashier
        click(row(bought, "8001").findViewById(R.id.bt_upload_documents));
        // Unpaid order 8001's button opens the cashier with that orderid.
        Intent pay = shadowOf(host).getNextStartedActivity();
        assertEquals(SettlementCenterActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("8001", pay.getStringExtra("orderid"));

        // shipped: confirm the receipt (its delivery note was meanwhile rejected by the salesman)
        JsonObject order = server.state().find("orders", "orderid", "8002");
        // Changes the server row directly before the receipt, so the reload that follows sees the
        // rejected delivery note.
        order.addProperty("ordercertificatestatus", "2");
        Button receive = row(bought, "8002").findViewById(R.id.bt_upload_documents);
        assertEquals("确认收货", receive.getText().toString());
        click(receive);
        settle();
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_button_positive));
        // Confirming receipt sets shippingstatus to "2".
        waitUntil(() -> "2".equals(State.s(order, "shippingstatus")));

        // the list is loaded again and offers to fix the rejected voucher
        waitUntil(() -> row(bought, "8002") != null && "修改凭证".equals(((Button) row(bought, "8002").findViewById(R.id.bt_upload_documents)).getText().toString()));
        click(row(bought, "8002").findViewById(R.id.bt_upload_documents));
        Intent fix = shadowOf(host).getNextStartedActivity();
        assertEquals(UploadDocumentsActivity.class.getName(), fix.getComponent().getClassName());
        // The voucher screen gets the label under the extra key "redentials", spelled as it
        // stands.
        assertEquals("修改凭证", fix.getStringExtra("redentials"));
    }

    @Test
    public void salesmansOrdersCancelAnUnpaidOne() {
        salesman("13800000006");
        LegacyFragmentHost host = host(new SalesmanOrderFragment());
        // The salesman fragment has no child pages, so its own view is the list page.
        View page = host.getSupportFragmentManager().findFragmentByTag("hosted").getView();
        waitUntil(() -> row(page, "8005") != null);
        click(row(page, "8005").findViewById(R.id.bt_cancel_order));
        settle();
        View ok = withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Fails with a message if the cancel dialog shows no "确定" view.
        assertTrue("no confirm button", ok != null);
        click(ok);
        JsonObject order = server.state().find("orders", "orderid", "8005");
        // Cancelling the unpaid order sets its orderstatus to "2".
        waitUntil(() -> "2".equals(State.s(order, "orderstatus")));
    }
}
