/*
 * Exercises the older wallet screens of the supplier account: Alipay recharge and its bill,
 * rice-coin exchange, and the unpaid-orders list. purse goes from the "My" tab to the balance
 * screen. entry, hasText, dialogButton and find search view trees for a TextView whose whole text
 * matches, so cells and dialog buttons are tapped by what the user reads. Each test checks both
 * the screens and the rows the stub server holds afterwards. entry, hasText, dialogButton and
 * dialogButtonById are static and package-visible, so other tests in this package can reuse them.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.asset.balance.AccountBalanceActivity;
import com.Brirovo.DaMiYinApp.module.asset.details.RechargeDetailsActivity;
import com.Brirovo.DaMiYinApp.module.pay.SettlementCenterActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Old screens of the purse: Alipay recharge, bill, rice-coin exchange, unpaid orders. */
public class LegacyWalletTest extends LegacyTestBase {

    /**
     * Opens the "My" tab for the account and taps the voucher-centre entry, expecting the balance
     * screen.
     */
    private Activity purse(String account) {
        return open(myTab(account), R.id.tv_vouchercenter, AccountBalanceActivity.class);
    }

    /** Taps the purse's entry with the given title. */
    static Activity entry(Activity purse, String title, Class<?> expected) {
        // Each position is rendered with rowOnScreen and searched for the title; the first cell
        // that matches is clicked and the method returns.
        GridView grid = purse.findViewById(R.id.recharge_entrance_view);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View v = rowOnScreen(grid, i);
            if (hasText(v, title)) {
                clickRow(grid, i);
                // The class check fails the test if the cell started some other screen than the
                // caller expects.
                Activity next = follow(purse);
                assertEquals(expected, next.getClass());
                return next;
            }
        }
        // Reached only when no cell in the grid carries the title.
        throw new AssertionError("no entry " + title);
    }

    /**
     * Depth-first walk: true at the first TextView whose full text equals s, so a partial match
     * never counts.
     */
    static boolean hasText(View v, String s) {
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasText(((ViewGroup) v).getChildAt(i), s)) return true;
        }
        return false;
    }

    /** Clicks the button with this text in the dialog shown last. */
    static void dialogButton(String s) {
        // Takes the dialog Robolectric recorded last, so a dialog must have been shown before this
        // is called.
        Dialog d = ShadowDialog.getLatestDialog();
        View v = find(d.getWindow().getDecorView(), s);
        // A missing button fails with its text in the message rather than with a null reference in
        // click.
        assertTrue("no button " + s, v != null);
        click(v);
        settle();
    }

    /**
     * The same walk as hasText, but it returns the matching view itself, or null when no TextView
     * in the tree has exactly that text.
     */
    private static View find(View v, String s) {
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), s);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void alipayRechargeMakesUnpaidRecordAndBillListsIt() {
        // the supplier's purse has no Alipay entry (only other user types, who cannot log in to this
        // app, get one): the screen is started as the purse starts it
        Activity purse = purse(SUPPLIER);
        Activity charge = launch(DestoonFinanceCharge.class, intent(DestoonFinanceCharge.class).putExtra("destoon", "0"));
        // Submitting before an amount is chosen only shows the toast below; no record is made.
        click(charge, R.id.submit_credentials);
        assertEquals("请选择充值金额或者输入自定义金额", lastToast());

        // text1 is the preset amount that, as the record check shows, recharges 500.00.
        click(charge, R.id.text1);
        click(charge, R.id.submit_credentials);
        // Alipay can't complete in the test run, so the screen reports the order unpaid, but the
        // recharge record has already been written.
        waitUntil(() -> "支付宝支付不可用，订单未支付".equals(lastToast()));
        List<JsonObject> mine = server.state().findAll("recharges", "userid", "1001");
        // The newest record of user 1001 is the last one in the list.
        JsonObject rec = mine.get(mine.size() - 1);
        assertEquals("500.00", State.s(rec, "amount"));
        assertEquals("0", State.s(rec, "ispaid"));
        // The charge screen sets result code 1 for the purse that started it.
        assertEquals(1, shadowOf(charge).getResultCode());

        // the bill lists the record; a tap opens its detail
        Activity bill = open(purse, R.id.tv_title2, DetailedActivity.class);
        // The bill has loaded once it shows as many rows as the user has recharge records.
        waitUntil(() -> count(bill, R.id.lv_trade_details) == mine.size());
        // Position getHeaderViewsCount() is the first data row after any header views.
        View first = rowOnScreen(listView(bill, R.id.lv_trade_details), listView(bill, R.id.lv_trade_details).getHeaderViewsCount());
        assertEquals("500.00", ((TextView) first.findViewById(R.id.tv_usermoney)).getText().toString());
        assertEquals(State.s(rec, "addtime"), ((TextView) first.findViewById(R.id.tv_change_time)).getText().toString());
        assertEquals("待支付", ((TextView) first.findViewById(R.id.tv_changedesc)).getText().toString());
        tapRow(bill, R.id.lv_trade_details, 0);
        Intent detail = shadowOf(bill).getNextStartedActivity();
        assertEquals(RechargeDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The detail is told which record to show through the record's uaid under
        // RechargeDetailsActivity.UA_ID.
        assertEquals(State.s(rec, "uaid"), detail.getStringExtra(RechargeDetailsActivity.UA_ID));
    }

    @Test
    public void exchangeOrderCommissionIntoRiceCoins() {
        // The supplier's purse does have the exchange entry, unlike the Alipay one.
        Activity list = entry(purse(SUPPLIER), "兑换大米币", Withdrawals1Activity.class);
        // One order has commission left to exchange.
        waitUntil(() -> count(list, R.id.lv_trade_details) == 1);
        // Redeeming with nothing selected only shows a toast.
        click(list, R.id.button_redeem_now);
        assertEquals("请选择兑换的订单", lastToast());

        click(list, R.id.button_select);
        // Selecting the order shows its exchangeable amount, 60.0, on the button.
        assertEquals("¥60.0", ((TextView) reachable(list.findViewById(R.id.button_text))).getText().toString());
        click(list, R.id.button_redeem_now);
        dialogButton("确认");
        // Result code 200 marks the exchange as done.
        waitUntil(() -> shadowOf(list).getResultCode() == 200);
        JsonObject order = server.state().find("orders", "orderid", "9001");
        // The whole 60.00 moves: the order keeps 0.00 to exchange and user 1001 holds 60.00 rice
        // coins.
        assertEquals("0.00", State.s(order, "maychangericegold"));
        assertEquals("60.00", State.s(server.state().find("users", "userid", "1001"), "ricegold"));
        // the list is loaded again and has nothing left to exchange
        waitUntil(() -> list.findViewById(R.id.ll_no_order).getVisibility() == View.VISIBLE);
    }

    @Test
    public void unpaidOrdersRepayOpensTheCashier() {
        Activity purse = purse(SUPPLIER);
        // The frozen amount first shows a pay-notice dialog; closing it with its cancel button is
        // what goes on to the unpaid-orders list.
        click(purse, R.id.frozen_amount);
        settle();
        dialogButtonById(R.id.pay_notice_dialog_cancel);
        Activity list = follow(purse);
        assertEquals(OutstandingOrderActivity.class, list.getClass());
        assertEquals("待付款订单", ((TextView) reachable(list.findViewById(R.id.tv_title1))).getText().toString());
        waitUntil(() -> count(list, R.id.lv_trade_details) > 0);
        // The row's button opens the cashier for that row's order.
        click(row(list, R.id.lv_trade_details, 0).findViewById(R.id.bt_upload_documents));
        Intent pay = shadowOf(list).getNextStartedActivity();
        assertEquals(SettlementCenterActivity.class.getName(), pay.getComponent().getClassName());
        // The order named in the cashier's intent is still unpaid, paystatus 0.
        assertEquals("0", State.s(server.state().find("orders", "orderid", pay.getStringExtra("orderid")), "paystatus"));
    }

    /**
     * Like dialogButton, but finds the button in the latest dialog by id instead of by text.
     */
    static void dialogButtonById(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(id));
        settle();
    }
}
