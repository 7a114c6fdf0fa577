/*
 * Recharges the wallet of the broker account through the three entrances in its wallet grid:
 * online Alipay, bank-card transfer and offline voucher. entrance logs the broker in, opens the
 * wallet from the "My" tab, clicks the cell whose copywriting matches, and returns the screen that
 * cell started. recharges reads the broker's rows (user 1002) from the stub server, and each test
 * checks the newest one. pickVoucherImage answers the voucher screen's picker with a file written
 * to the cache directory. Alipay can't pay in the test run, so that route ends unpaid; the
 * transfer and voucher routes end with the screen finishing and a record stored.
 */
package com.Brirovo.DaMiYinApp.module.asset;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.AddBankCardActivity;
import com.Brirovo.DaMiYinApp.activity.DestoonFinanceCharge;
import com.Brirovo.DaMiYinApp.module.asset.bean.RechargeEnteranceBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.charge.BankCardChargeActivity;
import com.Brirovo.DaMiYinApp.module.asset.offline.SubmitRechargeVoucherActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.QuoteTestBase;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.asset.balance.EntranceViewType;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recharging the wallet of a quality broker: by Alipay (A3), by bank-card transfer (A4) and by an offline voucher
 * (A5).
 */
public class RechargeJobsTest extends QuoteTestBase {

