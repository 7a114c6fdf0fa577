/*
 * Runs the wallet jobs of the supplier account (user 1001) against the stub server and checks both
 * what the screens show and the rows left behind: asset overview, bank-card list, detail, bind and
 * unbind, withdrawal with SMS, pay password set, verify and change, balance and Alipay checkout,
 * receive-money orders and the billing screens. Most tests open the "My" tab with myTab and then
 * tap into a screen or start it with the intent or static open method its callers use, taking the
 * new activity with follow. Results between activities are passed by hand: the request intent is
 * peeked before follow, and the child's result code and intent are then fed back with
 * receiveResult. Several tests edit server rows first (cards, pay password) so the screens load
 * that state.
 */
package com.Brirovo.DaMiYinApp.module.asset;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.asset.balance.AccountBalanceActivity;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.BankCardListActivity;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.bind.BindBankCardActivity;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.edit.EditBankCardActivity;
import com.Brirovo.DaMiYinApp.module.asset.details.RechargeDetailsActivity;
import com.Brirovo.DaMiYinApp.module.asset.withdraw.BalanceWithdrawalActivity;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.pay.SettlementCenterActivity;
import com.Brirovo.DaMiYinApp.module.pay.receive.ReceiveMoneyActivity;
import com.Brirovo.DaMiYinApp.module.pay.verifypassword.VerifyPayPasswordActivity;
import com.Brirovo.DaMiYinApp.module.user.AccountTestBase;
import com.Brirovo.DaMiYinApp.view.common.PayPasswordInputView;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import com.Brirovo.DaMiYinApp.ShadowPayTask;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet jobs, run as a logged-in supplier from the "My" tab or with the intents their callers build. */
public class WalletJobsTest extends AccountTestBase {

    /**
     * Reads the row held in the server state, so each call sees values the screens' requests have
     * changed.
     */
    private JsonObject user(String id) {
        return server.state().find("users", "userid", id);
    }

    /**
     * Key ids indexed by digit: KEYS[d] is the pad button for d.
     */
    private static final int[] KEYS = {R.id.monkey_key_board_number_0, R.id.monkey_key_board_number_1,
            R.id.monkey_key_board_number_2, R.id.monkey_key_board_number_3, R.id.monkey_key_board_number_4,
            R.id.monkey_key_board_number_5, R.id.monkey_key_board_number_6, R.id.monkey_key_board_number_7,
            R.id.monkey_key_board_number_8, R.id.monkey_key_board_number_9};

    /** Types the digits on the screen's number pad. */
    static void press(Activity a, String digits) {
        // Each character picks KEYS[c - '0'], so only the characters 0 to 9 are valid; "135790"
        // clicks keys 1, 3, 5, 7, 9, 0 in that order, and settle runs once after the last key.
        for (char c : digits.toCharArray()) click(a, KEYS[c - '0']);
        settle();
    }

    /** The title of an entrance cell of the wallet, as it stands on screen. */
    private static String entranceTitle(GridView grid, int position) {
        // Reads the title from the rendered cell rather than from the adapter's bean.
        return ((android.widget.TextView) rowOnScreen(grid, position).findViewById(R.id.recharge_entrance_title)).getText().toString();
    }

    /** Card row i of the bank card list, on screen. */
    private static View cardRow(ListView lv, int i) {
        // The list carries header views, so data row i sits at position i plus the header count;
        // with one header, row 0 is at position 1.
        return rowOnScreen(lv, i + lv.getHeaderViewsCount());
    }

