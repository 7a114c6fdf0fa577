/*
 * Drives the customer screens of the CRM module through the UI against the stub server, then
 * checks both what is on screen and the rows the server stored. Every screen here shows its rows
 * in a pull-to-refresh list with the same view id, so one lookup helper serves the list, the
 * customer home, the detail form, the contact screens and the pickers. Form rows are found by the
 * field name in their adapter item, not by position. The editor and picker screens are opened with
 * `follow` and then handed back to the form with `returnTo`, the way the host would deliver an
 * activity result.
 */
package com.Brirovo.DaMiYinApp.module.crm;

import android.app.Activity;
import android.widget.PopupWindow;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.crm.customer.detail.bean.CustomerDetailItemDataBean;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CRM customers: lists, search, customer home, detail, add / edit / delete, contacts, one-field editors. */
public class CustomerJobsTest extends CrmTestBase {

    /**
     * Opens the CRM entry of the "My" tab for the given phone's session; the list loads on its
     * own, so callers still wait for a row count.
     */
    private Activity customerList(String phone) {
        return open(myTab(phone), R.id.user_center_crm);
    }

    private static PullToRefreshListView lv(Activity a) {
        return list(a, R.id.customer_list_view);
    }

    /**
     * Scans the adapter items for the one whose field matches and gives back its adapter position.
     * The adapter is read again on each pass, so a reload between calls does not leave a stale
     * copy. A missing field fails the test with an AssertionError instead of returning -1.
     */
    private static int rowOf(Activity a, String field) {
        for (int i = 0; i < count(lv(a)); i++) {
            if (field.equals(((CustomerDetailItemDataBean) rows(lv(a)).getItem(i)).getField())) return i;
        }
        throw new AssertionError("no row " + field);
    }

    /** The value the form row of the field shows on screen. */
    private static String value(Activity a, String field) {
        // Reads the rendered row rather than the bean, so the check covers what the form shows,
        // such as an owner's display name instead of the id kept behind it.
        return rowText(lv(a), rowOf(a, field), R.id.customer_detail_item_value);
    }

    /** Taps the form row of the field and opens the screen it starts. */
    private static Activity tapField(Activity a, String field) {
        tapRow(lv(a), rowOf(a, field));
        return follow(a);
    }

    /** One-field editor: types the text and saves it back into the form. */
    private static void editText(Activity form, String field, String text) {
        // The form must be on screen with its fields loaded. Saving with tv_title2 sets the
        // editor's result, and `returnTo` delivers it to the form; without that step the form
        // never sees the new value.
        Activity sel = tapField(form, field);
        type(sel, R.id.select_type_edit_text, text);
        click(sel, R.id.tv_title2);
        returnTo(form, sel);
    }

    /** Switches a detail screen to its edit form and waits for the form's fields. */
    private void editMode(Activity detail) {
        // Takes the count before the click, so a field load that happened earlier cannot end the
        // wait; the wait ends only once a new request for the form fields has reached the server.
        long before = fieldLoads();
        click(detail, R.id.tv_title_button);
        waitUntil(() -> fieldLoads() > before);
        settle();
    }

    private long fieldLoads() {
        // Counts the requests for form fields in the stub server's request log.
        return server.state().logLines.stream().filter(l -> l.startsWith("salesman.php act=fields")).count();
    }

    /** Opens a customer's detail from the list, through the customer home. */
    private Activity detailOfFirst(Activity list) {
        // The list fills from the server after it opens, so tapping row 0 earlier would find no
        // row.
        waitUntil(() -> count(lv(list)) > 0);
        tapRow(lv(list), 0);
        Activity home = follow(list);
        Activity detail = open(home, R.id.customer_home_view_detail_button);
        waitUntil(() -> count(lv(detail)) > 0);
        return detail;
    }

