package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.fragment.DaiShenHeFragment;
import com.Brirovo.DaMiYinApp.fragment.ShenHWTGFragment;
import com.Brirovo.DaMiYinApp.module.discussprice.QuoteTestBase;
import com.Brirovo.DaMiYinApp.view.KCalendar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The salesman's old screens: my customers in two tabs and a customer's detail, performance
 * overview and by period, the audit lists, an order's detail with its vouchers and
 * its audit. Nothing in this version opens them (no route is added): they are started as their
 * openers start them, in a salesman's session.
 */
public class LegacySalesmanTest extends LegacyTestBase {
    private static final String SALESMAN_PHONE = "13800000006";

    @Test
    public void myCustomersInTwoTabsAndOnesDetail() {
        salesman(SALESMAN_PHONE);
        Activity list = launch(ClientManagementActivity.class, intent(ClientManagementActivity.class));
        // buyers and brokers of salesman 1003: 赵印务, 钱广告, 张采购
        waitUntil(() -> count(list, R.id.lv_trade_details) == 3);
        click(list, R.id.text2);
        waitUntil(() -> count(list, R.id.lv_trade_details) == 1);
        click(row(list, R.id.lv_trade_details, 0).findViewById(R.id.linear));
        Activity detail = follow(list);
        assertEquals(ClientManagement2Activity.class, detail.getClass());
        assertEquals("永兴印务", text(detail, R.id.tv_ordercount2));
        JsonObject c = server.state().find("users", "userid", "1102");
        // the code hides the first phone row (rela) and shows the phone in tv_ordercount4
        assertEquals(State.s(c, "mobile_phone"), text(detail, R.id.tv_ordercount4));
    }

    @Test
    public void performanceOverviewThenByPeriod() {
        salesman(SALESMAN_PHONE);
        // a customer of salesman 1003 recharged today
        String now = server.state().now();
        JsonObject rec = new JsonObject();
        rec.addProperty("userid", "3001");
        rec.addProperty("amount", "300.00");
        rec.addProperty("ispaid", "1");
        rec.addProperty("addtime", now);
        server.state().table("recharges").add(rec);

        Activity perf = launch(PerformanceManagementActivity.class, intent(PerformanceManagementActivity.class));
        waitUntil(() -> "300.00".equals(text(perf, R.id.tv_recharge_rantal)));
        assertEquals("王业务", text(perf, R.id.tv_username));

        Activity mine = open(perf, R.id.tv_pm_red, MyPerformanceActivity.class);
        String today = now.substring(0, 10);
        waitUntil(() -> today.equals(text(mine, R.id.tv0)));
        assertEquals("300.00", text(mine, R.id.tv_rechargecount));
        // this month: from its first day to today
        click(mine, R.id.text_03);
        waitUntil(() -> (today.substring(0, 8) + "01 - " + today).equals(text(mine, R.id.tv0)));
        assertTrue(server.state().logLines.stream().anyMatch(l -> l.startsWith("salesman.php act=my_performance") && l.contains("\"time\":\"3\"")));

        // a custom range, from the month's first day to today, picked in the calendar: it holds
        // one more recharge, made on the first day
        String first = today.substring(0, 8) + "01";
        JsonObject early = rec.deepCopy();
        early.addProperty("amount", "700.00");
        early.addProperty("addtime", first + " 00:00:00");
        server.state().table("recharges").add(early);
        click(mine, R.id.text_04);
        View popup = ((PopupWindow) ReflectionHelpers.getField(mine, "PopupWindow")).getContentView();
        KCalendar calendar = popup.findViewById(R.id.popupwindow_calendar);
        click(popup.findViewById(R.id.text1));
        click(dayCell(calendar, first));
        click(popup.findViewById(R.id.text2));
        click(dayCell(calendar, today));
        assertEquals(first, ((TextView) reachable(popup.findViewById(R.id.text1))).getText().toString());
        assertEquals(today, ((TextView) reachable(popup.findViewById(R.id.text2))).getText().toString());
        click(popup.findViewById(R.id.image_sousuo));
        waitUntil(() -> "1000.00".equals(text(mine, R.id.tv_rechargecount)));
        assertEquals(first + " - " + today, text(mine, R.id.tv0));
    }