    private static android.widget.ListAdapter cardAdapter(ListView lv) {
        android.widget.ListAdapter a = lv.getAdapter();
        // ListView wraps its adapter in HeaderViewListAdapter when headers are present; unwrapping
        // gives counts and items without the header rows.
        return a instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    @Test
    public void assetOverviewAndWallet() {
        MainActivity main = myTab(SUPPLIER);
        Activity asset = open(main, R.id.linear_shouyi);
        assertTrue(asset instanceof AssetDetailActivity);
        // The overview shows the seeded balance of 5000.
        waitUntil(() -> text(asset, R.id.tv_balance1).contains("5000"));
        Activity wallet = open(asset, R.id.re_balance1);
        assertTrue(wallet instanceof AccountBalanceActivity);
        // Either the grouped or the plain form of 5000 is accepted.
        waitUntil(() -> text(wallet, R.id.my_balance_text).contains("5,000") || text(wallet, R.id.my_balance_text).contains("5000"));
        // supplier entrances: rice-coin exchange, my bank cards
        GridView grid = wallet.findViewById(R.id.recharge_entrance_view);
        // The grid has three cells; only the first two are checked by title.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("兑换大米币", entranceTitle(grid, 0));
        assertEquals("我的银行卡", entranceTitle(grid, 1));
        clickRow(grid, 1);
        assertEquals(BankCardListActivity.class.getName(), startedClass(wallet));
    }

    @Test
    public void bankCardListDetailAndBindPersonalCard() {
        MainActivity main = myTab(SUPPLIER);
        BankCardListActivity.open(main);
        Activity list = follow(main);
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.bank_card_list_view)).getRefreshableView();
        // Counted on the unwrapped adapter, so the header doesn't count.
        waitUntil(() -> cardAdapter(lv).getCount() == 2); // the card and the "add" row
        // the card row opens its detail
        tap(cardRow(lv, 0).findViewById(R.id.bank_card_item_info_content_view));
        Activity detail = follow(list);
        assertTrue(detail instanceof EditBankCardActivity);
        waitUntil(() -> text(detail, R.id.bank_card_item_bank_name).contains("工商"));
        // the card has quick pay (usepaystatus 2): the detail says so
        assertEquals("已开通快捷支付", ((android.widget.TextView) reachable(detail.findViewById(R.id.bank_card_status_authorisation))).getText().toString());
        // A10: unbind it after confirming
        click(detail, R.id.my_common_toolbar_finish_button);
        // The unbind confirmation is a common dialog fragment; its positive button confirms.
        tap(commonDialog((android.support.v4.app.FragmentActivity) detail).findViewById(R.id.common_dialog_button_positive));
        waitUntil(detail::isFinishing);
        // After the unbind, card 7001 is gone from the server's table.
        assertEquals(null, server.state().find("bankcards", "bid", "7001"));

        // the add row opens the bind screen
        tap(cardRow(lv, 1).findViewById(R.id.bank_card_item_add_view));
        Activity bind = follow(list);
        assertTrue(bind instanceof BindBankCardActivity);
        type(bind, R.id.bank_card_account_name_edit_view, "张华");
        type(bind, R.id.bank_card_number_edit_view, "6228481234567890");
        // The check looks the number up; the ID, phone and SMS fields appear only after it passes.
        click(bind, R.id.bind_bank_card_check_button);
        waitUntil(() -> bind.findViewById(R.id.telephone_content_view).getVisibility() == View.VISIBLE);
        // The bank is named from the card number.
        assertEquals("中国农业银行", text(bind, R.id.bank_card_info_name_view));
        type(bind, R.id.user_card_number_edit_view, "11010519491231002X");
        type(bind, R.id.telephone_edit_view, "13900000000");
        click(bind, R.id.telephone_sms_send_button);
        // The code the server recorded for that phone is typed back, as the user would copy it
        // from the SMS.
        waitUntil(() -> server.state().lastSms("13900000000") != null);
        type(bind, R.id.telephone_sms_edit_view, server.state().lastSms("13900000000"));
        click(bind, R.id.bind_bank_card_submit_button);
        waitUntil(() -> server.state().find("bankcards", "accountnum", "6228481234567890") != null);
        // The new card belongs to the logged-in supplier.
        assertEquals("1001", State.s(server.state().find("bankcards", "accountnum", "6228481234567890"), "userid"));

