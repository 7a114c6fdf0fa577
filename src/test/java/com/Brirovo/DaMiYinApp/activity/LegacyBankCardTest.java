/*
 * Tests the adding, picking and deleting of payment accounts that the app keeps in the "config"
 * preferences as JSON arrays. The keys are built from the user id plus a suffix: bank cards are
 * under "<id>bank_card" and Alipay accounts under "<id>bank_card1". Each list has a matching
 * "_position" key that holds the index of the chosen entry. The first test logs in through the
 * screen as supplier 1001 and adds a bank card through the region picker. The second test uses a
 * broker session and the offline-recharge screen, and writes a second account straight into
 * preferences to drive the pick screen.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.asset.balance.AccountBalanceActivity;
import com.Brirovo.DaMiYinApp.module.asset.balance.EntranceViewType;
import com.Brirovo.DaMiYinApp.module.asset.offline.SubmitRechargeVoucherActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Saved bank cards and Alipay accounts, kept on the device under the user's id. */
public class LegacyBankCardTest extends LegacyTestBase {

    /**
     * The same file the screens write, so assertions read exactly what was saved.
     */
    private static SharedPreferences config() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /** A quick leftward swipe across the row, as a user opens its menu. */
    private static void swipeLeft(ListView lv, View row) {
        // The swipe runs along the vertical middle of the row.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The x positions run from near the right edge to near the left; for a width of 480 they
        // are 460, 288, 144 and 20.
        float[] xs = {lv.getWidth() - 20, lv.getWidth() * 0.6f, lv.getWidth() * 0.3f, 20};
        for (int i = 0; i < actions.length; i++) {
            // The events are 10 ms apart (0, 10, 20 and 30 ms), a short fast gesture, so the list
            // treats it as a swipe rather than a slow drag.
            MotionEvent e = MotionEvent.obtain(t, t + 10L * i, actions[i], xs[i], y, 0);
            lv.dispatchTouchEvent(e);
            // Each event is recycled once dispatched, since obtain takes it from a shared pool.
            e.recycle();
        }
        // Lets the menu-open work posted by the swipe finish before the test looks for the menu's
        // button.
        shadowOf(main()).idle();
    }

    @Test
    public void addBankCardWithItsRegion() {
        loginThroughScreen(SUPPLIER, PASSWORD);
        // The "type" extra of "1" opens the bank-card form, the only form that shows the region
        // row; the Alipay form hides it.
        Activity add = launch(AddBankCardActivity.class, intent(AddBankCardActivity.class).putExtra("type", "1"));
        // Nine digits fail the 10-to-19-digit check, so nothing is saved yet.
        type(add, R.id.ed_text, "622202123");
        type(add, R.id.ed_text1, "中国工商银行");
        type(add, R.id.ed_text2, "张华");
        click(add, R.id.tv_title1);
        assertEquals("请输入10到19位正确的银行卡账号", lastToast());
        // The 16 digits with spaces pass, and they are stored without spaces (see the check on
        // "ed1" below).
        type(add, R.id.ed_text, "6222 0212 3456 7890");
        click(add, R.id.tv_title1);
        assertEquals("请选择开户银行卡所属地区", lastToast());

        // the region picker, filled from the server's region tree
        click(add, R.id.relayout3);
        // The picker field is set only after the server's region tree arrives, so the test waits
        // for it rather than reading it at once.
        waitUntil(() -> ReflectionHelpers.getField(add, "pwOptions") != null);
        PopupWindow picker = ReflectionHelpers.getField(add, "pwOptions");
        assertTrue(picker.isShowing());
        // Submits the picker's default selection, and whatever region that gives is then expected
        // inside the saved JSON.
        click(picker.getContentView().findViewById(R.id.pw_options_submit));
        String region = text(add, R.id.ed_text3);
        assertTrue(region, !region.isEmpty());

        focus(add, R.id.ed_text2);
        click(add, R.id.tv_title1);
        assertTrue(add.isFinishing());
        // A successful save finishes the screen with result code 2, the same code the Alipay flow
        // below delivers back to its opener.
        assertEquals(2, shadowOf(add).getResultCode());
        String saved = config().getString("1001bank_card", "");
        assertTrue(saved, saved.contains("\"ed1\":\"6222021234567890\"") && saved.contains(region));
        // The new card is the only one, so the chosen position is index "0".
        assertEquals("0", config().getString("1001bank_card_position", ""));
    }

    @Test
    public void alipayAccountAddPickAndSwipeDelete() {
        // a broker's offline-recharge screen, from the purse's 转账/POS机提交凭证 entry
        Activity main = sessionOf(BROKER);
        click(main, R.id.app_foot_item3);
        // Enters the offline-recharge screen from the wallet's voucher-center entry, as a broker
        // can.
        Activity purse = open(main, R.id.tv_vouchercenter, AccountBalanceActivity.class);
        Activity voucher = LegacyWalletTest.entry(purse, EntranceViewType.OfflineRecharge, SubmitRechargeVoucherActivity.class);
        click(voucher, R.id.payment_account_view);
        // With no saved account, tapping the payment-account row opens the add form directly, not
        // the pick screen.
        Activity add = follow(voucher);
        assertEquals(AddBankCardActivity.class, add.getClass());
        // no bank-region row on the Alipay form
        assertFalse(add.findViewById(R.id.relayout3).isShown());
        type(add, R.id.ed_text, "pay@example.com");
        type(add, R.id.ed_text1, "Zhang");
        click(add, R.id.tv_title1);
        // A Latin-letter name is rejected with this toast, and only the Chinese name below passes.
        assertEquals("您输入的认证名称无效", lastToast());
        type(add, R.id.ed_text1, "张华");
        focus(add, R.id.ed_text1);
        click(add, R.id.tv_title1);
        // Robolectric does not route results on its own, so the add form's result code 2 is handed
        // back to the voucher screen by hand.
        shadowOf(voucher).receiveResult(shadowOf(voucher).getNextStartedActivityForResult().intent, 2, null);
        // The voucher screen shows the saved account as the name and the account on two lines.
        assertEquals("张华\npay@example.com", text(voucher, R.id.payment_account));

        // a second account, then the pick screen: choose the first one
        config().edit().putString("1002bank_card1", "[{\"ed1\":\"pay@example.com\",\"ed2\":\"张华\"},"
                + "{\"ed1\":\"li@example.com\",\"ed2\":\"李明\"}]").putString("1002bank_card1_position", "1").commit();
        // With saved accounts present, the same row opens the pick screen instead of the add form.
        click(voucher, R.id.payment_account_view);
        Activity pick = follow(voucher);
        assertEquals(SelectBankCardActivity.class, pick.getClass());
        ListView lv = pick.findViewById(R.id.swipe_listView);
        assertEquals(2, lv.getAdapter().getCount());
        // swipe-delete the second account, then pick the first
        View row = rowOnScreen(lv, 1);
        swipeLeft(lv, row);
        // The swipe reveals the row's menu, the row's second child, and its first child is the
        // delete button.
        click(((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0));
        assertEquals(1, lv.getAdapter().getCount());
        // Deleting rewrites the stored array at once, leaving only the first account.
        assertEquals("[{\"ed1\":\"pay@example.com\",\"ed2\":\"张华\"}]", config().getString("1002bank_card1", ""));
        clickRow(lv, 0);
        assertTrue(pick.isFinishing());
        // Picking row 0 stores its index as the chosen position and closes the pick screen.
        assertEquals("0", config().getString("1002bank_card1_position", ""));
    }
}
