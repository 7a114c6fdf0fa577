/*
 * Seeds one demand row in the stub server before each test, then drives the supplier from login
 * through the fourth footer tab and the demand list into the price input box. The test checks that
 * a zero price is refused with a toast and that 138.5 is accepted. After the accepted price the
 * box finishes with result code 1 and the seeded row holds "138.50". The read-back works only
 * because the test keeps the same JsonObject that it added to the server's table.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderDataBean;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A designated-factory demand at the supplier: revise its print price from the demand list.
 */
public class LegacyDemandTest extends LegacyTestBase {
    /**
     * The row handed to the server's table; the final assertion reads the server's write back from
     * this same object.
     */
    private JsonObject demand;

    /** A buyer's demand to printer 1001, as demand.php add_demand keeps it (no bargaining: no demandtype "2"). */
    @Before
    public void demandToTheSupplier() {
        demand = new JsonObject();
        // supplierconfirmprice starts blank and orderprice is 150.00, which is the figure the
        // input box later shows as the current price.
        for (String[] kv : new String[][]{{"xqid", "91"}, {"xqnum", "XQ2026121791"}, {"userid", "1002"}, {"realname", "品质经纪人"},
                {"supplierid", "1001"}, {"suppliername", "华印印刷厂"}, {"goodsid", "31"}, {"goodsname", "画册"}, {"goodsimg", ""},
                {"spec", "尺寸:A4;数量:100本"}, {"goodsnum", "1"}, {"orderprice", "150.00"}, {"supplierconfirmprice", ""},
                {"serviceprice", "0.00"}, {"status", "0"}, {"isread", "0"}, {"createtime", "2026-12-17 08:00:00"}}) {
            demand.addProperty(kv[0], kv[1]);
        }
        server.state().table("demands").add(demand);
    }

    @Test
    public void supplierRevisesThePrintPriceFromTheList() {
        Activity main = loginThroughScreen(SUPPLIER, PASSWORD);
        settle();
        click(main, R.id.app_foot_item4);
        ListView lv = ((PullToRefreshListView) main.findViewById(R.id.discuss_price_order_list_view)).getRefreshableView();
        // The wrapping adapter's count includes header views, so a count above one is taken as the
        // data rows having loaded.
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1);
        ListAdapter rows = ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        int pos = -1;
        // Keeps the index of the last row whose xqid is "91", counted in data positions without
        // headers.
        for (int i = 0; i < rows.getCount(); i++) if ("91".equals(((DiscussPriceOrderDataBean) rows.getItem(i)).getXqid())) pos = i;
        // List positions include the headers, so data index 0 behind one header is list position
        // 1.
        View row = rowOnScreen(lv, pos + lv.getHeaderViewsCount());
        assertEquals("XQ2026121791", ((android.widget.TextView) reachable(row.findViewById(R.id.tv_xqnum))).getText().toString());
        android.widget.Button revise = row.findViewById(R.id.bt_purchase_immediately);
        assertEquals("修改价格", revise.getText().toString());
        click(revise);
        Activity box = follow(main);
        assertEquals(InputBoxActivity.class, box.getClass());
        // The current price shown is the seeded orderprice, 150.00.
        assertEquals("当前印刷价格：150.00", text(box, R.id.text));

        // A zero amount is refused and the box stays open.
        type(box, R.id.ed_text, "0");
        click(box, R.id.button_text);
        assertEquals("请输入正确的金额", lastToast());
        type(box, R.id.ed_text, "138.5");
        focus(box, R.id.ed_text);
        click(box, R.id.button_text);
        waitUntil(box::isFinishing);
        assertEquals(1, shadowOf(box).getResultCode());
        // The typed 138.5 is stored with two decimals, "138.50".
        assertEquals("138.50", State.s(demand, "supplierconfirmprice"));
    }
}
