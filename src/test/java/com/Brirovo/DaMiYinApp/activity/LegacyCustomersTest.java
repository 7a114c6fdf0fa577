/*
 * Drives the customer-pick, add-customer and QQ-edit screens against the backend replacement,
 * logged in as supplier 1001. Each test checks both what the screen shows or returns and the rows
 * kept on the server. The pick screen is opened with intents built by
 * SelectCustomersActivity.newIntent. The add screen's result is handed back to the pick screen by
 * hand, because Robolectric does not deliver results itself.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.Brirovo.DaMiYinApp.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pick a supplier or customer for an order, add a customer, edit QQ. The order detail
 * opens the pick screen only for salesmen, who cannot log in to this app; the screens are started with
 * the intents their openers build, logged in as the supplier.
 */
public class LegacyCustomersTest extends LegacyTestBase {

    @Test
    public void pickSupplierBySearch() {
        Activity main = loginThroughScreen(SUPPLIER, PASSWORD);
        // Mode 2 lists suppliers, and the list has to reach the server's count of users with
        // usertype "3".
        Activity pick = launch(SelectCustomersActivity.newIntent(main, 2, "", ""));
        long suppliers = server.state().findAll("users", "usertype", "3").size();
        waitUntil(() -> count(pick, R.id.lv_trade_details) == suppliers);

        // The search keyword narrows the list to exactly one supplier.
        type(pick, R.id.edit_name, "永兴");
        focus(pick, R.id.edit_name);
        click(pick, R.id.image_sousuo);
        waitUntil(() -> count(pick, R.id.lv_trade_details) == 1);
        tapRow(pick, R.id.lv_trade_details, 0);
        // Picking finishes with result code 100, carrying the supplier's id and name as extras.
        assertEquals(100, shadowOf(pick).getResultCode());
        assertEquals("1102", shadowOf(pick).getResultIntent().getStringExtra("supplier_id"));
        assertEquals("永兴印务", shadowOf(pick).getResultIntent().getStringExtra("supplier_name"));
    }

    @Test
    public void addCustomerThenThePickListFindsIt() {
        Activity main = loginThroughScreen(SUPPLIER, PASSWORD);
        // Mode 0 lists this supplier's customers, and the add screen is opened from this list.
        Activity pick = launch(SelectCustomersActivity.newIntent(main, 0, "", ""));
        Activity add = open(pick, R.id.tv_title2, NewCustomersActivity.class);
        type(add, R.id.ed_text1, "13911110000");
        type(add, R.id.ed_text2, "13911110001");
        type(add, R.id.ed_text3, "王经理");
        click(add, R.id.tv_title2);
        assertEquals("两次输入的手机号码不一致", lastToast());
        // A phone mismatch is caught on the device, before any request, so no user row exists.
        assertEquals(null, server.state().find("users", "mobile_phone", "13911110000"));

        type(add, R.id.ed_text2, "13911110000");
        focus(add, R.id.ed_text3);
        click(add, R.id.tv_title2);
        // Result code 200 is set only after the server accepts the new customer.
        waitUntil(() -> shadowOf(add).getResultCode() == 200);
        JsonObject c = server.state().find("users", "mobile_phone", "13911110000");
        assertNotNull(c);
        assertEquals("王经理", State.s(c, "realname"));
        // The new customer is linked to the logged-in supplier's id, 1001.
        assertEquals("1001", State.s(c, "salesmanid"));

        Intent sent = shadowOf(pick).getNextStartedActivityForResult().intent;
        // Passes the add screen's own result and intent to the pick screen, which then reloads its
        // list.
        shadowOf(pick).receiveResult(sent, 200, shadowOf(add).getResultIntent());
        // The list holds exactly one row afterwards, the customer just added, and row 0 is tapped
        // below.
        waitUntil(() -> count(pick, R.id.lv_trade_details) == 1);
        tapRow(pick, R.id.lv_trade_details, 0);
        assertEquals(100, shadowOf(pick).getResultCode());
        // The picked customer id is the server-assigned userid of the new row.
        assertEquals(State.s(c, "userid"), shadowOf(pick).getResultIntent().getStringExtra("customid"));
    }

    @Test
    public void editQq() {
        loginThroughScreen(SUPPLIER, PASSWORD);
        // Opens the shared single-field editor in QQ mode with an empty starting value.
        Activity edit = launch(EditData1Activity.class, intent(EditData1Activity.class).putExtra("Type", "QQ").putExtra("edtext", ""));
        // Four digits are rejected with a toast, while the eight digits below pass.
        type(edit, R.id.ed_text, "1234");
        click(edit, R.id.tv_title2);
        assertEquals("请输入正确的QQ号", lastToast());
        type(edit, R.id.ed_text, "12345678");
        focus(edit, R.id.ed_text);
        click(edit, R.id.tv_title2);
        // The server row must change first, and the screen closes afterwards, so the two waits
        // follow that order.
        waitUntil(() -> "12345678".equals(State.s(server.state().find("users", "userid", "1001"), "qq")));
        waitUntil(edit::isFinishing);
        // The saved QQ is also copied to the local "config" preferences.
        assertEquals("12345678", RuntimeEnvironment.getApplication()
                .getSharedPreferences("config", Context.MODE_PRIVATE).getString("qq", ""));
    }
}
