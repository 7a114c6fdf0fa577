package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.discussprice.QuoteTestBase;
import com.Brirovo.DaMiYinApp.bean.OfferflDTO;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The old product quote (Offer2Activity with its custom-size screen OfferCustomActivity, then Offer3Activity) and the
 * custom attribute entry (OfferCustom1Activity), started with the extras their code reads (nothing of this version
 * opens them). Goods 53 (seed/legacy.json) has a size with a two-field user-defined option; goods 54 has the older
 * fixed attributes with a typed quantity (Offer4Activity).
 */
public class LegacyOldQuoteTest extends LegacyTestBase {

    /** Types the values into the entry rows of a custom-value screen. */
    private static void enter(Activity a, String... values) {
        ViewGroup rows = a.findViewById(R.id.layout_validate);
        for (int i = 0; i < values.length; i++) type(rows.getChildAt(i).findViewById(R.id.et_validate), values[i]);
    }

    /** Taps the cell of the grid (the drawer slides in) or a row of the drawer's list (it slides out). */
    private static void tapRow(android.widget.AbsListView list, int pos) {
        clickRow(list, pos);
        QuoteTestBase.frames((Activity) list.getContext(), 800);
    }

    /** The value that the grid's cell shows. */
    private static String value(GridView grid, int pos) {
        return ((TextView) reachable(rowOnScreen(grid, pos).findViewById(R.id.goods_attr))).getText().toString();
    }

    @Test
    public void oldQuoteWithACustomSizeShowsTheServersPrice() {
        loginThroughScreen(SUPPLIER, PASSWORD);
        Activity quote = launch(Offer2Activity.class, intent(Offer2Activity.class)
                .putExtra("goodsid", "53").putExtra("goodname", "不干胶").putExtra("goodsauto", "1"));
        GridView grid = quote.findViewById(R.id.gridview);
        waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 2);

        // the size: its "自定义" option opens the custom screen
        tapRow(grid, 0);
        ListView options = quote.findViewById(R.id.v4_listview);
        tapRow(options, 1);
        Intent asked = shadowOf(quote).peekNextStartedActivity();
        Activity custom = follow(quote);
        assertEquals(OfferCustomActivity.class, custom.getClass());
        enter(custom, "5", "54");
        click(custom, R.id.offer_credentials);
        assertEquals("请输入>=10<=300数值", lastToast());
        enter(custom, "90", "54");
        click(custom, R.id.offer_credentials);
        assertEquals(1, shadowOf(custom).getResultCode());
        shadowOf(quote).receiveResult(asked, 1, null);
        assertEquals("自定义*90*54", value(grid, 0));

        click(quote, R.id.offer_credentials);
        waitUntil(() -> started(quote));
        Activity result = follow(quote);
        assertEquals(Offer3Activity.class, result.getClass());
        // 80.00 × 1.5 (custom size) × 1 (1000张)
        assertEquals("报价结果为:¥120.00", text(result, R.id.text_offer0));
        assertTrue(server.state().logLines.stream().anyMatch(l -> l.startsWith("goods.php act=ladder_price")
                && l.contains("\"elevalueidstr\":\"5312_5321\"")));
    }

    @Test
    public void oldQuoteOfFixedAttributesWithATypedQuantity() {
        loginThroughScreen(SUPPLIER, PASSWORD);
        // goods 54 has attributes of the older form (plain option texts, each sent under its param)
        Activity quote = launch(Offer2Activity.class, intent(Offer2Activity.class)
                .putExtra("goodsid", "54").putExtra("goodname", "宣传单").putExtra("goodsauto", "0"));
        GridView grid = quote.findViewById(R.id.gridview);
        waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
        ListView options = quote.findViewById(R.id.v4_listview);
        tapRow(grid, 0);
        tapRow(options, 1);
        assertEquals("A3", value(grid, 0));

        // the quantity's "自定义" opens the quantity screen, which wants a number
        tapRow(grid, 1);
        assertEquals(3, options.getAdapter().getCount());
        tapRow(options, 2);
        Intent asked = shadowOf(quote).peekNextStartedActivity();
        Activity quantity = follow(quote);
        assertEquals(Offer4Activity.class, quantity.getClass());
        click(quantity, R.id.offer_credentials);
        assertEquals("请输入数量", lastToast());
        type(quantity, R.id.edit_name, "3000");
        click(quantity, R.id.offer_credentials);
        assertEquals(1, shadowOf(quantity).getResultCode());
        shadowOf(quote).receiveResult(asked, 1, null);
        assertEquals("3000", value(grid, 1));

        click(quote, R.id.offer_credentials);
        waitUntil(() -> started(quote));
        Activity result = follow(quote);
        assertEquals(Offer3Activity.class, result.getClass());
        // 100.00 × 1.8 (A3) × 3000 / 1000
        assertEquals("报价结果为:¥540.00", text(result, R.id.text_offer0));
        assertEquals(3, ((GridView) result.findViewById(R.id.gridview)).getAdapter().getCount());
        assertTrue(server.state().logLines.stream().anyMatch(l -> l.startsWith("goods.php act=ladder_price")
                && l.contains("\"size\":\"A3\"") && l.contains("\"num\":\"3000\"")));
    }

    @Test
    public void customValuesAreCheckedAgainstTheirLimits() {
        loginThroughScreen(SUPPLIER, PASSWORD);
        OfferflDTO.DataBean size = new Gson().fromJson(server.state().find("goods_params", "element_id", "531"), OfferflDTO.DataBean.class);
        Activity custom = launch(OfferCustom1Activity.class, intent(OfferCustom1Activity.class)
                .putExtra("goods_spec", "尺寸").putExtra("spec", size).putExtra("wenan", "").putExtra("position1", "1"));
        assertEquals(2, ((ViewGroup) custom.findViewById(R.id.layout_validate)).getChildCount());
        enter(custom, "90", "500");
        click(custom, R.id.offer_credentials);
        assertEquals("请输入>=10<=400数值", lastToast());
        enter(custom, "90", "54");
        click(custom, R.id.offer_credentials);
        assertEquals(1, shadowOf(custom).getResultCode());
        assertEquals(Arrays.asList("90", "54"), MyApplication.getApplication().getCustom());
        // a field without bounds takes any value
        size.setMinimum2(null);
        size.setMaximum2(null);
        Activity open = launch(OfferCustom1Activity.class, intent(OfferCustom1Activity.class)
                .putExtra("goods_spec", "尺寸").putExtra("spec", size).putExtra("wenan", "").putExtra("position1", "1"));
        enter(open, "90", "54");
        click(open, R.id.offer_credentials);
        assertEquals(1, shadowOf(open).getResultCode());
    }
}
