package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.discussprice.QuoteTestBase;
import com.Brirovo.DaMiYinApp.module.order.confirm.ConfirmOrderActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order a customised ("按需定制") goods, opened with the extras the home goods list puts for it. */
public class LegacyOnDemandTest extends LegacyTestBase {

    /** Taps the cell of the grid or a row of the drawer's list; the drawer slides in or out. */
    private static void cell(android.widget.AbsListView list, int pos) {
        clickRow(list, pos);
        settle();
        QuoteTestBase.frames((Activity) list.getContext(), 800);
    }

    /** Taps the first option of the attribute shown in the drawer. */
    private static void firstOption(Activity a) {
        ViewGroup options = a.findViewById(R.id.skid_layout);
        click(options.getChildAt(0).findViewById(R.id.constraintlayout_parameter));
        settle();
        QuoteTestBase.frames(a, 800);
    }

    @Test
    public void orderCustomisedGoods() {
        loginThroughScreen(SUPPLIER, PASSWORD);
        Activity a = launch(CustomizeOnDemandActivity.class, intent(CustomizeOnDemandActivity.class)
                .putExtra("goodsid", "31").putExtra("goodname", "画册").putExtra("goodsauto", "0").putExtra("catid", "3"));
        GridView grid = a.findViewById(R.id.gridview);
        waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 4);
        click(a, R.id.offer_credentials);
        assertEquals("请选择商品分类", lastToast());

        ListView drawer = a.findViewById(R.id.v4_listview);
        cell(grid, 0);
        cell(drawer, 0);
        cell(grid, 1);
        // the goods of the chosen category (名片), not the categories again
        assertEquals("名片(供应商报价)", ((TextView) rowOnScreen(drawer, 1).findViewById(R.id.text1)).getText().toString());
        cell(drawer, 0);
        cell(grid, 2);
        firstOption(a);
        cell(grid, 3);
        firstOption(a);

        click(a, R.id.offer_credentials);
        waitUntil(() -> started(a));
        Intent confirm = shadowOf(a).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("orderpayment", confirm.getStringExtra("mComeFrom"));
        assertTrue(server.state().logLines.stream().anyMatch(l -> l.startsWith("order.php act=check_order")
                && l.contains("尺寸:A4") && l.contains("\"goods_num\":\"100本\"")));
    }
}
