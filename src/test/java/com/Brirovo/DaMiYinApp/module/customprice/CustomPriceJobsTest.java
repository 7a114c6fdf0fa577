/*
 * Drives the broker's custom price order detail through each of its actions against the test
 * server's state. openDetail opens the single order from the main tab and waits for its detail to
 * load. Each test then presses one action and confirms it through positive. It waits until a
 * stored field of quotation 1, its quotation log 1 or its cart row changes, then checks how the
 * reloaded screen shows it. Checks that depend on a server round trip go through waitUntil rather
 * than a direct assert.
 */
package com.Brirovo.DaMiYinApp.module.customprice;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ListView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.customprice.detail.CustomPriceOrderDetailActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.DiscussPriceDialog;
import com.Brirovo.DaMiYinApp.module.discussprice.QuoteTestBase;
import com.Brirovo.DaMiYinApp.module.discussprice.history.DiscussPriceHistoryActivity;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.order.confirm.ConfirmOrderActivity;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Custom price orders (quotations): the main tab's list and the detail with the customer's bargaining. */
public class CustomPriceJobsTest extends QuoteTestBase {

    /** The list of the main tab (shown to quality brokers), then the detail of its first row. */
    private CustomPriceOrderDetailActivity openDetail() {
        MainActivity main = sessionOf(BROKER);
        click(main, R.id.app_foot_item5);
        ListView lv = ((PullToRefreshListView) main.findViewById(R.id.custom_price_order_list_view)).getRefreshableView();
        // The fixture must hold exactly one order; a second row would stall this wait.
        waitUntil(() -> lv.getAdapter() != null && rows(lv).getCount() == 1);
        assertEquals("BJ202612030001", ((TextView) reachable(row(lv, 0).findViewById(R.id.custom_price_list_item_order_sn))).getText().toString());
        // row and rows index the data rows, but clickRow takes a list position, and the
        // pull-to-refresh list keeps its header at position 0, so 1 is the first order.
        clickRow(lv, 1);
        CustomPriceOrderDetailActivity d = (CustomPriceOrderDetailActivity) follow(main);
        // Waiting for the order number means later clicks act on a loaded order rather than an
        // empty screen.
        waitUntil(() -> text(d, R.id.custom_price_order_detail_order_id_view).contains("BJ202612030001"));
        return d;
    }

    private static void positive(CustomPriceOrderDetailActivity d) {
        // Every action in these tests asks for confirmation in a CommonDialog before it is sent,
        // so this taps that dialog's positive button.
        tap(dialog(d, CommonDialog.class).findViewById(R.id.common_dialog_button_positive));
    }

    @Test
    public void closeTheOrder() {
        CustomPriceOrderDetailActivity d = openDetail();
        click(d, R.id.custom_price_order_detail_button_close);
        positive(d);
        // Closing leaves quotation 1 with status "3", and the reloaded screen then hides the whole
        // bar of actions.
        waitUntil(() -> "3".equals(field("quotations", "q_id", "1", "status")));
        waitUntil(() -> d.findViewById(R.id.custom_price_order_detail_bottom_content).getVisibility() == View.GONE);
    }

    @Test
    public void deleteTheOrder() {
        CustomPriceOrderDetailActivity d = openDetail();
        click(d, R.id.custom_price_order_detail_button_delete);
        positive(d);
        // The row stays in the table with deleted set to "1", which is why the reloaded screen can
        // still show the order.
        waitUntil(() -> "1".equals(field("quotations", "q_id", "1", "deleted")));
        // the screen reloads the deleted order: marked deleted, no actions, no error
        waitUntil(() -> "已删除".equals(text(d, R.id.custom_price_order_detail_status_view)));
        assertEquals(View.GONE, d.findViewById(R.id.custom_price_order_detail_bottom_content).getVisibility());
        // The reload must not report the order as missing.
        assertTrue(!"报价单不存在".equals(lastToast()));
    }

    @Test
    public void quoteOnTheCustomersBargainingAndSeeItsHistory() {
        CustomPriceOrderDetailActivity d = openDetail();
        click(d, R.id.custom_price_discuss_offer_price_button);
        View dlg = dialog(d, DiscussPriceDialog.class);
        // Submitting with no hoped-for price is refused with a toast, and the log keeps yjstatus
        // "0".
        tap(dlg.findViewById(R.id.discuss_price_submit_button));
        assertTrue(lastToast() != null && !lastToast().isEmpty());
        assertEquals("0", field("quotation_logs", "yjid", "1", "yjstatus"));
        type(dlg.findViewById(R.id.discuss_price_hope_edt), "38");
        type(dlg.findViewById(R.id.discuss_price_remarks_edt), "最低价");
        tap(dlg.findViewById(R.id.discuss_price_submit_button));
        waitUntil(() -> "1".equals(field("quotation_logs", "yjid", "1", "yjstatus")));
        // The typed 38 is stored with two decimals as "38.00".
        assertEquals("38.00", field("quotation_logs", "yjid", "1", "agentprice"));
        assertEquals("最低价", field("quotation_logs", "yjid", "1", "agentcont"));
        // reloaded: only the history is left to press
        waitUntil(() -> d.findViewById(R.id.custom_price_discuss_offer_price_button).getVisibility() == View.GONE);
        click(d, R.id.custom_price_discuss_history_button);
        DiscussPriceHistoryActivity h = (DiscussPriceHistoryActivity) follow(d);
        ListView lv = ((PullToRefreshListView) h.findViewById(R.id.discuss_price_history_list_view)).getRefreshableView();
        waitUntil(() -> lv.getAdapter() != null && rows(lv).getCount() == 1);
    }

    @Test
    public void acceptTheCustomersPriceThenSubmitTheOrder() {
        CustomPriceOrderDetailActivity d = openDetail();
        // not confirmed by the customer yet: no submit button
        assertEquals(View.GONE, d.findViewById(R.id.custom_price_order_detail_button_submit_order).getVisibility());
        click(d, R.id.custom_price_discuss_submit_button);
        positive(d);
        // Accepting moves the quotation to status "1" and the log to yjstatus "2", and copies the
        // customer's 35.00 into customer_price.
        waitUntil(() -> "1".equals(field("quotations", "q_id", "1", "status")));
        assertEquals("2", field("quotation_logs", "yjid", "1", "yjstatus"));
        assertEquals("35.00", field("quotations", "q_id", "1", "customer_price"));
        waitUntil(() -> d.findViewById(R.id.custom_price_order_detail_button_submit_order).getVisibility() == View.VISIBLE);
        click(d, R.id.custom_price_order_detail_button_submit_order);
        // peek leaves the started intent queued, so the next line still gets it.
        waitUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(d).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        // The cart row for quotation 1 carries the accepted 35.00 as goods_price.
        assertEquals("35.00", field("cart", "q_id", "1", "goods_price"));
    }

    @Test
    public void rejectTheCustomersPrice() {
        CustomPriceOrderDetailActivity d = openDetail();
        click(d, R.id.custom_price_discuss_reject_button);
        positive(d);
        waitUntil(() -> "3".equals(field("quotation_logs", "yjid", "1", "yjstatus")));
        // Rejecting marks the log "3" but leaves the quotation at status "0".
        assertEquals("0", field("quotations", "q_id", "1", "status"));
        waitUntil(() -> d.findViewById(R.id.custom_price_discuss_reject_button).getVisibility() == View.GONE);
    }
}