    @Test
    public void allAndMyCustomersWithNextPage() {
        // Adds 21 customers owned by role 1004. With the 2 customers the server already holds, the
        // "all" tab has 23: the first page shows 20, and pulling up loads the other 3. The "my"
        // tab then shows 1, because none of the added customers belongs to this salesman.
        for (int i = 0; i < 21; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("customerid", String.valueOf(100 + i));
            c.addProperty("owner_role_id", "1004");
            c.addProperty("name", "客户" + i);
            c.addProperty("updatetime", "2026-01-01 00:00:00");
            server.state().table("crm_customers").add(c);
        }
        Activity a = customerList(SALESMAN);
        waitUntil(() -> count(lv(a)) == 20);
        pull(lv(a), true);
        waitUntil(() -> count(lv(a)) == 23);
        tab(a, R.id.customer_list_top_tab_view, 1);
        waitUntil(() -> count(lv(a)) == 1);
        assertEquals("广州彩虹广告有限公司", rowText(lv(a), 0, R.id.customer_item_name));
    }

    @Test
    public void plainSalesmanSeesOnlyOwnCustomers() {
        Activity a = customerList(PLAIN_SALESMAN);
        waitUntil(() -> count(lv(a)) == 1);
        assertEquals("深圳优品包装厂", rowText(lv(a), 0, R.id.customer_item_name));
    }

    @Test
    public void searchCustomersNeedsAKey() {
        Activity search = open(customerList(SALESMAN), R.id.toolbar_search_view);
        click(search, R.id.customer_search_button);
        assertEquals(search.getString(R.string.crm_search_key_empty), lastToast());
        type(search, R.id.customer_search_key_view, "优品");
        click(search, R.id.customer_search_button);
        waitUntil(() -> count(lv(search)) == 1);
        assertEquals("深圳优品包装厂", rowText(lv(search), 0, R.id.customer_item_name));
    }

    @Test
    public void customerHomeShowsItsLogsAndDetail() {
        Activity list = customerList(SALESMAN);
        waitUntil(() -> count(lv(list)) == 2);
        tapRow(lv(list), 0);
        Activity home = follow(list);
        assertEquals("广州彩虹广告有限公司", text(home, R.id.customer_home_name));
        waitUntil(() -> count(lv(home)) == 1);
        assertEquals("电话沟通", rowText(lv(home), 0, R.id.daily_record_title));
        Activity detail = open(home, R.id.customer_home_view_detail_button);
        waitUntil(() -> count(lv(detail)) > 0);
        assertEquals("广州彩虹广告有限公司", value(detail, "name"));
        assertEquals("广东 广州 天河区 体育西路1号", value(detail, "address"));
        assertEquals("陈经理", value(detail, "contacts_id"));
    }

    @Test
    public void addCustomerByTextOptionUserAndRegion() {
        Activity list = customerList(SALESMAN);
        Activity add = open(list, R.id.tv_title2);
        waitUntil(() -> count(lv(add)) > 0);
        // Saving the empty form is refused with the empty-name toast and sends nothing.
        click(add, R.id.tv_title2);
        assertEquals(add.getString(R.string.crm_customer_name_not_empty), lastToast());

        editText(add, "name", "佛山新印刷厂");
        editText(add, "con_name", "周经理");
        Activity option = tapField(add, "industry");
        // Row 1 of the option list is the choice that later shows as the industry on the form and
        // in the stored customer.
        click(row(lv(option), 1));
        returnTo(add, option);
        Activity user = tapField(add, "owner_role_id");
        waitUntil(() -> count(lv(user)) == 2);
        // The user picker needs a confirm with tv_title2 after the row is picked; picking a row on
        // its own returns nothing.
        click(row(lv(user), 1));
        click(user, R.id.tv_title2);
        returnTo(add, user);
        Activity region = tapField(add, "address");
        click(region, R.id.select_type_address_select_view);
        // The region picker is a popup window outside the activity's views, so it is reached
        // through the application shadow. Submitting it keeps its default region, which is why
        // only the end of the stored address is checked.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(picker.getContentView().findViewById(R.id.pw_options_submit));
        type(region, R.id.select_type_address_detail_view, "季华路8号");
        click(region, R.id.tv_title2);
        returnTo(add, region);
        assertEquals("包装", value(add, "industry"));
        assertEquals("李销售", value(add, "owner_role_id"));

        click(add, R.id.tv_title2);
        waitUntil(add::isFinishing);
        JsonObject c = server.state().find("crm_customers", "name", "佛山新印刷厂");
        assertEquals("包装", State.s(c, "industry"));
        // The owner is stored as the role id behind the picked name, not as the name itself.
        assertEquals("1004", State.s(c, "owner_role_id"));
        assertTrue(State.s(c, "address").endsWith("季华路8号"));
        // The contact typed into the add form is saved as its own contact row, linked to the new
        // customer by its customer id.
        assertEquals(State.s(c, "customerid"), State.s(server.state().find("crm_contacts", "con_name", "周经理"), "customer_id"));
        assertEquals("添加成功", lastToast());
    }

