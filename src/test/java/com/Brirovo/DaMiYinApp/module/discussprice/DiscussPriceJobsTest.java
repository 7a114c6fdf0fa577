/*
 * Drives the supplier's and the broker's demand screens against the stub server and checks both
 * the views and the server's tables. Most tests call openList, which logs in or reuses a session
 * and opens the fourth footer tab's pull-to-refresh list. From there they open the detail, a
 * dialog, the history or a follow-on screen. Writes are confirmed by polling the server's rows
 * through field inside waitUntil, and only then are the reloaded views checked. The test that
 * points the app at a closed port checks the opposite case: the list stays as it was.
 */
package com.Brirovo.DaMiYinApp.module.discussprice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.DiscussPriceOrderDetailActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.offerprice.detail.OfferProductParametersActivity;
import com.Brirovo.DaMiYinApp.module.order.confirm.ConfirmOrderActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.history.DiscussPriceHistoryActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.view.common.CommonTabView;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The demand (discuss price) orders of the supplier: the main tab's list, the order detail with its
 * bargaining, the bargain history, the resulting order and the web page screen.
 */
public class DiscussPriceJobsTest extends QuoteTestBase {

    /**
     * Defaults to the supplier account.
     */
    private ListView openList() {
        return openList(SUPPLIER);
    }

    private ListView openList(String account) {
        // Only the supplier goes through the typed login screen; any other account, such as the
        // broker, takes its main screen from sessionOf.
        MainActivity main = SUPPLIER.equals(account) ? (MainActivity) loginThroughScreen(account, PASSWORD) : sessionOf(account);
        settle();
        // The demand list exists only after the footer item app_foot_item4 is clicked; its inner
        // ListView, unwrapped from the pull-to-refresh view, is what rows and row read.
        click(main, R.id.app_foot_item4);
        ListView lv = ((PullToRefreshListView) main.findViewById(R.id.discuss_price_order_list_view)).getRefreshableView();
        // Returns only once the adapter is set and holds at least one data row, so callers can
        // index rows at once; rows unwraps a HeaderViewListAdapter, so the count excludes header
        // views.
        waitUntil(() -> lv.getAdapter() != null && rows(lv).getCount() > 0);
        return lv;
    }

    /** Opens the detail of the demand from the list, as a tap on its row does. */
    private DiscussPriceOrderDetailActivity openDetail(String xqid) {
        return openDetail(SUPPLIER, xqid);
    }

    private DiscussPriceOrderDetailActivity openDetail(String account, String xqid) {
        ListView lv = openList(account);
        Activity main = (Activity) lv.getContext();
        // Precondition: the xqid must be in the list; the scan keeps the last index whose bean
        // matches.
        int pos = -1;
        for (int i = 0; i < rows(lv).getCount(); i++) {
            if (xqid.equals(((DiscussPriceOrderDataBean) rows(lv).getItem(i)).getXqid())) pos = i;
        }
        // clickRow takes positions that count header views, so the header count is added to the
        // data index; for example, data row 2 under one header is position 3.
        clickRow(lv, pos + lv.getHeaderViewsCount());
        // follow returns the screen that the main activity started from the row click, here the
        // detail.
        DiscussPriceOrderDetailActivity d = (DiscussPriceOrderDetailActivity) follow(main);
        // tv_xqnum is filled only when the detail's data has arrived, so an empty text still means
        // loading.
        waitUntil(() -> !text(d, R.id.tv_xqnum).isEmpty());
        return d;
    }

    private static void positive(FragmentActivity a) {
        // dialog waits until a CommonDialog fragment is added with a view, then its positive
        // button is tapped.
        tap(dialog(a, CommonDialog.class).findViewById(R.id.common_dialog_button_positive));
    }

