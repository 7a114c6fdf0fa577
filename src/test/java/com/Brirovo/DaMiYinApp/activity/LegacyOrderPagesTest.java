/*
 * Launches four old pages directly with the extras their openers put, then checks what each page
 * shows and which activity it starts next. The pages are the order result page, the quote result
 * page that places an order, the payment sharing page, and the activity description page. Requests
 * the pages make are checked through the stub server's logLines, matching a request prefix
 * together with a JSON fragment of its body.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.order.confirm.ConfirmOrderActivity;
import com.Brirovo.DaMiYinApp.module.order.detail.OrderDetailsActivity;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Quote result → place order, result and sharing pages of an order and the activity description page, started with the
 * extras their openers put (the home carousel that opens the description page is never built by the home tab).
 */
public class LegacyOrderPagesTest extends LegacyTestBase {

    /**
     * With pay_status "1" the page shows the paid message and the ordersn passed in.
     */
    @Test
    public void orderResultOpensTheDetailAndBackGoesHome() {
        loginThroughScreen(SUPPLIER, PASSWORD);
        Intent in = intent(GenerateOrderActivity.class).putExtra("ordersn", "DM202601160002").putExtra("orderid", "8002")
                .putExtra("pay_status", "1").putExtra("state", "1").putExtra("mComeFrom", "orderpayment");
        Activity result = launch(GenerateOrderActivity.class, in);
        assertEquals("恭喜你，订单支付成功", text(result, R.id.text1));
        assertEquals("DM202601160002", text(result, R.id.text2));

        click(result, R.id.submit_credentials);
        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the same orderid the result page was started with.
        assertEquals("8002", detail.getStringExtra("orderid"));

        click(result, R.id.imgbtn_back);
        Intent home = shadowOf(result).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Back starts MainActivity and asks it to show the home fragment through the ShowFragment
        // extra.
        assertEquals("homeFragment", home.getStringExtra("ShowFragment"));
    }

    /**
     * The spec list holds three options; only the two with a value_id take part in the check_order
     * request.
     */
    @Test
    public void quoteResultPlacesTheOrderAtTheServersPrice() {
        loginThroughScreen(SUPPLIER, PASSWORD);
        // the extras the quote detail (Offer22Activity) puts
        String spec = "[{\"option\":\"数量\",\"value\":\"1000\",\"value_id\":\"\",\"defaultSelect\":\"1\"},"
                + "{\"option\":\"克重\",\"value\":\"157g\",\"value_id\":\"5111\",\"defaultSelect\":\"1\"},"
                + "{\"option\":\"尺寸\",\"value\":\"A4\",\"value_id\":\"5121\",\"defaultSelect\":\"1\"}]";
        Activity result = launch(Offer3Activity.class, intent(Offer3Activity.class).putExtra("goodname", "铜版纸")
                .putExtra("goods_id", "51").putExtra("goodsauto", "2").putExtra("ladder_price", "0.20")
                .putExtra("total_price", "200.00").putExtra("activity_price", "").putExtra("activity_ladder_price", "")
                .putExtra("map", spec).putExtra("all_ons", "[]"));
        // The displayed figure equals the total_price extra, 200.00.
        assertEquals("报价结果为:¥200.00", text(result, R.id.text_offer0));
        click(result, R.id.submit_credentials);
        // Placing the order first sends check_order to the server, so the confirm screen starts
        // only after the reply.
        waitUntil(() -> started(result));
        Intent confirm = shadowOf(result).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("orderpayment", confirm.getStringExtra("mComeFrom"));
        // The non-empty value_ids 5111 and 5121 are joined with an underscore in list order; the
        // quantity's empty id is left out.
        assertTrue(server.state().logLines.stream().anyMatch(l -> l.startsWith("order.php act=check_order")
                && l.contains("\"spec_value_is_str\":\"5111_5121\"")));
    }

    @Test
    public void shareOrderPaymentLinkShowsQrAndText() {
        loginThroughScreen(SUPPLIER, PASSWORD);
        // payurl points at a file served by the stub server; the page turns it into a QR image.
        Activity share = launch(SharingToCustomersActivity.class, intent(SharingToCustomersActivity.class)
                .putExtra("orderid", "8001").putExtra("ordersn", "DM202601150001")
                .putExtra("payurl", server.url() + "/files/order_pay").putExtra("wenan", "请扫码支付订单")
                .putExtra("title", "订单支付").putExtra("content", "请支付"));
        assertEquals("订单编号:DM202601150001", text(share, R.id.text_ordersn));
        assertEquals("请扫码支付订单", text(share, R.id.text_wenan));
        // The QR image must be a BitmapDrawable holding a bitmap; any other drawable type would
        // make the cast fail.
        assertNotNull(((BitmapDrawable) ((ImageView) share.findViewById(R.id.img_erweima)).getDrawable()).getBitmap());
    }

    @Test
    public void descriptionPageAsksToLoginBeforeCertifying() {
        String url = server.url() + "/files/aboutus";
        Activity page = launch(DescriptionActivity.class, intent(DescriptionActivity.class)
                .putExtra("activityurl", url).putExtra("isshowattes", true));
        // The WebView loads the activityurl extra unchanged.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // Without a login the certify bar (line2) is shown, and its button starts LoginActivity.
        assertEquals(View.VISIBLE, page.findViewById(R.id.line2).getVisibility());
        click(page, R.id.offer_credentials);
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // a certified user is not asked
        loginThroughScreen(SUPPLIER, PASSWORD);
        Activity again = launch(DescriptionActivity.class, intent(DescriptionActivity.class)
                .putExtra("activityurl", url).putExtra("isshowattes", true));
        // After the supplier logs in, the same extras leave the certify bar hidden.
        assertEquals(View.GONE, again.findViewById(R.id.line2).getVisibility());
    }
}
