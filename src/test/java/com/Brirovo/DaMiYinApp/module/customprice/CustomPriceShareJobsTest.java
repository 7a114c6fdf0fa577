/*
 * Walks a quality broker through sharing quotation 1 to a customer, checking the test server's
 * shares, companies and share_customers tables afterwards. openDetail and openShareForm reach the
 * share form. open steps into a picker or editor, and back carries its result to the caller by
 * hand. The list helpers wait until a picker shows a given number of rows. completeAndSubmit is
 * the shared ending: it picks the customer, sets a 20 % markup and confirms, after which the form
 * finishes. The nested Contacts provider serves the phone's contacts and is registered only by the
 * import test.
 */
package com.Brirovo.DaMiYinApp.module.customprice;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.customprice.detail.CustomPriceOrderDetailActivity;
import com.Brirovo.DaMiYinApp.module.customprice.share.CustomOrderShareActivity;
import com.Brirovo.DaMiYinApp.module.customprice.share.detailEdit.ShareDetailEditActivity;
import com.Brirovo.DaMiYinApp.module.customprice.share.history.ShareHistoryActivity;
import com.Brirovo.DaMiYinApp.module.customprice.share.selectCustomer.EditCustomerActivity;
import com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier.ShareSelectSupplierActivity;
import com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier.bean.ShareSelectSupplierDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.QuoteTestBase;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.view.common.CommonTabView;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing a custom price order to a customer: the share form (price, goods info, supplier or my
 * company, customer), the share detail with the share board, the share history, and the pickers
 * with their companies and customers, including a customer taken from the phone's contacts.
 */
public class CustomPriceShareJobsTest extends QuoteTestBase {

    /** The custom price tab of a quality broker, then the detail of its order. */
    private CustomPriceOrderDetailActivity openDetail() {
        MainActivity main = sessionOf(BROKER);
        click(main, R.id.app_foot_item5);
        ListView lv = ((PullToRefreshListView) main.findViewById(R.id.custom_price_order_list_view)).getRefreshableView();
        waitUntil(() -> lv.getAdapter() != null && rows(lv).getCount() == 1);
        // Position 1 is the first order, since the pull-to-refresh header sits at position 0.
        clickRow(lv, 1);
        CustomPriceOrderDetailActivity d = (CustomPriceOrderDetailActivity) follow(main);
        waitUntil(() -> text(d, R.id.custom_price_order_detail_order_id_view).contains("BJ202612030001"));
        return d;
    }

    /** The share form, opened from the detail's share button. */
    private CustomOrderShareActivity openShareForm() {
        CustomPriceOrderDetailActivity d = openDetail();
        click(d, R.id.custom_price_order_detail_button_share);
        CustomOrderShareActivity s = (CustomOrderShareActivity) follow(d);
        // The form starts with 华印印刷厂, the first platform supplier the picker later lists.
        assertEquals("华印印刷厂", text(s, R.id.custom_price_order_share_supplier_name));
        return s;
    }

    /** Starts the screen the caller opened last; hands its result back to the caller when it finished. */
    private static Activity open(Activity caller, int id) {
        click(caller, id);
        // follow returns the activity that the click started.
        return follow(caller);
    }