    @Test
    @Config(qualifiers = "h2000dp") // the rows fit on the screen, so the list can be pulled up at its end
    public void listTabsAndPaging() {
        ListView lv = openList();
        Activity main = (Activity) lv.getContext();
        // The seeded demands give four rows, and the first shows demand XQ202612020002.
        assertEquals(4, rows(lv).getCount());
        assertEquals("XQ202612020002", ((TextView) row(lv, 0).findViewById(R.id.tv_xqnum)).getText().toString());

        // tab "已提交": only the ordered demand
        CommonTabView tabs = main.findViewById(R.id.discuss_price_order_list_tab_view);
        // The fifth tab's first child is its label; line breaks are stripped before the
        // comparison.
        TextView submitted = (TextView) ((ViewGroup) tabs.getChildAt(4)).getChildAt(0);
        assertEquals("已提交", submitted.getText().toString().replace("\n", ""));
        tap(tabs.getChildAt(4));
        // Switching tabs reloads the list, which must shrink to the single ordered demand, xqid 3.
        waitUntil(() -> rows(lv).getCount() == 1);
        assertEquals("3", ((DiscussPriceOrderDataBean) rows(lv).getItem(0)).getXqid());

        // pulling up asks for page 2, which is empty
        pull((PullToRefreshListView) main.findViewById(R.id.discuss_price_order_list_view), false);
        waitUntil(() -> "没有更多信息了".equals(lastToast()));
        // The toast shows that the empty answer reached the screen, and the server log shows that
        // the request was demand_list with page 2 in its JSON.
        assertTrue(server.state().logLines.stream().anyMatch(l -> l.startsWith("demand.php act=demand_list") && l.contains("\"page\":2")));
        // The empty page adds nothing, so the one row stays.
        assertEquals(1, rows(lv).getCount());
    }

    @Test
    public void supplierCountersWithPriceRemarksAndDate() {
        DiscussPriceOrderDetailActivity d = openDetail("1");
        // Demand 1 waits for the supplier, so the supplier's action bar is visible.
        assertEquals(View.VISIBLE, d.findViewById(R.id.discuss_price_button).getVisibility());
        click(d, R.id.supplier_discuss_price_order_list_button_discuss);
        // Returns the root view of the DiscussPriceDialog fragment once it is shown.
        View dlg = dialog(d, DiscussPriceDialog.class);

        // no price: refused on the screen
        tap(dlg.findViewById(R.id.discuss_price_submit_button));
        assertEquals(d.getString(R.string.discuss_price_hope_empty_supplier), lastToast());

        type(dlg.findViewById(R.id.discuss_price_hope_edt), "58");
        type(dlg.findViewById(R.id.discuss_price_remarks_edt), "含运费");
        // The date field opens a platform date picker; accepting its preset date writes it back
        // into the field, so only the date's format is checked.
        tap(dlg.findViewById(R.id.discuss_delivery_date_edt));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        String date = ((TextView) dlg.findViewById(R.id.discuss_delivery_date_edt)).getText().toString();
        // The month and the day may be one or two digits, so an unpadded date also passes.
        assertTrue(date, date.matches("\\d{4}-\\d{1,2}-\\d{1,2}"));
        tap(dlg.findViewById(R.id.discuss_price_submit_button));

        // yjstatus turning 1 on bargain log 1 shows the submit reached the server; the price is
        // stored with two decimals, so 58 becomes 58.00.
        waitUntil(() -> "1".equals(field("bargain_logs", "yjid", "1", "yjstatus")));
        assertEquals("58.00", field("bargain_logs", "yjid", "1", "supplierprice"));
        assertEquals("含运费", field("bargain_logs", "yjid", "1", "suppliercont"));
        assertEquals(date, field("bargain_logs", "yjid", "1", "supplierexpectday"));
        assertEquals("1", field("demands", "xqid", "1", "status"));
        // the detail reloads: the supplier waits for the broker now
        waitUntil(() -> d.findViewById(R.id.discuss_price_button).getVisibility() == View.GONE);
        assertEquals(d.getString(R.string.discuss_price_success), lastToast());
    }

    @Test
    public void aSubmitLostOnTheWayLeavesTheListAsItIs() throws Exception {
        ListView lv = openList();
        FragmentActivity main = (FragmentActivity) lv.getContext();
        // Walks the rows until one shows the supplier price button, the first demand this supplier
        // can act on.
        int pos = 0;
        while (!row(lv, pos).findViewById(R.id.supplier_price_button).isShown()) pos++;
        int port;
        // Binds a free port and closes it at once, so the port number is known and nothing listens
        // on it.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        // The app's server address now names that dead port, so the next request finds no
        // listener.
        pointAppAt("http://127.0.0.1:" + port);
        tap(row(lv, pos).findViewById(R.id.supplier_discuss_price_button_ok));
        positive(main);
        settle();
        // The failed submit must leave the list unchanged, still four rows.
        assertEquals(4, rows(lv).getCount());
    }

    @Test
    public void supplierConfirmsThePrice() {
        DiscussPriceOrderDetailActivity d = openDetail("1");
        // The submit button is looked up inside the discuss_price_button bar.
        tap(d.findViewById(R.id.discuss_price_button).findViewById(R.id.discuss_price_button_submit));
        positive(d);
        // The demand's status is polled because it changes only when the request completes; the
        // log is then expected to hold 60.00 as the supplier price.
        waitUntil(() -> "2".equals(field("demands", "xqid", "1", "status")));
        assertEquals("5", field("bargain_logs", "yjid", "1", "yjstatus"));
        assertEquals("60.00", field("bargain_logs", "yjid", "1", "supplierprice"));
        // The status label changes only after the detail reloads.
        waitUntil(() -> "已确认".equals(text(d, R.id.text_status)));
    }

