/*
 * Tests the demand detail screen through a demand row put into the backend replacement's "demands"
 * table. The printer (supplier 1001) sees it as waiting to be confirmed and confirms the print
 * price. The buyer (broker 1002) buys at the confirmed price or cancels. The server changes the
 * very row object the test holds, so the test reads status changes from it directly. Confirmations
 * go through the app's common dialog, which the tests tap after the screen settles.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.order.confirm.ConfirmOrderActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The demand detail as the demand-submitted screen opens it (SpecifiedPrintingDetailsActivity with the xqid):
 * the printer confirms the print price, the buyer buys at the confirmed price or cancels.
 */
public class LegacyDemandDetailTest extends LegacyTestBase {

    /** A broker's designated demand to printer 1001, as demand.php add_demand keeps it. */
    private JsonObject demand(String status, String confirmed) {
        // The returned object is the same one added to the table, so later reads of its "status"
        // see the server's updates.
        JsonObject d = new JsonObject();
        // The order price is 150.00, and each test sets only the status and the supplier-confirmed
        // price.
        for (String[] kv : new String[][]{{"xqid", "92"}, {"xqnum", "XQ2026121892"}, {"userid", "1002"}, {"realname", "品质经纪人"},
                {"supplierid", "1001"}, {"suppliername", "华印印刷厂"}, {"cityname", "广州市"}, {"districtname", "天河区"},
                {"goodsid", "21"}, {"goodsname", "宣传单"}, {"goodsimg", ""}, {"spec", "尺寸:A4;数量:1000张"}, {"goodsnum", "1"},
                {"orderprice", "150.00"}, {"supplierconfirmprice", confirmed}, {"serviceprice", "0.00"}, {"status", status},
                {"isread", "0"}, {"createtime", "2026-12-18 08:00:00"}}) {
            d.addProperty(kv[0], kv[1]);
        }
        server.state().table("demands").add(d);
        return d;
    }

    private static Activity detail(String xqid) {
        return launch(SpecifiedPrintingDetailsActivity.class, intent(SpecifiedPrintingDetailsActivity.class).putExtra("xqid", xqid));
    }

    /**
     * Settles first so the requested dialog is showing, then taps its positive button.
     */
    private static void confirmDialog() {
        settle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_button_positive));
    }

    @Test
    public void printerConfirmsThePrintPrice() {
        // Status "0" with no confirmed price is the printer's waiting state, which shows both the
        // revise and the confirm buttons.
        JsonObject d = demand("0", "");
        loginThroughScreen(SUPPLIER, PASSWORD);
        Activity a = detail("92");
        waitUntil(() -> "待确认".equals(text(a, R.id.text1)));
        assertEquals("华印印刷厂", text(a, R.id.text01));
        assertEquals("广州市-天河区", text(a, R.id.text02));
        assertEquals(View.VISIBLE, a.findViewById(R.id.bt_purchase_immediately).getVisibility());
        // This button only starts the price-revising input screen with the current order price,
        // and the test does not follow it.
        click(a, R.id.bt_purchase_immediately);
        Intent revise = shadowOf(a).getNextStartedActivity();
        assertEquals(InputBoxActivity.class.getName(), revise.getComponent().getClassName());
        assertEquals("150.00", revise.getStringExtra("orderprice"));

        assertEquals("确认", text(a, R.id.bt_determine));
        click(a, R.id.bt_determine);
        confirmDialog();
        waitUntil(() -> "已确认".equals(text(a, R.id.text1)));
        assertEquals("1", State.s(d, "status"));
        // With no price entered, the confirmed price is the order price, shown together with the
        // original price.
        assertEquals("150.00 (原价:150.00)", text(a, R.id.tv_orderprice));
        assertEquals(View.GONE, a.findViewById(R.id.bt_determine).getVisibility());
    }

    @Test
    public void buyerBuysAtTheConfirmedPriceOrCancels() {
        // Status "1" with a confirmed price of 138.50 lets the buyer buy at that price, not at the
        // 150.00 order price.
        JsonObject d = demand("1", "138.50");
        salesman(BROKER);
        // An unknown id (999) gets the server's "not found" toast, and that screen is not used
        // again.
        detail("999");
        waitUntil(() -> "需求不存在".equals(lastToast()));

        Activity a = detail("92");
        waitUntil(() -> "立即购买".equals(text(a, R.id.bt_determine)) && a.findViewById(R.id.bt_determine).isShown());
        click(a, R.id.bt_determine);
        waitUntil(() -> started(a));
        Intent buy = shadowOf(a).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("discussPrice", buy.getStringExtra("mComeFrom"));
        // Buying adds cart rows tagged with the demand id, and the newest one must carry the
        // confirmed 138.50.
        List<JsonObject> cart = server.state().findAll("cart", "xqid", "92");
        assertEquals("138.50", State.s(cart.get(cart.size() - 1), "goods_price"));

        click(a, R.id.bt_cancel);
        confirmDialog();
        // The server marks a cancelled demand with status "4", and the screen then shows it as
        // cancelled and hides line2.
        waitUntil(() -> "4".equals(State.s(d, "status")));
        waitUntil(() -> "已取消".equals(text(a, R.id.text1)));
        assertEquals(View.GONE, a.findViewById(R.id.line2).getVisibility());
    }
}
