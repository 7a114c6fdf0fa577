/*
 * Takes a quality broker (user 1002) through the supplier price list for goods 11: bargaining with
 * two suppliers, ordering directly or through a custom quote, and suggesting a new supplier.
 * priceList builds the screen from the same extras the parameter screen sends, pulls the list to
 * load it, and waits for three rows. It also stores the inner ListView in list, which every test
 * reads afterwards, so it must run first. Results are checked on the started activities and in the
 * server's demands, cart, quotations and suggested_suppliers tables.
 */
package com.Brirovo.DaMiYinApp.module.suppliers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.GenerateOrderActivity;
import com.Brirovo.DaMiYinApp.event.LoginEvent;
import com.Brirovo.DaMiYinApp.module.customprice.detail.CustomPriceOrderDetailActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.DiscussPriceDialog;
import com.Brirovo.DaMiYinApp.module.discussprice.QuoteTestBase;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.order.confirm.ConfirmOrderActivity;
import com.Brirovo.DaMiYinApp.module.suppliers.add.AddSupplierActivity;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a supplier from the price list (S1) as a quality broker, and suggesting a new one (S2). */
public class SupplierChoiceJobsTest extends QuoteTestBase {

    /** The chosen parameters of the business card (goods 11), as the parameter screen passes them. */
    private static final String ALL_ONS = "[{\"goods_id\":\"11\"},"
            + "{\"option\":\"规格\",\"value\":\"90x54mm\",\"value_id\":\"1011\"},"
            + "{\"option\":\"纸张\",\"value\":\"300g铜版纸\",\"value_id\":\"1021\"},"
            + "{\"option\":\"数量\",\"value\":\"1盒(100张)\",\"value_id\":\"1031\"}]";

    /**
     * Inner ListView of the price list; it is null until priceList has run in the current test.
     */
    private ListView list;

    /** The supplier list opened with the extras OfferProductParametersActivity puts, then pulled to load. */
    private OfferSelectingSuppliersActivity priceList(MainActivity main) {
        Intent i = new Intent(main, OfferSelectingSuppliersActivity.class);
        i.putExtra("goodsid", "11");
        i.putExtra("region_id", "21");
        i.putExtra("all_ons", ALL_ONS);
        i.putExtra("goodsauto", "1");
        // all_ons carries the chosen options as a JSON array whose first element holds only the
        // goods id.
        OfferSelectingSuppliersActivity s = launch(OfferSelectingSuppliersActivity.class, i);
        PullToRefreshListView view = s.findViewById(R.id.lv_trade_details);
        list = view.getRefreshableView();
        // Pulling down starts the load; the row count is checked on the adapter returned by
        // rows(list).
        pull(view, true);
        // two suppliers and the "suggest a supplier" row
        waitUntil(() -> rows(list).getCount() == 3);
        return s;
    }

    @Test
    public void bargainWithTwoSuppliers() {
        MainActivity main = sessionOf(BROKER);
        OfferSelectingSuppliersActivity s = priceList(main);
        // Row 0's price text must be the yuan sign plus the price with two decimals.
        assertEquals("¥33.00", ((android.widget.TextView) row(list, 0).findViewById(R.id.text06)).getText().toString());
        // nothing selected yet
        click(s, R.id.discuss_price_button);
        assertEquals(s.getString(R.string.please_select_suppliers), lastToast());
        // clickRow takes list positions that are one above the row() indexes used here. So 1 and 2
        // are the two supplier rows, and 3 in the last test is the suggest row at row(list, 2).
        clickRow(list, 1);
        clickRow(list, 2);
        click(s, R.id.discuss_price_button);
        View dlg = dialog(s, DiscussPriceDialog.class);
        type(dlg.findViewById(R.id.discuss_price_hope_edt), "30");
        type(dlg.findViewById(R.id.discuss_price_remarks_edt), "两家比价");
        tap(dlg.findViewById(R.id.discuss_price_submit_button));
        // Submitting the bargain dialog opens GenerateOrderActivity once the server has answered.
        waitUntil(() -> shadowOf(s).peekNextStartedActivity() != null);
        assertEquals(GenerateOrderActivity.class.getName(), startedClass(s));
        int bargains = 0;
        // One demand is expected per chosen supplier, found by the remark typed in the dialog. The
        // typed "30" is stored as "30.00" in each of the 2 demands.
        for (com.google.gson.JsonObject d : server.state().findAll("demands", "userid", "1002")) {
            if ("两家比价".equals(State.s(d, "remark"))) {
                bargains++;
                assertEquals("30.00", State.s(d, "orderprice"));
            }
        }
        assertEquals(2, bargains);
    }