    @Test
    public void supplierRejectsTheOffer() {
        DiscussPriceOrderDetailActivity d = openDetail("1");
        click(d, R.id.supplier_reject_offer);
        positive(d);
        waitUntil(() -> "5".equals(field("demands", "xqid", "1", "status")));
        assertEquals("4", field("bargain_logs", "yjid", "1", "yjstatus"));
        waitUntil(() -> "已拒绝".equals(text(d, R.id.text_status)));
        // After the rejection the supplier's action bar is gone.
        assertEquals(View.GONE, d.findViewById(R.id.discuss_price_button).getVisibility());
    }

    @Test
    public void orderedDemandOpensItsOrderAndBargainHistory() {
        DiscussPriceOrderDetailActivity d = openDetail("3");
        // Demand 3 has an order, whose number shows in the detail.
        assertEquals("DM202601180003", text(d, R.id.tv_order_number));
        click(d, R.id.see_details_button);
        Intent order = shadowOf(d).getNextStartedActivity();
        assertEquals("com.Brirovo.DaMiYinApp.module.order.detail.supplier.SupplierOrderDetailActivity", order.getComponent().getClassName());
        // The order screen is named by string and receives the order id as the extra orderid.
        assertEquals("8003", order.getStringExtra("orderid"));
        // the order the demand produced: its goods at the agreed price
        Activity detail = launch(order);
        // launch starts the order screen from that intent so that its content can be read;
        // endsWith allows text before the amount.
        waitUntil(() -> text(detail, R.id.tv_orderprice).endsWith("30.00"));
        assertEquals("名片", ((TextView) reachable(detail.findViewById(R.id.list_relative).findViewById(R.id.tv_goodsname))).getText().toString());

        LinearLayout records = d.findViewById(R.id.discuss_price_record_list);
        // Demand 3 carries a single bargain record.
        assertEquals(1, records.getChildCount());
        tap(records.getChildAt(0).findViewById(R.id.record_button_discuss));
        // The record's history button starts the history screen from the detail.
        DiscussPriceHistoryActivity h = (DiscussPriceHistoryActivity) follow(d);
        ListView lv = ((PullToRefreshListView) h.findViewById(R.id.discuss_price_history_list_view)).getRefreshableView();
        waitUntil(() -> lv.getAdapter() != null && rows(lv).getCount() == 1);
        // the bubble of the record shows its price beside its title
        TextView price = (TextView) reachable(row(lv, 0).findViewById(R.id.discuss_price_history_item_hope_price_value));
        assertEquals("¥30.00", price.getText().toString());
    }

    @Test
    public void brokerBargainsAgainOnTheSuppliersQuote() {
        // The broker opens demand 2, whose first record carries the supplier's quote.
        DiscussPriceOrderDetailActivity d = openDetail(BROKER, "2");
        LinearLayout records = d.findViewById(R.id.discuss_price_record_list);
        tap(records.getChildAt(0).findViewById(R.id.discuss_price_button_discuss));
        View dlg = dialog(d, DiscussPriceDialog.class);
        type(dlg.findViewById(R.id.discuss_price_hope_edt), "0");
        tap(dlg.findViewById(R.id.discuss_price_submit_button));
        // A zero price is refused with the discuss_price_no_0 toast.
        assertEquals(d.getString(R.string.discuss_price_no_0), lastToast());
        type(dlg.findViewById(R.id.discuss_price_hope_edt), "112");
        type(dlg.findViewById(R.id.discuss_price_remarks_edt), "再便宜点");
        tap(dlg.findViewById(R.id.discuss_price_submit_button));
        // yjcount reaching 2 shows the second bargain round was stored; the earlier log then holds
        // yjstatus 6.
        waitUntil(() -> "2".equals(field("demands", "xqid", "2", "yjcount")));
        assertEquals("6", field("bargain_logs", "yjid", "2", "yjstatus"));
        // The new log's id is read from the demand's yjid rather than assumed.
        String newLog = field("demands", "xqid", "2", "yjid");
        assertEquals("112.00", field("bargain_logs", "yjid", newLog, "userprice"));
        assertEquals("再便宜点", field("bargain_logs", "yjid", newLog, "usercont"));
        assertEquals("0", field("bargain_logs", "yjid", newLog, "yjstatus"));
        // The detail reloads and lists both records.
        waitUntil(() -> records.getChildCount() == 2);
    }

