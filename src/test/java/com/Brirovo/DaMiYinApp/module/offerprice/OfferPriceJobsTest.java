/*
 * Exercises the offer price screens against the stub server. Most tests reach a parameter screen,
 * by tapping through the home tab or by launching it with extras, and wait in loaded for its
 * parameter grid and quote button. They pick values in the sliding drawer with pick and press the
 * quote button with quote to read the intent it starts. What the quote opens depends on the goods:
 * the platform price screen named by OFFER3, the supplier selection with their prices, the order
 * confirm screen, or the login screen when logged out. Prices are checked as the server computes
 * them from the picked values.
 */
package com.Brirovo.DaMiYinApp.module.offerprice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.bean.pro.SuppliersPriceDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.QuoteTestBase;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.main.home.bean.CategoryInfoDataBean;
import com.Brirovo.DaMiYinApp.module.main.home.category.CategoryListActivity;
import com.Brirovo.DaMiYinApp.module.offerprice.detail.Offer22Activity;
import com.Brirovo.DaMiYinApp.module.offerprice.detail.OfferProductParametersActivity;
import com.Brirovo.DaMiYinApp.module.order.confirm.ConfirmOrderActivity;
import com.Brirovo.DaMiYinApp.module.suppliers.OfferSelectingSuppliersActivity;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Offer price: the parameter screen opened from the home tab's goods tiles and from the category
 * screen, its drawer of values and of the category's goods, the region, the quote (platform price
 * or the suppliers' prices), conflicting values, and the order of customised-on-demand goods; the
 * older screens that nothing opens (OfferPriceActivity, Offer22Activity) started with their extras.
 */
public class OfferPriceJobsTest extends QuoteTestBase {

    /**
     * The platform price screen's class name, compared with each started intent's component.
     */
    private static final String OFFER3 = "com.Brirovo.DaMiYinApp.activity.Offer3Activity";

    /** The home tab's goods tile (名片, goods 11) opens the parameter screen. */
    private OfferProductParametersActivity openFromHomeTile() {
        MainActivity main = (MainActivity) loginThroughScreen(SUPPLIER, PASSWORD);
        GridView tiles = main.findViewById(R.id.home_tab_head_goods_gridview);
        // The home tab shows one goods tile; its content view opens the parameter screen with
        // three parameters.
        waitUntil(() -> tiles.getAdapter() != null && tiles.getAdapter().getCount() == 1);
        click(rowOnScreen(tiles, 0).findViewById(R.id.home_goods_item_content_view));
        return loaded((OfferProductParametersActivity) follow(main), 3);
    }

    /** The home tab's category tile 名片 opens the category screen; a goods tile of it the parameter screen. */
    private OfferProductParametersActivity openFromCategory(String goodsName, int params) {
        MainActivity main = (MainActivity) loginThroughScreen(SUPPLIER, PASSWORD);
        GridView categories = main.findViewById(R.id.home_tab_category_gridview);
        waitUntil(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 3);
        // The first category tile opens the category screen with three goods.
        click(rowOnScreen(categories, 0));
        CategoryListActivity list = (CategoryListActivity) follow(main);
        GridView goods = list.findViewById(R.id.category_goods_grid_view);
        waitUntil(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 3);
        // Finds the goods tile by its shown name; the last match wins, and the name must be
        // present.
        int pos = -1;
        for (int i = 0; i < goods.getAdapter().getCount(); i++) {
            View tile = rowOnScreen(goods, i);
            if (goodsName.equals(((TextView) tile.findViewById(R.id.home_goods_name_view)).getText().toString())) pos = i;
        }
        click(rowOnScreen(goods, pos).findViewById(R.id.home_goods_item_content_view));
        return loaded((OfferProductParametersActivity) follow(list), params);
    }

