/*
 * Drives the recharge centre, the offline voucher screen with its bank, Alipay and POS tabs, the
 * withdraw and points-exchange screen and the saved-card editor, in a supplier session on the stub
 * server. Saved cards live as JSON in the app's "config" preferences under keys that start with
 * the user id 1001; tests that skip the add-card screen write them there directly. Screens started
 * for a result are answered through the host's shadow. Each flow checks its refusal toasts in
 * order, then the server row that the successful submit adds or changes.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;

import com.Brirovo.DaMiYinApp.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recharge centre, offline recharge voucher with its bank / Alipay / POS tabs, withdraw to a saved bank
 * card and exchange points, complete a saved card's region. Nothing in this version opens these
 * screens (the purse's module screens replaced them): they are started with the extras their code reads.
 */
public class LegacyRechargeWithdrawTest extends LegacyTestBase {
    /**
     * One saved card as the screens read it: ed1 is shown as the number and ed3 as the holder,
     * joined by a newline, and ed2 ends up as the record's bank name. The region text and its
     * three codes make the card complete.
     */
    private static final String CARD = "[{\"ed1\":\"6222021234567890\",\"ed2\":\"中国工商银行\",\"ed3\":\"张华\","
            + "\"ed4\":\"广东 广州 天河\",\"province\":\"2\",\"city\":\"21\",\"district\":\"211\"}]";

    /**
     * The same preferences file the card screens read, so a commit here is seen by the next screen
     * that loads cards.
     */
    private static SharedPreferences config() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    private static View tab(FragmentActivity a, String tag) {
        // Tabs are found by the tag the voucher screen gives each fragment; if no fragment has
        // that tag yet, f is null and getView throws.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
        return f.getView();
    }

