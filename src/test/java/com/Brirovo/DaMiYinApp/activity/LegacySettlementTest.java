/*
 * Opens the supplier's asset page from the "my" tab and checks two screens reached from it against
 * the stub server's data. The settlement list is compared with the supplier's paid orders, its
 * first row is opened into the order's detail, and its settled tab is checked as empty. The income
 * list is checked for two rows with signed amounts.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.BillingDetailsDTO;
import com.Brirovo.DaMiYinApp.module.asset.AssetDetailActivity;

import org.junit.Test;

import stubserver.State;

import static org.junit.Assert.assertEquals;

/** The supplier's asset page: settlement centre list and detail, income details. */
public class LegacySettlementTest extends LegacyTestBase {

    private Activity assets() {
        // Each call logs in again through the login screen and opens the asset page fresh.
        return open(myTab(SUPPLIER), R.id.linear_shouyi, AssetDetailActivity.class);
    }

    @Test
    public void settlementListTabsAndOrderDetail() {
        Activity list = open(assets(), R.id.re_funds_to_be_settled, BillingDetailsActivity.class);
        // Orders of supplier 1001 with paystatus "2" are the ones waiting for settlement.
        long paid = server.state().findAll("orders", "supplierid", "1001").stream()
                .filter(o -> "2".equals(State.s(o, "paystatus"))).count();
        // The first page holds at most five rows, so with 7 paid orders 5 rows show.
        waitUntil(() -> count(list, R.id.lv_trade_details) == Math.min(paid, 5));
        // rows unwraps the header adapter, so item 0 is the first data row and not a header.
        BillingDetailsDTO.DataBean row = (BillingDetailsDTO.DataBean) rows(list, R.id.lv_trade_details).getItem(0);
        assertEquals("待结算", row.getFinancecheckstauts());

        // tapRow adds the header count, so index 0 is the same row as above.
        tapRow(list, R.id.lv_trade_details, 0);
        Activity detail = follow(list);
        assertEquals(ViewDetails3Activity.class, detail.getClass());
        waitUntil(() -> text(detail, R.id.text4).equals(row.getOrdersn()));
        // The detail shows the order's status as text, and not the settlement status of the list
        // row.
        assertEquals("待发货", text(detail, R.id.text5)); // the order's status, as text
        assertEquals(row.getGoodsname(), text(detail, R.id.text6));
        assertEquals(row.getGoodsamount(), text(detail, R.id.text9));

        // the "settled" tab: the server has no settled order of this supplier yet
        click(list, R.id.text3);
        waitUntil(() -> list.findViewById(R.id.ll_no_order).getVisibility() == View.VISIBLE);
        assertEquals(0, count(list, R.id.lv_trade_details));
    }

    @Test
    public void incomeDetailsShowSignedSums() {
        Activity income = open(assets(), R.id.voucher_supplier, CumulativeIncomeActivity.class);
        waitUntil(() -> count(income, R.id.lv_trade_details) == 2);
        android.widget.ListView lv = listView(income, R.id.lv_trade_details);
        // Header rows come first, so the first income row sits at the header count.
        View v = rowOnScreen(lv, lv.getHeaderViewsCount());
        assertEquals("2026-01-20", ((TextView) v.findViewById(R.id.goods_spec)).getText().toString());
        // Income is shown with a plus sign and spending with a minus sign, each with two decimals.
        assertEquals("+60.00", ((TextView) v.findViewById(R.id.goods_attr)).getText().toString());
        v = rowOnScreen(lv, lv.getHeaderViewsCount() + 1);
        assertEquals("-20.00", ((TextView) v.findViewById(R.id.goods_attr)).getText().toString());
    }
}
