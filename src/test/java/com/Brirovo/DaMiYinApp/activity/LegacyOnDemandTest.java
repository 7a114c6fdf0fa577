package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.order.confirm.ConfirmOrderActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order a customised ("按需定制") goods (#26), opened with the extras the home goods list puts for it. */
public class LegacyOnDemandTest extends LegacyTestBase {

    private static void cell(GridView grid, int pos) {
        grid.performItemClick(grid.getChildAt(pos - grid.getFirstVisiblePosition()), pos, pos);
        settle();
    }

    /** Taps the first option of the attribute shown in the drawer. */
    private static void firstOption(Activity a) {
        ViewGroup options = a.findViewById(R.id.skid_layout);
        options.getChildAt(0).findViewById(R.id.constraintlayout_parameter).performClick();
        settle();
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
        drawer.performItemClick(drawer.getAdapter().getView(0, null, drawer), 0, 0);
        settle();
        cell(grid, 1);
        drawer.performItemClick(drawer.getAdapter().getView(0, null, drawer), 0, 0);
        settle();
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