        // opened without a card, the detail starts with an empty one
        EditBankCardActivity.open(main);
        assertTrue(follow(main) instanceof EditBankCardActivity);
    }

    @Test
    public void withdrawToBankCardWithSms() {
        MainActivity main = myTab(SUPPLIER);
        // The withdrawal is started directly with a plain intent.
        main.startActivity(new Intent(main, BalanceWithdrawalActivity.class));
        Activity w = follow(main);
        // The card row shows once the default card has been loaded.
        waitUntil(() -> w.findViewById(R.id.bank_card_item_view).getVisibility() == View.VISIBLE);
        type(w, R.id.bank_card_charge_money_num, "100");
        click(w, R.id.bank_card_charge_submit_button);
        // Submitting sends an SMS to the supplier's phone before anything is withdrawn.
        waitUntil(() -> server.state().lastSms("13800000003") != null);
        // the SMS dialog's views
        View dialog = w.findViewById(R.id.common_alert_content_view);
        type(dialog.findViewById(R.id.telephone_sms_edit_view), server.state().lastSms("13800000003"));
        // The dialog's OK button confirms the withdrawal with the typed code.
        tap(dialog.findViewById(R.id.supplier_discuss_price_order_list_button_ok));
        waitUntil(() -> w.findViewById(R.id.bind_bank_card_success_content_view).getVisibility() == View.VISIBLE);
        // 5000.00 minus the 100 withdrawn leaves 4900.00.
        assertEquals("4900.00", State.s(user("1001"), "user_money"));
    }

    @Test
    public void setPayPasswordThenPayOrderByBalance() {
        MainActivity main = myTab(SUPPLIER);
        // A13: set the pay password (enter, then confirm)
        VerifyPayPasswordActivity.open(main, 1);
        Activity set = follow(main);
        // Six digits on the set screen move to the confirm screen, where the same six digits are
        // entered again.
        press(set, "135790");
        Activity confirm = follow(set);
        press(confirm, "135790");
        // Done once the server holds a non-empty pay password.
        waitUntil(() -> !State.s(user("1001"), "pay_password").isEmpty());

        // A16: checkout of the unpaid order 8001 (300.00) by balance
        Intent pay = new Intent(main, SettlementCenterActivity.class);
        pay.putExtra("orderid", "8001");
        pay.putExtra("ordersn", "DM202601150001");
        // Unlike payByAlipay, this checkout gets mComeFrom "orderlist".
        pay.putExtra("mComeFrom", "orderlist");
        SettlementCenterActivity checkout = launch(SettlementCenterActivity.class, pay);
        // The amount of order 8001 is loaded before paying.
        waitUntil(() -> text(checkout, R.id.settlement_center_order_amount).contains("300"));
        click(checkout, R.id.settlement_center_pay_button);
        settle();
        // Paying by balance shows the password input inside the checkout; the password typed there
        // pays.
        PayPasswordInputView input = checkout.findViewById(R.id.pay_password_input_view);
        assertNotNull(reachable(input));
        press(checkout, "135790");
        waitUntil(checkout::isFinishing);
        // Result code 200 tells the caller the order was paid.
        assertEquals(200, shadowOf(checkout).getResultCode());
        assertEquals("2", State.s(server.state().find("orders", "orderid", "8001"), "paystatus"));
        // 5000.00 minus the 300.00 order leaves 4700.00.
        assertEquals("4700.00", State.s(user("1001"), "user_money"));
    }

    @Test
    public void alipayCheckoutAndRechargeRepayStayUnpaid() {
        MainActivity main = myTab(SUPPLIER);
        SettlementCenterActivity checkout = payByAlipay(main);
        // Without ShadowPayTask the Alipay call doesn't report paid, so order 8001 stays at
        // paystatus 0.
        settle();
        assertEquals("0", State.s(server.state().find("orders", "orderid", "8001"), "paystatus"));

        // A7: the unpaid online recharge 6002, paid again through Alipay: still unpaid
        RechargeDetailsActivity.open(main, "6002");
        Activity detail = follow(main);
        waitUntil(() -> text(detail, R.id.recharge_record_amount).contains("200"));
        // An unpaid recharge shows the pay-now button.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.immediate_payment_button).getVisibility());
        click(detail, R.id.immediate_payment);
        settle();
        // Paying again through Alipay leaves recharge 6002 unpaid.
        assertEquals("0", State.s(server.state().find("recharges", "uaid", "6002"), "ispaid"));
    }

    @Test
    public void receiveMoneyOrderIsCreated() {
        MainActivity main = myTab(SUPPLIER);
        ReceiveMoneyActivity.open(main);
        Activity rm = follow(main);
        // The user field is filled by the screen first; typing waits for that so it isn't
        // overwritten.
        waitUntil(() -> text(rm, R.id.receive_money_user).length() > 0);
        type(rm, R.id.receive_money_user, "张三");
        type(rm, R.id.receive_money_phone, "13800000009");
        type(rm, R.id.receive_money_number, "88.8");
        click(rm, R.id.receive_money_send_button);
        waitUntil(() -> !server.state().table("collect_orders").isEmpty());
        // The typed 88.8 is stored with two decimals as 88.80.
        assertEquals("88.80", State.s(server.state().table("collect_orders").get(0), "order_amount"));
    }

    @Test
    public void billingCentreAndDetailOfTheSupplier() {
        MainActivity main = myTab(SUPPLIER);
        // X1: nothing in the app opens these screens; they are started with the extras their code reads
        Activity centre = launch(com.Brirovo.DaMiYinApp.module.asset.billing.BillingCenterActivityTest.class, new Intent());
        waitUntil(() -> {
            PullToRefreshListView list = centre.findViewById(R.id.lv_trade_details);
            return list != null && cardAdapter(list.getRefreshableView()).getCount() > 0;
        });
        com.Brirovo.DaMiYinApp.module.asset.billing.detail.BillingDetailsActivityTest.open(main, "DM202601190004");
        Activity detail = follow(main);
        // The detail shows the order sn it was opened with and a pending-settlement status.
        waitUntil(() -> text(detail, R.id.text4).contains("DM202601190004"));
        assertEquals("待结算", text(detail, R.id.text2));
    }

    @Test
    public void withdrawalAsksForThePayPasswordAndSettingsModifyIt() {
        // The pay password is set in the server state before the wallet opens.
        user("1001").addProperty("pay_password", "135790");
        // The flag is static and survives from earlier tests in the same JVM; clearing it makes
        // the wallet ask for the password again.
        AccountBalanceActivity.isVerifyPayPasswordSuccess = false; // a new process
        MainActivity main = myTab(SUPPLIER);
        Activity wallet = open(main, R.id.tv_vouchercenter);
        // A12: wrong password first, then the right one opens the withdrawal
        click(wallet, R.id.withdraw);
        // peek keeps the intent queued so follow can still take it, and it is answered after
        // verification.
        Intent sent = shadowOf(wallet).peekNextStartedActivity();
        Activity verify = follow(wallet);
        PayPasswordInputView input = verify.findViewById(R.id.pay_password_input_view);
        press(verify, "111111");
        waitUntil(() -> "支付密码错误".equals(lastToast()));
        // A wrong password clears the input so the right one can be typed from the start.
        assertEquals("", input.getPassword());
        press(verify, "135790");
        waitUntil(verify::isFinishing);
        // The verify screen's result is forwarded, after which the wallet starts the withdrawal.
        shadowOf(wallet).receiveResult(sent, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        assertEquals(BalanceWithdrawalActivity.class.getName(), startedClass(wallet));

        // A14: from the settings, verify the old password, then enter and confirm the new one
        Activity settings = open(main, R.id.tv_setting_red);
        click(settings, R.id.setting_modify_pay_password);
        sent = shadowOf(settings).peekNextStartedActivity();
        Activity old = follow(settings);
        // The old password is verified first; its result is forwarded so that settings starts the
        // change screen.
        press(old, "135790");
        waitUntil(old::isFinishing);
        shadowOf(settings).receiveResult(sent, shadowOf(old).getResultCode(), shadowOf(old).getResultIntent());
        Activity modify = follow(settings);
        press(modify, "246800");
        Activity confirm = follow(modify);
        press(confirm, "246800");
        // The new password is typed twice and ends up stored in place of the old one.
        waitUntil(() -> "246800".equals(State.s(user("1001"), "pay_password")));
    }

    @Test
    public void receiveMoneyPreviewWithoutLoginAndItsQrCode() {
        // MainActivity is launched on its home fragment without logging in.
        MainActivity main = launch(MainActivity.class, new Intent().putExtra("ShowFragment", "homeFragment"));
        settle();
        click(main, R.id.home_get_money_content);
        Activity rm = follow(main);
        type(rm, R.id.receive_money_user, "张三");
        type(rm, R.id.receive_money_phone, "13800000009");
        type(rm, R.id.receive_money_number, "88.8");
        // submitting needs a login, the preview does not
        click(rm, R.id.receive_money_send_button);
        // Submitting starts the login screen; that intent is taken off the queue so the next one
        // read is the preview's.
        assertEquals(com.Brirovo.DaMiYinApp.module.user.login.LoginActivity.class.getName(), startedClass(rm));
        shadowOf(rm).getNextStartedActivity();
        click(rm, R.id.receive_money_preview_button);
        Intent web = shadowOf(rm).getNextStartedActivity();
        // The preview opens a web view on the server's collect_order page, with the amount and
        // is_see=1 in the query.
        String url = web.getStringExtra("web_view_load_url");
        assertTrue(url.startsWith(server.url() + "/files/collect_order"));
        assertTrue(url.contains("order_amount=88.8") && url.contains("is_see=1"));
        // The preview doesn't create a collect order.
        assertTrue(server.state().table("collect_orders").isEmpty());

        // X2: nothing opens the QR dialog of a receive link; it is shown with the link
        com.Brirovo.DaMiYinApp.module.pay.receive.ReceiveMoneyQrCodeView.open(
                ((android.support.v4.app.FragmentActivity) rm).getSupportFragmentManager(), url);
        settle();
        // The QR view is a fragment; every fragment is scanned for the QR image view, and the last
        // one found is kept.
        android.widget.ImageView qr = null;
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) rm).getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.receive_money_qr_image) != null) qr = f.getView().findViewById(R.id.receive_money_qr_image);
        }
        assertNotNull(qr);
        // A bitmap wider than zero shows that a QR image was drawn.
        assertTrue(((android.graphics.drawable.BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() > 0);
    }

    @Test
    public void withdrawalChecksTheAmountAndPicksAnotherCard() {
        // deepCopy gives a separate element, so the edits below leave card 7001 as it was.
        JsonObject second = server.state().find("bankcards", "bid", "7001").deepCopy();
        second.addProperty("bid", "7003");
        second.addProperty("accountnum", "6217001234567899");
        second.addProperty("accountbank", "中国建设银行");
        second.addProperty("account_bank", "中国建设银行");
        // The second card is added before the withdrawal loads its cards.
        server.state().table("bankcards").add(second);
        MainActivity main = myTab(SUPPLIER);
        main.startActivity(new Intent(main, BalanceWithdrawalActivity.class));
        Activity w = follow(main);
        waitUntil(() -> w.findViewById(R.id.bank_card_item_view).getVisibility() == View.VISIBLE);
        // more than the balance is cut to the balance (5000.00); no amount is refused
        type(w, R.id.bank_card_charge_money_num, "6000");
        assertEquals(5000d, Double.parseDouble(text(w, R.id.bank_card_charge_money_num)), 0.001);
        // An empty amount is refused with a toast and no SMS is sent.
        type(w, R.id.bank_card_charge_money_num, "");
        click(w, R.id.bank_card_charge_submit_button);
        assertEquals(w.getString(R.string.please_enter_the_amount_of_cash), lastToast());
        assertEquals(null, server.state().lastSms("13800000003"));
        // A8 in select mode: the other card comes back to the withdrawal
        click(w, R.id.bank_card_item_view);
        // peek keeps the intent for follow and for answering the selection below.
        Intent sent = shadowOf(w).peekNextStartedActivity();
        Activity list = follow(w);
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.bank_card_list_view)).getRefreshableView();
        // Three rows: the two cards and the add row.
        waitUntil(() -> cardAdapter(lv).getCount() == 3);
        // The test doesn't depend on the server's card order; it picks whichever row holds card
        // 7003.
        int pick = "7003".equals(((com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean) cardAdapter(lv).getItem(0)).getId()) ? 0 : 1;
        tap(cardRow(lv, pick).findViewById(R.id.bank_card_item_info_content_view));
        // In select mode a tap on a card finishes the list with that card as its result.
        assertTrue(list.isFinishing());
        shadowOf(w).receiveResult(sent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // The withdrawal shows the returned card's bank.
        waitUntil(() -> text(w, R.id.bank_card_item_bank_name).contains("建设"));
    }

    @Test
    public void corporateCardNeedsItsBankFromTheListAndItsArea() {
        MainActivity main = myTab(SUPPLIER);
        BindBankCardActivity.open(main, 0);
        Activity bind = follow(main);
        // company_account switches the form to a corporate card.
        click(bind, R.id.company_account);
        type(bind, R.id.bank_card_account_name_edit_view, "华印印刷厂");
        type(bind, R.id.bank_card_number_edit_view, "4000023109200123");
        click(bind, R.id.bind_bank_card_check_button); // takes the name and number into the card
        click(bind, R.id.button_save_finish_button);
        // Saving without a bank is refused first.
        assertEquals(bind.getString(R.string.select_bank_not_empty), lastToast());
        // A11: the bank from the server's list
        click(bind, R.id.bank_card_bank_name_select_view);
        Intent sent = shadowOf(bind).peekNextStartedActivity();
        Activity banks = follow(bind);
        ListView lv = banks.findViewById(R.id.select_bank_list_view);
        // The server's bank list has seven entries.
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 7);
        // the search box narrows the list to the banks whose name holds the key
        type(banks, R.id.customer_search_key_view, "建设");
        click(banks, R.id.customer_search_button);
        // Only one bank's name contains the key.
        assertEquals(1, lv.getAdapter().getCount());
        View bank = rowOnScreen(lv, 0);
        assertEquals("中国建设银行", ((android.widget.TextView) bank.findViewById(R.id.select_bank_item_name)).getText().toString());
        clickRow(lv, 0);
        assertTrue(banks.isFinishing());
        // The chosen bank is forwarded to the bind screen, which shows its name.
        shadowOf(bind).receiveResult(sent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("中国建设银行", text(bind, R.id.bank_card_bank_name_select_view));
        click(bind, R.id.button_save_finish_button);
        // With a bank chosen, the missing area is refused next.
        assertEquals(bind.getString(R.string.bank_area_select_notice), lastToast());
        // the area picker (province and city), then the corporate card is saved
        click(bind, R.id.user_card__opening_an_account_content_view);
        // The picker is reached by reflection: the bind screen's mCitySelectPopupWindow field
        // holds an object whose field of the same name is the popup shown.
        Object area = org.robolectric.util.ReflectionHelpers.getField(bind, "mCitySelectPopupWindow");
        waitUntil(() -> org.robolectric.util.ReflectionHelpers.getField(area, "mCitySelectPopupWindow") != null
                && ((android.widget.PopupWindow) org.robolectric.util.ReflectionHelpers.getField(area, "mCitySelectPopupWindow")).isShowing());
        android.widget.PopupWindow picker = org.robolectric.util.ReflectionHelpers.getField(area, "mCitySelectPopupWindow");
        // Submitting without moving the wheels takes the picker's first province and city.
        tap(picker.getContentView().findViewById(R.id.pw_options_submit));
        assertTrue(text(bind, R.id.user_opening_an_account_please_choose_view).length() > 0);
        click(bind, R.id.button_save_finish_button);
        waitUntil(() -> bind.findViewById(R.id.bind_bank_card_success_content_view).getVisibility() == View.VISIBLE);
        JsonObject card = server.state().find("bankcards", "accountnum", "4000023109200123");
        assertEquals("1001", State.s(card, "userid"));
        assertEquals("华印印刷厂", State.s(card, "accountname"));
        assertEquals("中国建设银行", State.s(card, "accountbank"));
        // The stored card carries a non-empty city from the picker.
        assertTrue(!State.s(card, "city").isEmpty());
    }

    @Test
    public void quickPayForABoundCardAsksForIdPhoneAndSms() {
        // usepaystatus 1 means quick pay is not yet open, so the detail offers the submit button.
        server.state().find("bankcards", "bid", "7001").addProperty("usepaystatus", "1");
        MainActivity main = myTab(SUPPLIER);
        BankCardListActivity.open(main);
        Activity list = follow(main);
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.bank_card_list_view)).getRefreshableView();
        waitUntil(() -> cardAdapter(lv).getCount() == 2);
        // The first data row after the header is the card.
        tap(rowOnScreen(lv, lv.getHeaderViewsCount()).findViewById(R.id.bank_card_item_info_content_view));
        Activity detail = follow(list);
        waitUntil(() -> detail.findViewById(R.id.bind_bank_card_submit_button).isShown());
        click(detail, R.id.bind_bank_card_submit_button);
        Activity bind = follow(detail);
        // the user's own card passes the check: the ID, phone and SMS fields follow
        waitUntil(() -> bind.findViewById(R.id.telephone_content_view).isShown());
        type(bind, R.id.user_card_number_edit_view, "11010519491231002X");
        click(bind, R.id.telephone_sms_send_button);
        // The code is looked up under SUPPLIER, the key this account's SMS is stored under.
        waitUntil(() -> server.state().lastSms(SUPPLIER) != null);
        type(bind, R.id.telephone_sms_edit_view, server.state().lastSms(SUPPLIER));
        click(bind, R.id.bind_bank_card_submit_button);
        // Quick pay is open once the card's usepaystatus becomes 2.
        waitUntil(() -> "2".equals(State.s(server.state().find("bankcards", "bid", "7001"), "usepaystatus")));
    }

    @Test
    public void withdrawalWithoutCardAddsOneAndOffersIt() {
        // Every card of the supplier is removed, so the withdrawal starts with none.
        server.state().table("bankcards").removeIf(c -> "1001".equals(State.s(c, "userid")));
        MainActivity main = myTab(SUPPLIER);
        main.startActivity(new Intent(main, BalanceWithdrawalActivity.class));
        Activity w = follow(main);
        // With no card, the empty-card row shows instead of the card row.
        waitUntil(() -> w.findViewById(R.id.bank_card_noll_item_view).isShown());
        click(w, R.id.bank_card_noll_item_view);
        Intent sent = shadowOf(w).peekNextStartedActivity();
        Activity bind = follow(w);
        type(bind, R.id.bank_card_account_name_edit_view, "张华");
        type(bind, R.id.bank_card_number_edit_view, "6228481234567890");
        // the keyboard's Done checks the card; a debit card closes the screen
        ((android.widget.EditText) reachable(bind.findViewById(R.id.bank_card_number_edit_view)))
                .onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        waitUntil(bind::isFinishing);
        // The bind screen's result is forwarded, which makes the withdrawal reload its cards.
        shadowOf(w).receiveResult(sent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        // the reload offers the checked card for the withdrawal
        waitUntil(() -> w.findViewById(R.id.bank_card_item_view).isShown());
        assertEquals("中国农业银行", text(w, R.id.bank_card_item_bank_name));
    }

    @Test
    @Config(shadows = ShadowPayTask.class)
    public void alipayAnsweringPaidClosesTheCheckout() {
        MainActivity main = myTab(SUPPLIER);
        SettlementCenterActivity checkout = payByAlipay(main);
        waitUntil(checkout::isFinishing);
        assertEquals("支付成功", lastToast());
        // A paid checkout closes with result code 200 and the success toast.
        assertEquals(200, shadowOf(checkout).getResultCode());
    }

    /** The checkout of the unpaid order 8001, paid by Alipay (the second way). */
    private static SettlementCenterActivity payByAlipay(MainActivity main) {
        Intent pay = new Intent(main, SettlementCenterActivity.class);
        pay.putExtra("orderid", "8001");
        pay.putExtra("ordersn", "DM202601150001");
        SettlementCenterActivity checkout = launch(SettlementCenterActivity.class, pay);
        ListView ways = checkout.findViewById(R.id.settlement_center_payment_way_list);
        // Waits until all four payment ways are loaded before picking one, so position 1 exists.
        waitUntil(() -> ways.getAdapter().getCount() == 4);
        clickRow(ways, 1); // 支付宝
        click(checkout, R.id.settlement_center_pay_button);
        return checkout;
    }
}