    private static <A extends Activity> A loaded(A a, int params) {
        GridView grid = a.findViewById(R.id.gridview);
        // Waits until the grid holds exactly params parameters and the quote button is visible,
        // the point at which picks and quotes can start.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == params
                && a.findViewById(R.id.offer_credentials).getVisibility() == View.VISIBLE);
        return a;
    }

    /** Opens the drawer of the parameter at the position and picks the value of that row. */
    private static void pick(Activity a, int param, int row) {
        GridView grid = a.findViewById(R.id.gridview);
        clickRow(grid, param);
        // clickRow opens the parameter's drawer; 800 ms of drawn frames let it slide fully in,
        // because the drawer moves only while it is drawn.
        frames(a, 800);
        ViewGroup rows = a.findViewById(R.id.skid_layout);
        // The drawer's rows are the children of skid_layout, indexed directly.
        tap(rows.getChildAt(row).findViewById(R.id.constraintlayout_parameter));
        // More frames let the drawer finish moving before the next step.
        frames(a, 800);
    }

    private static String cell(Activity a, int param) {
        GridView grid = a.findViewById(R.id.gridview);
        // Reads the value shown in the parameter's grid cell.
        return ((TextView) reachable(rowOnScreen(grid, param).findViewById(R.id.goods_attr))).getText().toString();
    }

    private static Intent quote(Activity a) {
        click(a, R.id.offer_credentials);
        // The started intent may follow a server answer, so it is polled before being taken.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void chooseParametersAndQuoteThePlatformPrice() {
        OfferProductParametersActivity p = openFromHomeTile();
        assertEquals("立即报价", text(p, R.id.offer_credentials));
        // Platform-priced goods hide the region row.
        waitUntil(() -> p.findViewById(R.id.relative_address).getVisibility() == View.GONE);
        pick(p, 1, 1);
        assertEquals("300g特种纸", cell(p, 1));
        pick(p, 2, 1);
        Intent result = quote(p);
        assertEquals(OFFER3, result.getComponent().getClassName());
        // 30.00 × 1.5 (special paper) × 2 (two boxes), as the server prices the chosen values
        assertEquals("90.00", result.getStringExtra("total_price"));
        // all_ons carries the ids of the chosen values, and 1022 must be among them.
        assertTrue(result.getStringExtra("all_ons").contains("1022"));
    }

    @Test
    public void switchGoodsInTheCategoryThenQuoteTheSuppliersOfTheRegion() {
        OfferProductParametersActivity p = openFromHomeTile();
        click(p, R.id.categories_linear);
        ViewGroup goods = p.findViewById(R.id.skid_layout);
        // categories_linear opens the drawer with the category's three goods.
        waitUntil(() -> goods.getChildCount() == 3);
        frames(p, 800);
        tap(goods.getChildAt(1).findViewById(R.id.constraintlayout_parameter));
        frames(p, 800);
        // The second goods is supplier-priced; its name in the header confirms the switch.
        waitUntil(() -> "名片(供应商报价)".equals(text(p, R.id.categories_name)));
        // goods quoted by suppliers: the region row, first the user's default region
        waitUntil(() -> "广东 广州 天河区".equals(text(p, R.id.text_address)));
        click(p, R.id.relative_address);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // The region wheel is a PopupWindow; setting the second wheel to index 1 and submitting
        // moves the region to the second city.
        PopupWindow wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((NumberPicker) wheel.getContentView().findViewById(R.id.pw_options_picker2)).setValue(1);
        tap(wheel.getContentView().findViewById(R.id.pw_options_submit));
        assertEquals("广东 深圳 南山区", text(p, R.id.text_address));

        Intent result = quote(p);
        assertEquals(OfferSelectingSuppliersActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("12", result.getStringExtra("goodsid"));
        // The extras carry the goods id and the picked region's id.
        assertEquals("221", result.getStringExtra("region_id"));
        SuppliersPriceDataBean prices = result.getParcelableExtra("response");
        assertEquals(2, prices.getSupplier_prices().size());
        // The response lists two suppliers, the first at 33.00.
        assertEquals("33.00", prices.getSupplier_prices().get(0).getPrice());
    }

    @Test
    public void conflictingParametersAreConfirmedBeforeTheQuote() {
        OfferProductParametersActivity p = openFromCategory("名片(供应商报价)", 3);
        // The default region must be loaded before the picks start.
        waitUntil(() -> "广东 广州 天河区".equals(text(p, R.id.text_address)));
        // special paper excludes 90x54mm: the size moves to 90x50mm and is marked as a conflict
        pick(p, 1, 1);
        assertEquals("90x50mm", cell(p, 0));
        // and again after other picks
        pick(p, 1, 0);
        pick(p, 0, 0);
        pick(p, 1, 1);
        assertEquals("90x50mm", cell(p, 0));
        click(p, R.id.offer_credentials);
        View dlg = dialog(p, CommonDialog.class);
        // The dialog title counts the conflicts, one here.
        assertEquals("1个参数有冲突，请确认", ((TextView) dlg.findViewById(R.id.common_dialog_title)).getText().toString());
        tap(dlg.findViewById(R.id.common_dialog_button_negative));
        settle();
        // The negative button keeps the screen, and no quote starts.
        assertNull(shadowOf(p).peekNextStartedActivity());

        click(p, R.id.offer_credentials);
        // The positive button accepts the conflict, and the quote goes on to the suppliers'
        // prices.
        tap(dialog(p, CommonDialog.class).findViewById(R.id.common_dialog_button_positive));
        waitUntil(() -> shadowOf(p).peekNextStartedActivity() != null);
        SuppliersPriceDataBean prices = shadowOf(p).getNextStartedActivity().getParcelableExtra("response");
        // 30.00 × 1.5 × 1.10 for the first supplier
        assertEquals("49.50", prices.getSupplier_prices().get(0).getPrice());
    }

    @Test
    public void orderCustomisedOnDemandGoods() {
        OfferProductParametersActivity p = openFromCategory("定制名片", 2);
        // Goods customised on demand turn the button into ordering.
        assertEquals("立即下单", text(p, R.id.offer_credentials));
        pick(p, 1, 1);
        Intent confirm = quote(p);
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        // The confirm screen is entered with mComeFrom orderpayment, unlike discussPrice on the
        // bargain path.
        assertEquals("orderpayment", confirm.getStringExtra("mComeFrom"));
        // the server keeps the goods line at the price of the chosen values: 50.00 × 4.5
        assertEquals("225.00", field("cart", "goods_id", "13", "goods_price"));
        // The cart line belongs to user 1001, the logged-in supplier.
        assertEquals("1001", field("cart", "goods_id", "13", "user_id"));
    }

    @Test
    public void orderingWithoutLoginOpensTheLogin() {
        // Builds by hand the goods bean that the screen takes as its PARAM extra.
        DiscussPriceOrderDataBean bean = new DiscussPriceOrderDataBean();
        bean.setGoodsid("13");
        bean.setGoodsname("定制名片");
        bean.setGoodsauto("0");
        bean.setAutotype("0");
        bean.setOpcat_id("1");
        bean.setIs_cat_demand(1);
        // Clears the login flag so the screen sees a logged-out user.
        AppParams.IS_LOGIN = false;
        Activity p = loaded(launch(OfferProductParametersActivity.class, new Intent()
                .putExtra(OfferProductParametersActivity.PARAM, (android.os.Parcelable) bean)), 2);
        Intent next = quote(p);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Without a login, nothing reached the cart.
        assertTrue(server.state().table("cart").isEmpty());
    }

    @Test
    public void offer22QuotesTheGoodsOfItsExtras() {
        loginThroughScreen(SUPPLIER, PASSWORD);
        // Offer22Activity takes the goods id, the name and the two flags as separate extras.
        Activity p = loaded(launch(Offer22Activity.class, new Intent()
                .putExtra(Offer22Activity.GOODS_ID, "21").putExtra(Offer22Activity.GOOD_NAME, "宣传单")
                .putExtra(Offer22Activity.GOOD_SAUTO, "0").putExtra(Offer22Activity.AUTO_TYPE, "0")), 2);
        assertEquals("宣传单", text(p, R.id.tv_title));
        // Picks the second value of the first parameter.
        pick(p, 0, 1);
        Intent result = quote(p);
        assertEquals(OFFER3, result.getComponent().getClassName());
        // 120.00 × 0.6 (A5)
        assertEquals("72.00", result.getStringExtra("total_price"));
    }

    @Test
    public void offerPriceCategoryGridOpensTheParameters() {
        loginThroughScreen(SUPPLIER, PASSWORD);
        // The category bean is built from JSON holding only catid and catname.
        CategoryInfoDataBean category = new Gson().fromJson("{\"catid\":\"1\",\"catname\":\"名片\"}", CategoryInfoDataBean.class);
        // The same Parcelable cast is used, under the screen's extra key roll_view_data_key.
        OfferPriceActivity o = launch(OfferPriceActivity.class, new Intent().putExtra("roll_view_data_key", (android.os.Parcelable) category));
        GridView grid = o.findViewById(R.id.gridview);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        // The second tile passes goods 12 with autotype 1 in the bean to the parameter screen.
        clickRow(grid, 1);
        Intent next = shadowOf(o).getNextStartedActivity();
        assertEquals(OfferProductParametersActivity.class.getName(), next.getComponent().getClassName());
        DiscussPriceOrderDataBean bean = next.getParcelableExtra(OfferProductParametersActivity.PARAM);
        assertEquals("12", bean.getGoodsid());
        assertEquals("1", bean.getAutotype());
    }
}