    @Test
    public void orderDirectlyOrAsCustomQuote() {
        // Marking price 5001 with is_down_order "1" gives the first row an order button, while the
        // second row's stays GONE.
        server.state().find("supplier_prices", "gs_id", "5001").addProperty("is_down_order", "1");
        // The broker gets an address by copying address 502 as 503 for user 1002. deepCopy keeps
        // the seeded row 502 unchanged.
        com.google.gson.JsonObject address = server.state().find("addresses", "address_id", "502").deepCopy();
        address.addProperty("address_id", "503");
        address.addProperty("userid", "1002");
        server.state().table("addresses").add(address);
        MainActivity main = sessionOf(BROKER);
        OfferSelectingSuppliersActivity s = priceList(main);
        View first = row(list, 0);
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.select_supplier_item_order_button).getVisibility());
        tap(first.findViewById(R.id.select_supplier_item_order_button));
        waitUntil(() -> shadowOf(s).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(s).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("华印印刷厂", confirm.getStringExtra("supplier_name"));
        // Tapping the order button already puts a cart line for supplier 1001 at the shown price,
        // before any order is placed.
        assertEquals("33.00", field("cart", "supplier_id", "1001", "goods_price"));
        // the broker's address is in Zhejiang, where this supplier does not deliver
        ConfirmOrderActivity c = (ConfirmOrderActivity) launch(confirm);
        click(c, R.id.submit_credentials);
        View notice = dialog(c, CommonDialog.class);
        // Submitting is stopped by an out-of-area notice dialog, so no order is created.
        assertEquals(c.getString(R.string.selected_area_is_temporarily_out_of_stock),
                ((android.widget.TextView) notice.findViewById(R.id.common_dialog_content)).getText().toString());
        // not placed: the cart line is still there
        assertEquals("33.00", field("cart", "supplier_id", "1001", "goods_price"));

        // the custom quote of the second supplier, after the confirmation dialog
        tap(row(list, 1).findViewById(R.id.select_supplier_item_custom_button));
        // The custom quote needs the confirmation dialog's positive button before the server
        // creates a quotation.
        tap(dialog(s, CommonDialog.class).findViewById(R.id.common_dialog_button_positive));
        waitUntil(() -> shadowOf(s).peekNextStartedActivity() != null);
        assertEquals(CustomPriceOrderDetailActivity.class.getName(), startedClass(s));
        java.util.List<com.google.gson.JsonObject> mine = server.state().findAll("quotations", "user_id", "1002");
        com.google.gson.JsonObject q = mine.get(mine.size() - 1); // the new one, after the seeded quotation
        assertEquals("1005", State.s(q, "supplier_id"));
        // The new quotation names supplier 1005 at its listed price of 36.00.
        assertEquals("36.00", State.s(q, "supplier_price"));
    }

    @Test
    public void suggestANewSupplierFromTheLastRow() {
        MainActivity main = sessionOf(BROKER);
        OfferSelectingSuppliersActivity s = priceList(main);
        // a login elsewhere redraws the screen and reloads it; the "no more" footer is not added again
        int footers = list.getFooterViewsCount();
        // Posting LoginEvent(true) makes the screen reload; the three rows must come back
        // afterwards.
        EventBus.getDefault().post(new LoginEvent(true));
        settle();
        assertEquals(footers, list.getFooterViewsCount());
        waitUntil(() -> rows(list).getCount() == 3);
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.select_supplier_item_suggest_view).getVisibility());
        clickRow(list, 3);
        Activity add = follow(s);
        assertTrue(add instanceof AddSupplierActivity);
        type(add, R.id.add_supplier_name_view, "新印厂");
        type(add, R.id.add_supplier_contact_view, "王经理");
        type(add, R.id.add_supplier_phone_view, "1380000");
        click(add, R.id.add_supplier_submit_button);
        // A 7-digit phone number is refused on the screen, with no request made.
        assertEquals(add.getString(R.string.phone_number_error), lastToast());
        type(add, R.id.add_supplier_phone_view, "13800000010");
        click(add, R.id.add_supplier_submit_button);
        // An 11-digit number passes, and the screen finishes after the server accepts the
        // suggestion.
        waitUntil(add::isFinishing);
        // suggested_suppliers must hold this suggestion as its first row, tied to user 1002.
        com.google.gson.JsonObject row = server.state().table("suggested_suppliers").get(0);
        assertEquals("新印厂", State.s(row, "supplier_name"));
        assertEquals("1002", State.s(row, "userid"));
    }
}