    private static void back(Activity caller, Activity callee) {
        // The callee must have finished itself; a screen still open fails here before any result
        // is delivered.
        assertTrue(callee.isFinishing());
        // A copy of the callee's starting intent serves as the request, so the caller gets back
        // the intent it sent.
        Intent request = new Intent(callee.getIntent());
        // Hands the callee's result code and data to the caller's onActivityResult, as the
        // platform would when the callee closes.
        shadowOf(caller).receiveResult(request, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        settle();
    }

    private static ListView list(Activity picker, int count) {
        // Checks only the row count, with no name for the first row.
        return list(picker, count, null);
    }

    /** The picker's list once it shows that many rows, the first with that supplier name when given. */
    private static ListView list(Activity picker, int count, String first) {
        ListView lv = ((PullToRefreshListView) picker.findViewById(R.id.select_supplier_list_content_view)).getRefreshableView();
        // The same picker class lists suppliers, companies and customers, and the cast reads each
        // row as a ShareSelectSupplierDataBean.
        waitUntil(() -> lv.getAdapter() != null && rows(lv).getCount() == count
                && (first == null || first.equals(((ShareSelectSupplierDataBean) rows(lv).getItem(0)).getSupplierName())));
        return lv;
    }

    /** Picks 张三 in the customer picker, raises the price 20 % over the supplier's and submits. */
    private void completeAndSubmit(CustomOrderShareActivity s) {
        ShareSelectSupplierActivity picker = (ShareSelectSupplierActivity) open(s, R.id.custom_price_order_share_customer_select);
        // The customer picker holds only 张三 in the fixture.
        ListView lv = list(picker, 1);
        clickRow(lv, 1);
        back(s, picker);
        assertEquals("张三", text(s, R.id.custom_price_order_share_customer_name));
        type(s, R.id.custom_price_order_contact_name, "王经理");
        type(s, R.id.custom_price_order_phone, BROKER);
        click(s, R.id.custom_price_order_share_modify_price);
        type(s, R.id.share_modify_add_percent, "20");
        // The supplier's 33.00 plus 20 % gives 33.00 × 1.2 = 39.60, shown before saving.
        assertEquals("¥39.60", text(s, R.id.share_modify_customer_price));
        click(s, R.id.common_alert_edit_view_save_button);
        assertEquals("¥39.60", text(s, R.id.custom_price_order_share_customer_price));
        // This button id is the form's submit; the submission is sent only after the CommonDialog
        // is confirmed.
        click(s, R.id.daily_record__add_comment_button_view);
        tap(dialog(s, CommonDialog.class).findViewById(R.id.common_dialog_button_positive));
        // The form finishes itself after a successful submit, and the caller then follows it to
        // the share detail.
        waitUntil(s::isFinishing);
    }

    @Test
    public void createAShareThenShareItFromItsDetail() {
        CustomOrderShareActivity s = openShareForm();
        // the contact's name is missing; a price without profit is refused
        type(s, R.id.custom_price_order_contact_name, "");
        click(s, R.id.daily_record__add_comment_button_view);
        assertEquals(s.getString(R.string.share_contact_name), lastToast());
        click(s, R.id.custom_price_order_share_modify_price);
        // A 0 % markup leaves no profit over the supplier price, so saving is refused with the
        // profit_min toast.
        type(s, R.id.share_modify_add_percent, "0");
        click(s, R.id.common_alert_edit_view_save_button);
        assertEquals(s.getString(R.string.profit_min), lastToast());
        // The empty table shows that neither refused attempt reached the server.
        assertTrue(server.state().table("shares").isEmpty());

        completeAndSubmit(s);
        JsonObject share = server.state().find("shares", "q_id", "1");
        assertEquals("张三", share.get("customer_name").getAsString());
        // The number comes from 张三's stored customer record, not from the form.
        assertEquals("13900000001", share.get("customer_number").getAsString());
        assertEquals("39.60", share.get("customer_price").getAsString());
        assertEquals("王经理", share.get("contact_name").getAsString());
        assertEquals(BROKER, share.get("contact_mobile_phone").getAsString());

        // the share opens in its detail, with the link to share
        Activity detail = follow(s);
        waitUntil(() -> "¥39.60".equals(text(detail, R.id.custom_price_order_share_customer_price)));
        assertEquals("张三", text(detail, R.id.custom_price_order_share_customer_name));
        // the profit over the platform price (30.00), with no sale-tool discount
        assertEquals("0.00", text(detail, R.id.custom_price_order_share_plat_profit));
        // The earning is the share price minus the platform price: 39.60 − 30.00 = 9.60.
        assertEquals("¥9.60", text(detail, R.id.custom_price_order_share_earn));
        // The detail reuses the form's layout with its submit button hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.daily_record__add_comment_button_view).getVisibility());
        click(detail, R.id.customer_order_share_button);
        // The share board is the latest AlertDialog; its list has no header, so position 0 is its
        // first entry.
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        clickRow(board.getListView(), 0);
        waitUntil(() -> "分享成功".equals(lastToast()));
        click(detail, R.id.customer_order_preview_button);
        // Preview opens a web view whose web_view_load_url extra is the share_url the server
        // stored.
        assertEquals(share.get("share_url").getAsString(), shadowOf(detail).getNextStartedActivity().getStringExtra("web_view_load_url"));
    }

    @Test
    public void editTheGoodsInfoOfTheShare() {
        CustomOrderShareActivity s = openShareForm();
        ShareDetailEditActivity e = (ShareDetailEditActivity) open(s, R.id.custom_price_order_share_edit);
        type(e, R.id.share_detail_edit_number, "0");
        // tv_title2 acts as the editor's save button, and a quantity of 0 is refused there.
        click(e, R.id.tv_title2);
        assertEquals("数量必须大于0", lastToast());
        type(e, R.id.share_detail_edit_number, "2");
        // Toggling this switch on makes the stored is_tax "1".
        click(e, R.id.share_detail_edit_is_tax);
        type(e, R.id.share_detail_edit_remark, "含设计");
        click(e, R.id.tv_title2);
        // The edited remark reaches the form through the editor's result.
        back(s, e);
        assertEquals("含设计", text(s, R.id.custom_price_order_share_contain_remarks));
        completeAndSubmit(s);
        JsonObject share = server.state().find("shares", "q_id", "1");
        assertEquals("2", share.get("goods_number").getAsString());
        assertEquals("1", share.get("is_tax").getAsString());
        assertEquals("含设计", share.get("remark").getAsString());
    }

    @Test
    public void shareHistoryOpensTheShareAndTheOrderIsSharedAgain() {
        // An earlier share by user 1002 is seeded before the detail opens, so the detail offers
        // 重新分享 instead of a first share.
        JsonObject old = new JsonObject();
        old.addProperty("sid", "1");
        old.addProperty("q_id", "1");
        old.addProperty("user_id", "1002");
        old.addProperty("customer_name", "李四");
        old.addProperty("customer_price", "36.00");
        old.addProperty("goods_number", "1");
        old.addProperty("contact_name", "王经理");
        old.addProperty("create_time", "2026-12-05 09:00:00");
        old.addProperty("status", "0");
        server.state().table("shares").add(old);
        CustomPriceOrderDetailActivity d = openDetail();
        assertEquals("重新分享", text(d, R.id.custom_price_order_detail_button_share));
        // The history is opened through a view id shared with the supplier item layout.
        ShareHistoryActivity h = (ShareHistoryActivity) open(d, R.id.select_supplier_item_suggest_view);
        ListView lv = ((PullToRefreshListView) h.findViewById(R.id.share_history_list_view)).getRefreshableView();
        waitUntil(() -> lv.getAdapter() != null && rows(lv).getCount() == 1);
        clickRow(lv, 1);
        Activity detail = follow(h);
        waitUntil(() -> "李四".equals(text(detail, R.id.custom_price_order_share_customer_name)));

        CustomOrderShareActivity again = (CustomOrderShareActivity) open(d, R.id.custom_price_order_detail_button_share);
        completeAndSubmit(again);
        // Sharing again adds a second row for quotation 1 instead of replacing the first.
        assertEquals(2, server.state().findAll("shares", "q_id", "1").size());
    }

    @Test
    public void pickAPlatformSupplierOrManageMyCompanies() {
        CustomOrderShareActivity s = openShareForm();
        ShareSelectSupplierActivity picker = (ShareSelectSupplierActivity) open(s, R.id.custom_price_order_share_supplier_select);
        // The platform tab lists two suppliers.
        list(picker, 2);
        CommonTabView tabs = picker.findViewById(R.id.select_supplier_tab_layout);
        // Tab 1 is the broker's own companies, where one already exists.
        tap(tabs.getChildAt(1));
        list(picker, 1, "王业务印务工作室");
        // add a company: the name is required
        click(picker, R.id.daily_record__add_comment_button_view);
        // Saving with no name is refused with the input_company_name_notice toast.
        click(picker, R.id.common_alert_edit_view_save_button);
        assertEquals(picker.getString(R.string.input_company_name_notice), lastToast());
        type(picker, R.id.select_supplier_edit_company_name, "新印务公司");
        // Marking the new company as default takes the flag from company 1, which drops to "0".
        click(picker, R.id.select_supplier_edit_company_is_default);
        click(picker, R.id.common_alert_edit_view_save_button);
        waitUntil(picker::isFinishing);
        assertEquals("1", field("companies", "suppliername", "新印务公司", "isdefault"));
        assertEquals("0", field("companies", "company_id", "1", "isdefault"));
        // The picker finished after the save, and its result sets the new company on the form.
        back(s, picker);
        assertEquals("新印务公司", text(s, R.id.custom_price_order_share_supplier_name));

        // modify and delete on the "my company" tab, then pick a platform supplier
        ShareSelectSupplierActivity p2 = (ShareSelectSupplierActivity) open(s, R.id.custom_price_order_share_supplier_select);
        list(p2, 2);
        tap(((CommonTabView) p2.findViewById(R.id.select_supplier_tab_layout)).getChildAt(1));
        // The existing company still comes first, ahead of the new one.
        ListView companies = list(p2, 2, "王业务印务工作室");
        tap(row(companies, 0).findViewById(R.id.share_select_item_modify));
        assertEquals("王业务印务工作室", text(p2, R.id.select_supplier_edit_company_name));
        type(p2, R.id.select_supplier_edit_company_name, "王业务印务");
        click(p2, R.id.common_alert_edit_view_save_button);
        waitUntil(() -> "王业务印务".equals(field("companies", "company_id", "1", "suppliername")));
        // Row 1 is the company just added, which is the one the form holds.
        tap(row(list(p2, 2), 1).findViewById(R.id.share_select_item_delete));
        tap(dialog(p2, CommonDialog.class).findViewById(R.id.common_dialog_button_positive));
        // Deleting it leaves owner 1002 with one company.
        waitUntil(() -> server.state().findAll("companies", "owner", "1002").size() == 1);
        list(p2, 1);
        // the deleted company was the chosen one: the form forgets it
        assertEquals("", text(s, R.id.custom_price_order_share_supplier_name));
        tap(((CommonTabView) p2.findViewById(R.id.select_supplier_tab_layout)).getChildAt(0));
        ListView plat = list(p2, 2, "华印印刷厂");
        // Position 2 is the second platform supplier, 美彩印务.
        clickRow(plat, 2);
        back(s, p2);
        assertEquals("美彩印务", text(s, R.id.custom_price_order_share_supplier_name));
    }

    @Test
    public void addEditAndDeleteCustomers() {
        CustomOrderShareActivity s = openShareForm();
        ShareSelectSupplierActivity picker = (ShareSelectSupplierActivity) open(s, R.id.custom_price_order_share_customer_select);
        list(picker, 1);
        // On the customer picker, tv_title2 opens the editor for a new customer.
        EditCustomerActivity add = (EditCustomerActivity) open(picker, R.id.tv_title2);
        type(add, R.id.edit_customer_name, "李四");
        type(add, R.id.edit_customer_phone, "13900000002");
        // A confirm number that differs from the phone is refused.
        type(add, R.id.edit_customer_phone_submit, "13900000003");
        click(add, R.id.tv_title2);
        assertEquals(add.getString(R.string.customer_submit_phone_error), lastToast());
        type(add, R.id.edit_customer_phone_submit, "13900000002");
        click(add, R.id.tv_title2);
        waitUntil(add::isFinishing);
        assertEquals("13900000002", field("share_customers", "customer_name", "李四", "mobile_phone"));
        // The editor's result goes to the picker, which then finishes on its own and passes the
        // customer to the form.
        back(picker, add);
        // the new customer goes straight back to the form
        back(s, picker);
        assertEquals("李四", text(s, R.id.custom_price_order_share_customer_name));

        ShareSelectSupplierActivity p2 = (ShareSelectSupplierActivity) open(s, R.id.custom_price_order_share_customer_select);
        ListView lv = list(p2, 2);
        // Row 0 is 张三, stored with id 1.
        tap(row(lv, 0).findViewById(R.id.share_select_item_modify));
        EditCustomerActivity edit = (EditCustomerActivity) follow(p2);
        assertEquals("13900000001", text(edit, R.id.edit_customer_phone));
        type(edit, R.id.edit_customer_name, "张三丰");
        click(edit, R.id.tv_title2);
        waitUntil(edit::isFinishing);
        assertEquals("张三丰", field("share_customers", "id", "1", "customer_name"));
        back(p2, edit);
        // Row 1 is 李四, the customer the form currently holds.
        tap(row(list(p2, 2), 1).findViewById(R.id.share_select_item_delete));
        tap(dialog(p2, CommonDialog.class).findViewById(R.id.common_dialog_button_positive));
        // field returns null once the row is gone.
        waitUntil(() -> field("share_customers", "customer_name", "李四", "id") == null);
        list(p2, 1);
        // the deleted customer was the chosen one: the form forgets it
        assertEquals("", text(s, R.id.custom_price_order_share_customer_name));
    }

    /** The phone's contacts: one person with a number written with dashes. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // A query on the phone-number URI gets the numbers of one contact; any other URI gets
            // the contact list.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                // Only selection argument "7", the id of the single contact, yields a number,
                // written with dashes.
                if ("7".equals(args[0])) c.addRow(new Object[]{"139-0000-0007"});
                return c;
            }
            // The contact list holds one person, 赵六 with id 7.
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            c.addRow(new Object[]{"7", "赵六"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void importACustomerFromThePhonesContacts() {
        // Registers Contacts under the contacts authority so the app's contact queries reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Granting READ_CONTACTS lets the picker query contacts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        CustomOrderShareActivity s = openShareForm();
        ShareSelectSupplierActivity picker = (ShareSelectSupplierActivity) open(s, R.id.custom_price_order_share_customer_select);
        list(picker, 1);
        // When the picker lists customers, its add button opens the contacts.
        assertEquals("打开通讯录", text(picker, R.id.daily_record__add_comment_button_view));
        click(picker, R.id.daily_record__add_comment_button_view);
        Intent pick = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // 赵六 must not exist before the import.
        assertNull(field("share_customers", "customer_name", "赵六", "id"));
        // Returns contact 7's URI as if the user picked it in the contacts app.
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        // The stored number has no dashes: 139-0000-0007 becomes 13900000007.
        waitUntil(() -> "13900000007".equals(field("share_customers", "customer_name", "赵六", "mobile_phone")));
        back(s, picker);
        assertEquals("赵六", text(s, R.id.custom_price_order_share_customer_name));
    }
}