    /** The calendar's cell of a day (yyyy-MM-dd) of the month it shows. */
    private static View dayCell(KCalendar calendar, String date) {
        String[][] dates = ReflectionHelpers.getField(calendar, "mDayDates");
        for (int row = 0; row < dates.length; row++) {
            for (int col = 0; col < dates[row].length; col++) {
                if (date.equals(dates[row][col])) {
                    return ((ViewGroup) calendar.getChildAt(row + 1)).getChildAt(col);
                }
            }
        }
        throw new AssertionError(date);
    }

    /** In the salesman's session: order 9002 of his customer, with both vouchers waiting for the audit. */
    private JsonObject pendingOrder() {
        salesman(SALESMAN_PHONE);
        JsonObject order = server.state().find("orders", "orderid", "9002");
        JsonArray pics = new JsonArray();
        pics.add(server.url() + "/files/none.jpg");
        order.add("ordercertificate", pics);
        order.add("ordershipment", pics.deepCopy());
        order.addProperty("ordercertificatestatus", "0");
        order.addProperty("ordershipmentstatus", "0");
        return order;
    }

    @Test
    public void auditListsThenAuditAnOrdersVouchers() {
        JsonObject order = pendingOrder();

        LegacyFragmentHost pending = host(new DaiShenHeFragment());
        waitUntil(() -> count(pending, R.id.lv_trade_details) == 1);
        click(row(pending, R.id.lv_trade_details, 0).findViewById(R.id.relata));
        Activity detail = follow(pending);
        assertEquals(ViewDetails1Activity.class, detail.getClass());
        assertEquals("9002", detail.getIntent().getStringExtra("orderid"));
        waitUntil(() -> State.s(order, "ordersn").equals(text(detail, R.id.text_ordersn)));
        assertEquals("画册", text(detail, R.id.tv_goodsname));

        Activity audit = open(detail, R.id.submit_credentials, InspectionActivity.class);
        click(audit, R.id.femaleGroupID1);
        click(audit, R.id.maleGroupID);
        click(audit, R.id.submit_credentials);
        assertEquals("请输入样品图审核不通过原因", lastToast());
        type(audit, R.id.edit_password, "样品图不清晰");
        click(audit, R.id.submit_credentials);
        waitUntil(audit::isFinishing);
        assertEquals("1", State.s(order, "ordercertificatestatus"));
        assertEquals("2", State.s(order, "ordershipmentstatus"));
        assertEquals("样品图不清晰", State.s(order, "ordershipmentremarks"));

        // the order moves to the failed list
        LegacyFragmentHost failed = host(new ShenHWTGFragment());
        waitUntil(() -> count(failed, R.id.lv_trade_details) == 1);
    }

    /** Scrolls the list to its last row, then pulls it up as a finger does. */
    private static void pullUpAtTheEnd(Activity a) {
        listView(a, R.id.lv_trade_details).setSelection(count(a, R.id.lv_trade_details));
        QuoteTestBase.frames(a, 100);
        QuoteTestBase.pull(a.findViewById(R.id.lv_trade_details), false);
    }

    @Test
    public void aRemadeAuditListStartsPagingAgain() {
        JsonObject order = pendingOrder();
        for (int i = 0; i < 20; i++) {
            JsonObject copy = order.deepCopy();
            copy.addProperty("orderid", String.valueOf(9100 + i));
            server.state().table("orders").add(copy);
        }
        DaiShenHeFragment list = new DaiShenHeFragment();
        LegacyFragmentHost pending = host(list);
        waitUntil(() -> count(pending, R.id.lv_trade_details) == 20);
        pullUpAtTheEnd(pending);
        waitUntil(() -> count(pending, R.id.lv_trade_details) == 21);
        // the view made again loads page 1; pulling up then asks for page 2
        pending.getSupportFragmentManager().beginTransaction().detach(list).commitNow();
        pending.getSupportFragmentManager().beginTransaction().attach(list).commitNow();
        waitUntil(() -> count(pending, R.id.lv_trade_details) == 20);
        pullUpAtTheEnd(pending);
        waitUntil(() -> count(pending, R.id.lv_trade_details) == 21);
    }
}