    @Test
    public void editThenDeleteCustomer() {
        Activity list = customerList(SALESMAN);
        Activity detail = detailOfFirst(list);
        editMode(detail);
        assertEquals("广州彩虹广告有限公司", value(detail, "name"));
        editText(detail, "name", "广州彩虹传媒有限公司");
        click(detail, R.id.tv_title2);
        waitUntil(detail::isFinishing);
        assertEquals("广州彩虹传媒有限公司", State.s(server.state().find("crm_customers", "customerid", "1"), "name"));
        // The detail screen also returns the new name in its result, under the customer_name_key
        // extra.
        assertEquals("广州彩虹传媒有限公司", shadowOf(detail).getResultIntent().getStringExtra("customer_name_key"));

        Activity again = detailOfFirst(list);
        // In the view mode of the detail screen, tv_title2 deletes the customer once the dialog is
        // confirmed. The row stays on the server, marked with isdeleted.
        click(again, R.id.tv_title2);
        confirmDialog();
        waitUntil(again::isFinishing);
        assertEquals("1", State.s(server.state().find("crm_customers", "customerid", "1"), "isdeleted"));
    }

    @Test
    public void contactViewEditDeleteAndAdd() {
        Activity detail = detailOfFirst(customerList(SALESMAN));
        Activity contact = tapField(detail, "contacts_id");
        waitUntil(() -> count(lv(contact)) > 0);
        assertEquals("13900000011", value(contact, "con_telephone"));
        editMode(contact);
        assertEquals("陈经理", value(contact, "con_name"));
        editText(contact, "con_post", "总经理");
        click(contact, R.id.tv_title2);
        waitUntil(contact::isFinishing);
        // The same object is read again after the delete below, so that check passes only if the
        // server changes this row in place.
        JsonObject chen = server.state().find("crm_contacts", "contacts_id", "1");
        assertEquals("总经理", State.s(chen, "con_post"));
        returnTo(detail, contact);

        Activity again = tapField(detail, "contacts_id");
        waitUntil(() -> count(lv(again)) > 0);
        click(again, R.id.tv_title2);
        confirmDialog();
        waitUntil(again::isFinishing);
        assertEquals("1", State.s(chen, "isdeleted"));
        returnTo(detail, again);

        // a new contact from the first-contact picker of the edit form
        editMode(detail);
        assertEquals("广州彩虹广告有限公司", value(detail, "name"));
        Activity picker = tapField(detail, "contacts_id");
        settle();
        // The only contact was just deleted, so the first-contact picker opens empty. Its add
        // button then creates a contact for this customer, with customer id 1.
        assertEquals(0, count(lv(picker)));
        Activity add = open(picker, R.id.tv_title2);
        waitUntil(() -> count(lv(add)) > 0);
        editText(add, "con_name", "刘助理");
        click(add, R.id.tv_title2);
        waitUntil(add::isFinishing);
        assertEquals("1", State.s(server.state().find("crm_contacts", "con_name", "刘助理"), "customer_id"));
    }
}

