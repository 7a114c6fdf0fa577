package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.fragment.PaperFragment;
import com.Brirovo.DaMiYinApp.module.discussprice.QuoteTestBase;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Designated factory, started with the extras its code reads (nothing of this version opens
 * DesignationActivity): the buyer sets the printing parameters and a paper item, picks the printer and submits the
 * demand, and the result screen opens its detail.
 */
public class LegacyDesignationTest extends LegacyTestBase {

    /** Taps the cell of the grid or a row of the drawer's list; the drawer slides in or out. */
    private static void cell(android.widget.AbsListView list, int pos) {
        clickRow(list, pos);
        settle();
        QuoteTestBase.frames((Activity) list.getContext(), 800);
    }

    @Test
    public void buyerSubmitsADemandToTheChosenPrinter() {
        salesman(BROKER);
        Activity designation = launch(DesignationActivity.class, intent(DesignationActivity.class));
        GridView grid = designation.findViewById(R.id.gridview);
        waitUntil(() -> grid != null && grid.getAdapter() != null && grid.getChildCount() == 4);
        click(designation, R.id.offer_credentials);
        assertEquals("请选择商品分类", lastToast());

        // printing: category, product, size and quantity (the first option of each)
        ListView drawer = designation.findViewById(R.id.v4_listview);
        cell(grid, 0);
        cell(drawer, 1);
        waitUntil(() -> server.state().logLines.stream().filter(l -> l.startsWith("index.php act=category_operation")).count() == 2);
        settle();
        cell(grid, 1);
        // the goods of the chosen category (宣传单): one
        assertEquals(1, drawer.getAdapter().getCount());
        assertEquals("宣传单", ((TextView) rowOnScreen(drawer, 0).findViewById(R.id.text1)).getText().toString());
        cell(drawer, 0);
        for (int pos = 2; pos < 4; pos++) {
            cell(grid, pos);
            click(((ViewGroup) designation.findViewById(R.id.skid_layout)).getChildAt(0).findViewById(R.id.constraintlayout_parameter));
            settle();
            QuoteTestBase.frames(designation, 800);
        }

        // paper: the first paper goods with its first values, priced by the server
        click(designation, R.id.text2);
        settle();
        click(designation, R.id.layout_text_paper);
        Intent asked = shadowOf(designation).peekNextStartedActivity();
        Activity paper = follow(designation);
        assertEquals(SelectionOfPaperActivity.class, paper.getClass());
        GridView paperGrid = paper.findViewById(R.id.gridview);
        waitUntil(() -> paperGrid.getAdapter() != null && paperGrid.getChildCount() == 3);
        click(paper, R.id.offer_credentials);
        waitUntil(paper::isFinishing);
        shadowOf(designation).receiveResult(asked, 1, shadowOf(paper).getResultIntent());
        ViewGroup papers = designation.findViewById(R.id.layout_paper);
        assertEquals(1, papers.getChildCount());
        assertEquals("小计: ¥200.00", ((TextView) papers.getChildAt(0).findViewById(R.id.tv_orderCount)).getText().toString());
        // the paper page's view made again, as a pager makes it, still shows its row
        FragmentManager fm = ((FragmentActivity) designation).getSupportFragmentManager();
        Fragment paperPage = null;
        for (Fragment f : fm.getFragments()) if (f instanceof PaperFragment) paperPage = f;
        fm.beginTransaction().detach(paperPage).commitNow();
        fm.beginTransaction().attach(paperPage).commitNow();
        assertEquals(1, ((ViewGroup) designation.findViewById(R.id.layout_paper)).getChildCount());

        // the printer
        click(designation, R.id.offer_credentials);
        Activity pick = follow(designation);
        assertEquals(SelectingSuppliersActivity.class, pick.getClass());
        waitUntil(() -> count(pick, R.id.lv_trade_details) == 2);
        click(pick, R.id.submit_credentials);
        assertEquals("请选择供应商", lastToast());
        for (int i = 0; i < count(pick, R.id.lv_trade_details); i++) {
            TextView name = row(pick, R.id.lv_trade_details, i).findViewById(R.id.text01);
            if ("华印印刷厂".equals(name.getText().toString())) tapRow(pick, R.id.lv_trade_details, i);
        }
        click(pick, R.id.submit_credentials);
        waitUntil(() -> started(pick));
        Activity done = follow(pick);
        assertEquals(SelectingSuppliersSuccessActivity.class, done.getClass());

        List<JsonObject> demands = server.state().findAll("demands", "userid", "1002");
        JsonObject demand = demands.get(demands.size() - 1);
        assertEquals("1001", State.s(demand, "supplierid"));
        assertEquals("0", State.s(demand, "status"));
        assertTrue(State.s(demand, "spec"), State.s(demand, "spec").contains("尺寸:A4"));
        assertTrue(State.s(demand, "paper"), State.s(demand, "paper").contains("5111"));
        assertEquals(State.s(demand, "xqnum"), text(done, R.id.text));

        click(done, R.id.button2);
        Intent detail = shadowOf(done).getNextStartedActivity();
        assertEquals(SpecifiedPrintingDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(State.s(demand, "xqid"), detail.getStringExtra("xqid"));
    }
}