    /** Picks one image in the fragment's grid, as the Album screen answers. */
    private static void pickImage(Activity host, View page) throws Exception {
        GridView grid = page.findViewById(R.id.gvImage);
        // The add cell is the grid's last cell, so its position is the adapter count minus one.
        click(rowOnScreen(grid, grid.getAdapter().getCount() - 1).findViewById(R.id.ivItemAdd));
        // The album is started for a result and never opened; the test answers it itself below.
        Intent album = shadowOf(host).getNextStartedActivityForResult().intent;
        // A few bytes in the app's cache dir give the upload a real file to send.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pay.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        // The reply carries RESULT_OK and the file's Uri as data, which the fragment adds to its
        // grid.
        shadowOf(host).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    private static void submit(Activity host, View page, String amount) {
        type(page.findViewById(R.id.ev1), amount);
        // Focus is set both on the view and on the shadow, so getCurrentFocus returns the amount
        // field, as after real typing.
        page.findViewById(R.id.ev1).requestFocus();
        shadowOf(host).setCurrentFocus(page.findViewById(R.id.ev1));
        click(page.findViewById(R.id.submit_credentials));
        // settle runs the work the click queued, so the toast or request is done before the caller
        // checks.
        settle();
    }

    @Test
    public void rechargeCentreThenOfflineVoucherByPos() throws Exception {
        loginThroughScreen(SUPPLIER, PASSWORD);
        // Frozen money is set on the server row before launch, so the centre's first load reads
        // 260.00.
        server.state().find("users", "userid", "1001").addProperty("frozenmoney", "260.00");
        Activity centre = launch(VouchercenterActivity.class, intent(VouchercenterActivity.class));
        // The record list is taken before the voucher is sent; the centre's list must match its
        // size, and the new record is counted against it later.
        List<JsonObject> records = server.state().findAll("recharges", "userid", "1001");
        waitUntil(() -> "¥5000.00".equals(text(centre, R.id.tv_balance)) && count(centre, R.id.lv_trade_details) == records.size());
        assertEquals("¥260.00", ((android.widget.TextView) reachable(centre.findViewById(R.id.tv_frozenamount))).getText().toString());
        // the account log tab: nothing logged yet
        click(centre, R.id.company_layout);
        waitUntil(() -> centre.findViewById(R.id.ll_no_recharge).getVisibility() == View.VISIBLE);

        FragmentActivity voucher = (FragmentActivity) open(centre, R.id.submit_credentials, SubmitCredentialsActivity1.class);
        // the platform's receiving accounts: the bank tab's, then the POS tab's
        View bank = tab(voucher, "submitCredentialsFragment");
        // The bank tab's receiving account comes from a request, so the test waits until it is
        // shown.
        waitUntil(() -> "4000 0231 0920 0123 456".equals(((android.widget.TextView) bank.findViewById(R.id.collection_account)).getText().toString()));
        click(voucher, R.id.pos_card);
        View pos = tab(voucher, "submitCredentialsFragment2");
        assertEquals("POS 8984 4035 1120 001", ((android.widget.TextView) reachable(pos.findViewById(R.id.collection_account))).getText().toString());
        assertEquals("华印印刷厂", ((android.widget.TextView) pos.findViewById(R.id.tv_add_bank_card)).getText().toString());
        // 30 is below the minimum of 50 and is refused first; 120 passes the amount check but
        // still needs a screenshot, so the amount is checked before the image.
        submit(voucher, pos, "30");
        assertEquals(voucher.getString(R.string.please_enter_an_amount_greater_than_50), lastToast());
        submit(voucher, pos, "120");
        assertEquals(voucher.getString(R.string.please_add_an_upload_screenshot), lastToast());
        pickImage(voucher, pos);
        submit(voucher, pos, "120");
        // A successful submit finishes the screen, so isFinishing marks the end of the request.
        waitUntil(voucher::isFinishing);
        assertEquals("提交成功，请等待审核", lastToast());
        List<JsonObject> now = server.state().findAll("recharges", "userid", "1001");
        // One record is added; its amount is stored with two decimals, it carries the POS tab's
        // company name and exactly one uploaded image.
        assertEquals(records.size() + 1, now.size());
        JsonObject rec = now.get(now.size() - 1);
        assertEquals("120.00", State.s(rec, "amount"));
        assertEquals("华印印刷厂", State.s(rec, "comalicardname"));
        assertEquals(1, rec.getAsJsonArray("portrait").size());
    }

    @Test
    public void offlineVoucherByBankCard() throws Exception {
        loginThroughScreen(SUPPLIER, PASSWORD);
        FragmentActivity voucher = launch(SubmitCredentialsActivity1.class, intent(SubmitCredentialsActivity1.class));
        View bank = tab(voucher, "submitCredentialsFragment");
        submit(voucher, bank, "100");
        assertEquals("请选择银行卡", lastToast());
        // no card yet: the add screen opens; it saves the card on the phone and answers 2
        click(bank.findViewById(R.id.ly_add_bank_card));
        Intent add = shadowOf(voucher).getNextStartedActivityForResult().intent;
        assertEquals(AddBankCardActivity.class.getName(), add.getComponent().getClassName());
        // commit, unlike apply, has written the card and its position before the result arrives,
        // and the tab reads the card back from the preferences on result code 2.
        config().edit().putString("1001bank_card", CARD).putString("1001bank_card_position", "0").commit();
        shadowOf(voucher).receiveResult(add, 2, null);
        assertEquals("6222021234567890\n张华", ((android.widget.TextView) bank.findViewById(R.id.tv_add_bank_card)).getText().toString());
        pickImage(voucher, bank);
        submit(voucher, bank, "100");
        waitUntil(voucher::isFinishing);
        JsonObject rec = lastRecharge();
        assertEquals("100.00", State.s(rec, "amount"));
        assertEquals("6222021234567890", State.s(rec, "accountnumber"));
        assertEquals("待审核", State.s(rec, "paystatus"));
    }

    @Test
    public void withdrawToSavedCard() {
        loginThroughScreen(SUPPLIER, PASSWORD);
        // The "type" extra 0 opens the screen as a withdrawal; 1, below, opens it as the points
        // exchange.
        Activity w = launch(WithdrawalsActivity.class, intent(WithdrawalsActivity.class).putExtra("type", 0));
        waitUntil(() -> "当前可提现金额¥5000.00".equals(text(w, R.id.text_wenan)));
        type(w, R.id.ed_text, "100");
        click(w, R.id.submit_credentials);
        assertEquals("请选择银行卡", lastToast());

        // Here only the card list is saved, without the position key, and the picked card is still
        // shown after result code 2.
        config().edit().putString("1001bank_card", CARD).commit();
        click(w, R.id.linearlayout);
        Intent pick = shadowOf(w).getNextStartedActivityForResult().intent;
        shadowOf(w).receiveResult(pick, 2, null);
        assertEquals("6222021234567890\n张华", text(w, R.id.text_xuanze));
        // 6000 is over the 5000.00 that can be withdrawn and is refused before any request.
        type(w, R.id.ed_text, "6000");
        click(w, R.id.submit_credentials);
        assertEquals("提现金额不能大于可提现金额", lastToast());
        type(w, R.id.ed_text, "100");
        click(w, R.id.submit_credentials);
        waitUntil(w::isFinishing);
        // Withdrawing 100 sets result code 1 and takes 5000.00 down to 4900.00 on the server; the
        // record's bank name is the card's ed2.
        assertEquals(1, shadowOf(w).getResultCode());
        assertEquals("4900.00", State.s(server.state().find("users", "userid", "1001"), "user_money"));
        assertEquals("中国工商银行", State.s(lastRecharge(), "accountbankname"));
    }

    @Test
    public void exchangePointsForRiceCoins() {
        loginThroughScreen(SUPPLIER, PASSWORD);
        JsonObject me = server.state().find("users", "userid", "1001");
        // The test reads this same object back after the exchange, so the server changes the row
        // in place.
        me.addProperty("integration", "80");
        Activity w = launch(WithdrawalsActivity.class, intent(WithdrawalsActivity.class).putExtra("type", 1));
        waitUntil(() -> text(w, R.id.text_wenan).startsWith("当前可兑换大米币80"));
        // 90 is over the 80 points and is refused; exchanging 50 leaves 80 - 50 = 30.00 points and
        // 50.00 rice coins.
        type(w, R.id.ed_text, "90");
        click(w, R.id.submit_credentials);
        assertEquals("兑换大米币数量不能大于可兑换积分", lastToast());
        type(w, R.id.ed_text, "50");
        click(w, R.id.submit_credentials);
        waitUntil(w::isFinishing);
        assertEquals("30.00", State.s(me, "integration"));
        assertEquals("50.00", State.s(me, "ricegold"));
    }

    @Test
    public void completeSavedCardsRegion() {
        loginThroughScreen(SUPPLIER, PASSWORD);
        // A card saved without region text or codes, which the picker asks to complete.
        config().edit().putString("1001bank_card", "[{\"ed1\":\"6222021234567890\",\"ed2\":\"中国工商银行\",\"ed3\":\"张华\"}]").commit();
        FragmentActivity pick = launch(SelectBankCardActivity.class, intent(SelectBankCardActivity.class).putExtra("type", "1"));
        android.widget.ListView lv = pick.findViewById(R.id.swipe_listView);
        clickRow(lv, 0);
        settle();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Confirming the dialog opens the add-card screen filled with the card's number.
        click(d.findViewById(R.id.common_dialog_button_positive));
        Activity edit = follow(pick);
        assertEquals(AddBankCardActivity.class, edit.getClass());
        assertEquals("6222021234567890", text(edit, R.id.ed_text));
        type(edit, R.id.ed_text1, "");
        click(edit, R.id.tv_title1);
        // tv_title1 acts as the save button; an empty bank name is refused.
        assertEquals("请填写开户银行", lastToast());
        type(edit, R.id.ed_text1, "中国工商银行");

        click(edit, R.id.relayout3);
        // The region picker popup is kept in the pwOptions field and made on the click, so the
        // test waits for it, then confirms the region it shows first.
        waitUntil(() -> org.robolectric.util.ReflectionHelpers.getField(edit, "pwOptions") != null);
        android.widget.PopupWindow picker = org.robolectric.util.ReflectionHelpers.getField(edit, "pwOptions");
        click(picker.getContentView().findViewById(R.id.pw_options_submit));
        // an edited card is checked as a new one
        type(edit, R.id.ed_text, "12345");
        focus(edit, R.id.ed_text2);
        click(edit, R.id.tv_title1);
        // "12345" has 5 digits, outside the 10 to 19 allowed, so it is refused.
        assertEquals("请输入10到19位正确的银行卡账号", lastToast());
        type(edit, R.id.ed_text, "6222021234567890");
        click(edit, R.id.tv_title1);
        // A 16-digit number passes and the screen finishes, and the saved card now has a non-empty
        // province code and the picked region text.
        assertTrue(edit.isFinishing());
        String saved = config().getString("1001bank_card", "");
        assertTrue(saved, saved.contains("\"province\":\"") && !saved.contains("\"province\":\"\"") && saved.contains("6222021234567890"));
        assertTrue(saved, saved.contains(text(edit, R.id.ed_text3)));
    }

    @Test
    public void offlineVoucherByAlipay() throws Exception {
        loginThroughScreen(SUPPLIER, PASSWORD);
        FragmentActivity voucher = launch(SubmitCredentialsActivity1.class, intent(SubmitCredentialsActivity1.class));
        settle();
        // The Alipay tab is opened by company_layout; its receiving account is shown on the tab.
        click(voucher, R.id.company_layout);
        View alipay = tab(voucher, "submitCredentialsFragment1");
        assertEquals("pay@damiyin.example", ((android.widget.TextView) reachable(alipay.findViewById(R.id.collection_account))).getText().toString());
        submit(voucher, alipay, "100");
        assertEquals("请选择支付宝账号", lastToast());
        // no account yet: the add screen saves one on the phone and answers 2
        click(alipay.findViewById(R.id.ly_add_bank_card));
        Intent sent = shadowOf(voucher).getNextStartedActivityForResult().intent;
        // Unlike the bank test, the add screen is actually launched from the sent intent, and its
        // own result code is passed back to the voucher.
        Activity add = launch(sent);
        assertEquals(AddBankCardActivity.class, add.getClass());
        type(add, R.id.ed_text, "huayin@example.com");
        type(add, R.id.ed_text1, "华印");
        focus(add, R.id.ed_text1);
        click(add, R.id.tv_title1);
        assertTrue(add.isFinishing());
        shadowOf(voucher).receiveResult(sent, shadowOf(add).getResultCode(), null);
        assertEquals("huayin@example.com\n华印", ((android.widget.TextView) alipay.findViewById(R.id.tv_add_bank_card)).getText().toString());
        // With the account picked, 150 is still refused until a screenshot is added.
        submit(voucher, alipay, "150");
        assertEquals(voucher.getString(R.string.please_add_an_upload_screenshot), lastToast());
        pickImage(voucher, alipay);
        submit(voucher, alipay, "150");
        waitUntil(voucher::isFinishing);
        JsonObject rec = lastRecharge();
        assertEquals("150.00", State.s(rec, "amount"));
        // The record is marked as an Alipay transfer, with the typed account as its number and the
        // typed name.
        assertEquals("支付宝转账", State.s(rec, "type"));
        assertEquals("huayin@example.com", State.s(rec, "accountnumber"));
        assertEquals("华印", State.s(rec, "comalicardname"));
    }

    /** The supplier's newest recharge record on the server. */
    private JsonObject lastRecharge() {
        // The last record in table order is taken; an empty list makes get throw.
        List<JsonObject> records = server.state().findAll("recharges", "userid", "1001");
        return records.get(records.size() - 1);
    }
}