    /** The broker's wallet from the "My" tab, then the entrance of that name. */
    private Activity entrance(String name) {
        // The broker's session is opened, then the footer's third item and the voucher-centre
        // entry lead to the wallet.
        MainActivity main = sessionOf(BROKER);
        click(main, R.id.app_foot_item3);
        settle();
        click(main, R.id.tv_vouchercenter);
        Activity wallet = follow(main);
        GridView grid = wallet.findViewById(R.id.recharge_entrance_view);
        // Cells are matched by the bean's copywriting rather than by position, so the order of
        // entrances doesn't matter; the on-screen title is checked to agree with the bean.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((RechargeEnteranceBean) grid.getAdapter().getItem(i)).getCopywriting())) {
                View cell = rowOnScreen(grid, i);
                assertEquals(name, ((TextView) cell.findViewById(R.id.recharge_entrance_title)).getText().toString());
                // The loop goes on after a match; follow below returns the activity the click
                // started.
                clickRow(grid, i);
            }
        }
        return follow(wallet);
    }

    private List<JsonObject> recharges() {
        // User 1002 is the broker that entrance logs in.
        return server.state().findAll("recharges", "userid", "1002");
    }

    /** Taps the voucher grid's "add" cell and hands back a picked image file of that name. */
    private static void pickVoucherImage(Activity voucher, String name) throws Exception {
        GridView images = voucher.findViewById(R.id.activity_voucher_image_grid_view);
        // The first cell of the voucher grid carries the add button.
        tap(rowOnScreen(images, 0).findViewById(R.id.voucher_image_view));
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // The file is written before the result is delivered, so the Uri handed back points to an
        // existing file.
        Files.write(f.toPath(), new byte[]{4, 5, 6});
        Intent picker = shadowOf(voucher).getNextStartedActivity();
        shadowOf(voucher).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // settle runs after the result so the grid shows the picked image before the caller
        // submits.
        settle();
    }

    @Test
    public void alipayRechargeAnswersUnpaid() {
        Activity charge = entrance(EntranceViewType.OnlineRecharge);
        assertTrue(charge instanceof DestoonFinanceCharge);
        // text1 is the preset amount; the record shows it as 500.00.
        click(charge, R.id.text1);
        click(charge, R.id.submit_credentials);
        waitUntil(() -> "支付宝支付不可用，订单未支付".equals(lastToast()));
        // The newest broker record is the last in the list.
        JsonObject rec = recharges().get(recharges().size() - 1);
        assertEquals("500.00", State.s(rec, "amount"));
        assertEquals("0", State.s(rec, "ispaid"));
    }

    @Test
    public void rechargeByBankCardTransfer() {
        Activity charge = entrance(EntranceViewType.BankCardRecharge);
        assertTrue(charge instanceof BankCardChargeActivity);
        // The platform's collection account is loaded from the server; typing before it arrives
        // could race the screen's own update.
        waitUntil(() -> text(charge, R.id.collectionaccount).contains("大米印"));
        type(charge, R.id.bank_card_number_edit_view, "6217 0012 3456 7890");
        // A card number without an amount is refused with the amount_number_empty string.
        click(charge, R.id.bank_card_charge_submit_button);
        assertEquals(charge.getString(R.string.amount_number_empty), lastToast());
        type(charge, R.id.bank_card_charge_money_num, "500");
        click(charge, R.id.bank_card_charge_submit_button);
        // The screen finishes only after the server accepts the transfer.
        waitUntil(charge::isFinishing);
        JsonObject rec = recharges().get(recharges().size() - 1);
        assertEquals("500.00", State.s(rec, "amount"));
        assertEquals("6217 0012 3456 7890", State.s(rec, "accountnumber"));
        // A bank-transfer recharge is stored as waiting for review.
        assertEquals("待审核", State.s(rec, "paystatus"));
    }

    @Test
    public void offlineVoucherByPos() throws Exception {
        Activity voucher = entrance(EntranceViewType.OfflineRecharge);
        assertTrue(voucher instanceof SubmitRechargeVoucherActivity);
        // the platform's account: its name beside 网点户名, its number beside 收款账号
        waitUntil(() -> text(voucher, R.id.collectionnum).length() > 0);
        assertEquals("大米印（深圳）科技有限公司", text(voucher, R.id.collectionnum));
        assertEquals("4000 0231 0920 0123 456", text(voucher, R.id.collectionaccount));
        // The method picker opens from recharge_method_view; choosing POS puts the same string
        // resource into the method label.
        click(voucher, R.id.recharge_method_view);
        click(voucher, R.id.icon_pos_card);
        assertEquals(voucher.getString(R.string.icon_pos_card), text(voucher, R.id.recharge_method));
        // 30 is refused by the minimum check before any image is needed.
        type(voucher, R.id.amount_input, "30");
        click(voucher, R.id.bank_card_charge_submit_button);
        assertEquals("请输入大于50的金额", lastToast());
        // The new text replaces the 30; then one image is picked, so portrait holds exactly one
        // entry.
        type(voucher, R.id.amount_input, "300");
        pickVoucherImage(voucher, "pos.jpg");
        click(voucher, R.id.bank_card_charge_submit_button);
        waitUntil(voucher::isFinishing);
        JsonObject rec = recharges().get(recharges().size() - 1);
        assertEquals("300.00", State.s(rec, "amount"));
        assertEquals("POS机刷卡", State.s(rec, "type"));
        // The record's comalicardname carries the broker's name for a POS voucher.
        assertEquals("品质经纪人", State.s(rec, "comalicardname"));
        assertEquals(1, rec.getAsJsonArray("portrait").size());
    }

    @Test
    public void offlineVoucherByAlipayTransferWithASavedAccount() throws Exception {
        Activity voucher = entrance(EntranceViewType.OfflineRecharge);
        click(voucher, R.id.recharge_method_view);
        click(voucher, R.id.icon_alipay_transfer);
        assertEquals(voucher.getString(R.string.icon_alipay_transfer), text(voucher, R.id.recharge_method));
        type(voucher, R.id.amount_input, "200");
        click(voucher, R.id.bank_card_charge_submit_button);
        // An Alipay transfer can't be submitted until an Alipay account is chosen.
        assertEquals("请选择支付宝账号", lastToast());
        // no account saved yet: the add screen saves one on the phone and answers 2
        click(voucher, R.id.payment_account_view);
        // peek leaves the intent queued so follow can still take it, and the same intent is
        // answered below.
        Intent sent = shadowOf(voucher).peekNextStartedActivity();
        Activity add = follow(voucher);
        assertTrue(add instanceof AddBankCardActivity);
        type(add, R.id.ed_text, "huayin@example.com");
        type(add, R.id.ed_text1, "华印");
        // Focus is put on the name field both on the view and in the shadow, so the screen has a
        // current focus when save is tapped.
        add.findViewById(R.id.ed_text1).requestFocus();
        shadowOf(add).setCurrentFocus(add.findViewById(R.id.ed_text1));
        // tv_title1 saves the account and finishes the add screen with its result.
        click(add, R.id.tv_title1);
        assertTrue(add.isFinishing());
        // Robolectric doesn't pass results between these activities by itself, so the add screen's
        // result code and intent are handed to the voucher screen here.
        shadowOf(voucher).receiveResult(sent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // The chosen account is shown as name, a line break, then the account.
        assertEquals("华印\nhuayin@example.com", text(voucher, R.id.payment_account));
        pickVoucherImage(voucher, "alipay.jpg");
        click(voucher, R.id.bank_card_charge_submit_button);
        waitUntil(voucher::isFinishing);
        JsonObject rec = recharges().get(recharges().size() - 1);
        assertEquals("200.00", State.s(rec, "amount"));
        assertEquals("支付宝转账", State.s(rec, "type"));
        // The record takes its account number and holder name from the saved Alipay account.
        assertEquals("huayin@example.com", State.s(rec, "accountnumber"));
        assertEquals("华印", State.s(rec, "comalicardname"));
    }
}