    @Test
    public void brokerAcceptsTheQuoteAndPlacesTheOrder() {
        DiscussPriceOrderDetailActivity d = openDetail(BROKER, "2");
        LinearLayout records = d.findViewById(R.id.discuss_price_record_list);
        tap(records.getChildAt(0).findViewById(R.id.discuss_price_button_submit));
        // The confirm screen starts only after a server answer, so the started intent is polled.
        waitUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(d).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        // The confirm screen is entered with mComeFrom discussPrice, and its response bean carries
        // the agreed supplier price.
        assertEquals("discussPrice", confirm.getStringExtra("mComeFrom"));
        DiscussPriceOrderedDataBean response = (DiscussPriceOrderedDataBean) confirm.getSerializableExtra("response");
        assertEquals("115.00", response.getSupplierprice());
        // The server also put demand 2 in the cart at that price.
        assertEquals("2", field("cart", "xqid", "2", "xqid"));
        assertEquals("115.00", field("cart", "xqid", "2", "goods_price"));
    }

    @Test
    public void brokerCannotBuyBeforeTheSupplierAnswers() {
        ListView lv = openList(BROKER);
        int pos = -1;
        // Finds demand 1 in the broker's list; the last matching index wins.
        for (int i = 0; i < rows(lv).getCount(); i++) {
            if ("1".equals(((DiscussPriceOrderDataBean) rows(lv).getItem(i)).getXqid())) pos = i;
        }
        // the row waits for the supplier: it offers neither accepting a quote nor buying
        View row = row(lv, pos);
        assertEquals("待确认", ((TextView) reachable(row.findViewById(R.id.tv_tv_status))).getText().toString());
        // isShown is false when the view or any ancestor is hidden, so these checks prove that
        // neither button can be seen.
        assertFalse(row.findViewById(R.id.discuss_price_button_submit).isShown());
        assertFalse(row.findViewById(R.id.bt_purchase_immediately).isShown());
        // Opening the list created no cart line.
        assertTrue(server.state().table("cart").isEmpty());
    }

    @Test
    public void brokerCancelsBargainingThenReNegotiates() {
        DiscussPriceOrderDetailActivity d = openDetail(BROKER, "1");
        click(d, R.id.cancel_the_bargaining_button);
        positive(d);
        // The cancel is confirmed in the dialog; the demand's status and the log's yjstatus are
        // then polled for the values the test expects.
        waitUntil(() -> "4".equals(field("demands", "xqid", "1", "status")));
        assertEquals("3", field("bargain_logs", "yjid", "1", "yjstatus"));
        // The re-negotiate button appears only after the detail reloads in its cancelled state.
        waitUntil(() -> d.findViewById(R.id.discuss_price_order_list_button_re_negotiating).getVisibility() == View.VISIBLE);
        click(d, R.id.discuss_price_order_list_button_re_negotiating);
        Intent again = shadowOf(d).getNextStartedActivity();
        // Re-negotiating starts the parameter screen for the same goods.
        assertEquals(OfferProductParametersActivity.class.getName(), again.getComponent().getClassName());

        // the parameter screen opens with the demand's goods and quotes it again
        Activity params = launch(again);
        GridView grid = params.findViewById(R.id.gridview);
        // The parameter grid loads the goods' three parameters.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        click(params, R.id.offer_credentials);
        waitUntil(() -> shadowOf(params).peekNextStartedActivity() != null);
        Intent quote = shadowOf(params).getNextStartedActivity();
        assertEquals("com.Brirovo.DaMiYinApp.activity.Offer3Activity", quote.getComponent().getClassName());
        // The quote screen is named by string, and its total_price extra carries 30.00.
        assertEquals("30.00", quote.getStringExtra("total_price"));
    }

    @Test
    public void webPageShowsTheServedPage() {
        Activity main = loginThroughScreen(SUPPLIER, PASSWORD);
        // WebBrowserActivity.open starts the page screen from the main screen with the URL and a
        // title.
        WebBrowserActivity.open(main, server.url() + "/files/news1", "资讯");
        Activity w = follow(main);
        // The WebView is found by walking the window's view tree from its decor view.
        WebView web = findWebView(w.getWindow().getDecorView());
        // The shadow records the last URL handed to the WebView, so the URL is compared and
        // nothing is fetched.
        assertEquals(server.url() + "/files/news1", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null when the tree has
     * none.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
