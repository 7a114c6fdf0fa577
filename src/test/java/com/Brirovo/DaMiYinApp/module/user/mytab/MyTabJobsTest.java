/*
 * Checks the "My" tab of the main screen as the supplier sees it, against rows the test adds to or
 * reads from the server's tables: today's figures, the unread badge, which entries are shown, the
 * money mask and where each entry leads. The shop-share test decodes the QR bitmap the share
 * screen draws, compares it with the shop URL stored for the user, then follows the share board to
 * the logged share.
 */
package com.Brirovo.DaMiYinApp.module.user.mytab;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.asset.AssetDetailActivity;
import com.Brirovo.DaMiYinApp.module.asset.balance.AccountBalanceActivity;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.message.MessageCenterActivity;
import com.Brirovo.DaMiYinApp.module.setting.SettingActivity;
import com.Brirovo.DaMiYinApp.module.shopshare.ShopShareActivity;
import com.Brirovo.DaMiYinApp.module.user.AccountTestBase;
import com.Brirovo.DaMiYinApp.module.user.authentication.ACActivity;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "My" tab: what it shows of the user, the money switch, its entries, and sharing the shop. */
public class MyTabJobsTest extends AccountTestBase {

    /**
     * Counts the user's messages whose isread is anything but "1", so a row without the field
     * counts as unread; the badge must show this number.
     */
    private int unread(String userId) {
        int n = 0;
        for (JsonObject m : server.state().findAll("messages", "userid", userId)) {
            if (!"1".equals(State.s(m, "isread"))) n++;
        }
        return n;
    }

    @Test
    public void showsTheSupplierAndHidesMoneyOnRequest() {
        // An order finished now and an unread message are added before login, so the tab's first
        // load sees them: today's volume must read 880.00 and today's order count 1.
        JsonObject order = new JsonObject();
        order.addProperty("orderid", "9901");
        order.addProperty("supplierid", "1001");
        order.addProperty("state", "finished");
        order.addProperty("finishtime", server.state().now());
        order.addProperty("orderamount", "880.00");
        server.state().table("orders").add(order);
        JsonObject message = new JsonObject();
        message.addProperty("userid", "1001");
        message.addProperty("isread", "0");
        server.state().table("messages").add(message);

        MainActivity main = myTab(SUPPLIER);
        waitUntil(() -> "880.00".equals(text(main, R.id.text_today_transaction_volume)));
        assertEquals("1", text(main, R.id.text_today_order));
        assertEquals("华印印刷厂", text(main, R.id.tv_username));
        assertEquals(main.getString(R.string.supplier), text(main, R.id.tv_username1));
        waitUntil(() -> main.findViewById(R.id.user_info_message_num).getVisibility() == View.VISIBLE);
        assertEquals(String.valueOf(unread("1001")), text(main, R.id.user_info_message_num));
        // certified supplier with a shop address: the shop can be shared
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_setting_shop_share).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_inviting_friends).getVisibility());
        // customer management is the salesmen's
        assertEquals(View.GONE, main.findViewById(R.id.user_info_customer_manager).getVisibility());
        // Balance and assets come from the seeded user, both carrying 5000.
        assertTrue(text(main, R.id.tv_balance).endsWith("5000.00"));
        assertTrue(text(main, R.id.text_zichan).contains("5000"));

        // hiding the money masks it and is remembered
        click(main, R.id.check_pass);
        assertEquals("****", text(main, R.id.text_zichan));
        assertEquals("****", text(main, R.id.text_shouyi));
        assertFalse(UserSharedPref.getInstance().isShowUserMoney());
    }

    @Test
    public void entriesOpenTheirScreens() {
        MainActivity main = myTab(SUPPLIER);
        // ids and screens are parallel arrays: a click on ids[i] must start screens[i].
        int[] ids = {R.id.text_editdata, R.id.linear_shouyi, R.id.tv_vouchercenter, R.id.tv_setting_red,
                R.id.tv_setting_shop_share, R.id.user_info_message_center};
        Class<?>[] screens = {ACActivity.class, AssetDetailActivity.class, AccountBalanceActivity.class,
                SettingActivity.class, ShopShareActivity.class, MessageCenterActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(main, ids[i]);
            // getNextStartedActivity removes the intent it returns, so each pass sees only what
            // its own click started; the data entry must also pass mark "4".
            android.content.Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            if (ids[i] == R.id.text_editdata) assertEquals("4", started.getStringExtra("mark"));
        }
    }

    @Test
    public void shopShareShowsTheQrCodeAndTheShareBoard() throws Exception {
        MainActivity main = myTab(SUPPLIER);
        waitUntil(() -> main.findViewById(R.id.tv_setting_shop_share).getVisibility() == View.VISIBLE);
        Activity share = open(main, R.id.tv_setting_shop_share);
        String shopUrl = State.s(server.state().find("users", "userid", "1001"), "supplierstoreurl");

        // The drawable's pixels go through ZXing's binarizer and QR reader; the decoded text must
        // equal supplierstoreurl of user 1001.
        Bitmap qr = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.shop_share_qr)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        assertEquals(shopUrl, decoded);

        click(share, R.id.tv_setting_share);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // The board offers four channels; row 0 must log a WEIXIN share with the shop URL and the
        // shop's name as title, and |= keeps the flag once any line matches.
        assertEquals(4, board.getListView().getAdapter().getCount());
        clickRow(board.getListView(), 0);
        waitUntil(() -> "分享成功".equals(lastToast()));
        boolean shared = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShareAction")) {
            shared |= item.msg.contains("WEIXIN") && item.msg.contains("url=" + shopUrl) && item.msg.contains("title=华印印刷厂");
        }
        assertTrue(shared);
    }
}
