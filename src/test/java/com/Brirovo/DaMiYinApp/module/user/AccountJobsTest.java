/*
 * Exercises account screens against the test server: registration and forgotten password in
 * RegisterActivity, the phone check before the pay password, the address list, the add, edit and
 * pick screens, and the agreement pages. loginAs signs in through LoginActivity and discards the
 * screens it starts. passCodeStep walks RegisterActivity's phone, code and password steps with the
 * SMS code read from the server's log. The static rows helper unwraps the list adapter so that
 * counts and items cover data rows only. Results are checked in the server's users and addresses
 * tables as well as on screen.
 */
package com.Brirovo.DaMiYinApp.module.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.agreement.AgreementActivityTest;
import com.Brirovo.DaMiYinApp.module.pay.verifypassword.VerifyPayPasswordActivity;
import com.Brirovo.DaMiYinApp.module.user.address.AddressActivity;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.module.user.register.RegisterActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs: register, forgot password, phone check before the pay password, addresses, agreement page. */
public class AccountJobsTest extends AccountTestBase {

    /**
     * Builds an explicit intent from the application context, as the tests have no launching
     * activity.
     */
    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** Logs in on the login screen in account mode, as a user does. */
    private void loginAs(String phone) {
        Activity login = launch(LoginActivity.class, intent(LoginActivity.class));
        // tv_sms_login switches the login screen to account and password mode before the fields
        // are filled.
        click(login, R.id.tv_sms_login);
        type(login, R.id.edit_name, phone);
        type(login, R.id.edit_password, PASSWORD);
        click(login, R.id.login);
        settle();
        // the main screen that the login opens is not needed here
        while (shadowOf(login).getNextStartedActivity() != null) {
            settle();
        }
    }

    /** Phone, SMS code from the server's log, then the code and the password twice. */
    private RegisterActivity passCodeStep(String mark, String phone) {
        // The mark extra chooses RegisterActivity's flow; registerWithSmsCode passes "zhuce" and
        // forgotPasswordSetsTheNewOne passes "wangjimima".
        RegisterActivity a = launch(RegisterActivity.class, intent(RegisterActivity.class).putExtra("mark", mark));
        type(a, R.id.txt_moblieNum, phone);
        click(a, R.id.btn_GetVerification);
        waitUntil(() -> server.state().lastSms(phone) != null);
        settle();
        // the reply carries no code: the server alone compares it, on submission
        assertNull(ReflectionHelpers.getField(a, "mSmsVerifyCode"));
        type(a, R.id.importVerification, server.state().lastSms(phone));
        click(a, R.id.next_step);
        assertEquals(View.VISIBLE, a.findViewById(R.id.register_password_content).getVisibility());
        type(a, R.id.txt_pwdInput, "abc123");
        type(a, R.id.txt_pwdInput1, "abc123");
        click(a, R.id.btn_finish);
        // Both passwords are the same "abc123", so the screen's own match check passes and the
        // result view shows after the server replies.
        waitUntil(() -> a.findViewById(R.id.register_success_content).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void registerWithSmsCode() throws Exception {
        // The number must be unknown before, so the user found afterwards was created by this
        // registration.
        assertNull(server.state().find("users", "mobile_phone", "13911112222"));
        passCodeStep("zhuce", "13911112222");
        JsonObject u = server.state().find("users", "mobile_phone", "13911112222");
        assertNotNull(u);
        assertEquals(md5("abc123"), State.s(u, "password").toLowerCase());
        // A newly registered user gets usertype "3" and status "0".
        assertEquals("3", State.s(u, "usertype"));
        assertEquals("0", State.s(u, "status"));
    }

    @Test
    public void forgotPasswordSetsTheNewOne() throws Exception {
        // For a known number the same steps replace the supplier's password, and the result text
        // is the forgotten-password message.
        RegisterActivity a = passCodeStep("wangjimima", SUPPLIER);
        assertEquals(a.getString(R.string.find_password_success_result), text(a, R.id.register_result_text));
        JsonObject u = server.state().find("users", "mobile_phone", SUPPLIER);
        assertEquals(md5("abc123"), State.s(u, "password").toLowerCase());
    }

    private static ListAdapter rows(Activity a) {
        ListView lv = ((PullToRefreshListView) a.findViewById(R.id.lv_trade_details)).getRefreshableView();
        ListAdapter ad = lv.getAdapter();
        // ListView wraps its adapter in HeaderViewListAdapter when header or footer views exist.
        // For example, two addresses with one header and one footer give an outer count of 4 but
        // an unwrapped count of 2.
        return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
    }

    @Test
    public void addressesListDefaultAndDelete() {
        loginAs(SUPPLIER);
        Activity a = launch(AddressActivity.class, intent(AddressActivity.class));
        waitUntil(() -> rows(a).getCount() == 2);
        ListView lv = ((PullToRefreshListView) a.findViewById(R.id.lv_trade_details)).getRefreshableView();

        // the second address becomes the default
        click(rowOnScreen(lv, 1 + lv.getHeaderViewsCount()).findViewById(R.id.check_pass1));
        // Address 502 turns default on the server, then the reloaded list marks item 1 as default
        // and 501 loses the flag.
        waitUntil(() -> "1".equals(State.s(server.state().find("addresses", "address_id", "502"), "is_default")));
        // the list is reloaded after the change
        waitUntil(() -> ((AddressDataBean) rows(a).getItem(1)).isDefaultAddress());
        assertEquals("0", State.s(server.state().find("addresses", "address_id", "501"), "is_default"));

        // delete the first row
        click(rowOnScreen(lv, lv.getHeaderViewsCount()).findViewById(R.id.icon_item_delete));
        waitUntil(() -> rows(a).getCount() == 1);
        List<JsonObject> left = server.state().findAll("addresses", "userid", "1001");
        assertEquals(1, left.size());
    }

    @Test
    public void agreementPagesOfEachType() {
        // Type "1" shows the built-in agreement text in a scroll view. Types 2 to 5 load server
        // content into the WebView with loadDataWithBaseURL, and each is expected to contain its
        // title. Type 6 loads the given activityurl directly.
        Activity plain = launch(AgreementActivityTest.class, intent(AgreementActivityTest.class).putExtra("type", "1"));
        assertEquals(View.VISIBLE, plain.findViewById(R.id.scrollView).getVisibility());
        assertEquals(plain.getString(R.string.text_agreement), text(plain, R.id.text2));

        String[][] served = {{"2", "平台推广协议"}, {"3", "平台推广规则"}, {"4", "供货商入驻协议"}, {"5", "提现保证金及提现规则"}};
        for (String[] page : served) {
            Activity a = launch(AgreementActivityTest.class, intent(AgreementActivityTest.class).putExtra("type", page[0]));
            WebView web = a.findViewById(R.id.webView);
            waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
            assertTrue(page[0], shadowOf(web).getLastLoadDataWithBaseURL().data.contains(page[1]));
        }

        String url = server.url() + "/files/aboutus";
        Activity activity = launch(AgreementActivityTest.class, intent(AgreementActivityTest.class)
                .putExtra("type", "6").putExtra("activityurl", url));
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void phoneVerifyBeforePayPassword() {
        loginAs(SUPPLIER);
        // With open_type_key set to "PayPasswordVerify", the phone is filled in from the login.
        // After the right code, the screen opens VerifyPayPasswordActivity and finishes instead of
        // showing a password step.
        Intent i = intent(RegisterActivity.class).putExtra("open_type_key", "PayPasswordVerify");
        RegisterActivity a = launch(RegisterActivity.class, i);
        assertEquals(SUPPLIER, text(a, R.id.txt_moblieNum));
        click(a, R.id.btn_GetVerification);
        waitUntil(() -> server.state().lastSms(SUPPLIER) != null);
        settle();
        type(a, R.id.importVerification, server.state().lastSms(SUPPLIER));
        click(a, R.id.next_step);
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(VerifyPayPasswordActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void addAndEditAnAddressWithTheRegionPicker() {
        Activity s = settings(SUPPLIER);
        Activity list = open(s, R.id.setting_my_address);
        waitUntil(() -> rows(list).getCount() == 2);
        // the add button of the title bar reads on one line
        android.widget.TextView addButton = (android.widget.TextView) reachable(list.findViewById(R.id.tv_title2));
        assertEquals(list.getString(R.string.address_add_button_title), addButton.getText().toString());
        // The title bar's add button must fit its label on a single line.
        assertEquals(1, addButton.getLineCount());
        Activity add = open(list, R.id.tv_title2);
        type(add, R.id.ed_text1, "王五");
        type(add, R.id.ed_text2, "13912345678");
        click(add, R.id.ed_text3);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Confirming the region picker without moving it fills the region field, which the server
        // later stores as province, city and district ids 2, 21 and 211.
        tap(picker.findViewById(R.id.pw_options_submit));
        assertEquals("广东 广州 天河区", text(add, R.id.ed_text3));
        // too short a street address is refused on the screen
        type(add, R.id.ed_text4, "8号");
        click(add, R.id.tv_title2);
        assertEquals(add.getString(R.string.detail_address_rule_notice), lastToast());
        type(add, R.id.ed_text4, "体育西路8号");
        // Turning the switch on saves the new address as default (is_default "1") and clears the
        // flag on address 501.
        click(add, R.id.text_switch);
        assertTrue(((Switch) add.findViewById(R.id.text_switch)).isChecked());
        click(add, R.id.tv_title2);
        waitUntil(add::isFinishing);
        JsonObject row = server.state().find("addresses", "consignee", "王五");
        assertEquals("2/21/211/1", State.s(row, "province") + "/" + State.s(row, "city") + "/"
                + State.s(row, "district") + "/" + State.s(row, "is_default"));
        assertEquals("0", State.s(server.state().find("addresses", "address_id", "501"), "is_default"));

        // the list reloads with the new row; edit the second one
        shadowOf(list).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitUntil(() -> rows(list).getCount() == 3);
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.lv_trade_details)).getRefreshableView();
        // findRow gives the adapter index, and adding the header count turns it into a ListView
        // position.
        int p = findRow(list, "502") + lv.getHeaderViewsCount();
        click(rowOnScreen(lv, p).findViewById(R.id.icon_item_edit));
        Activity edit = follow(list);
        // The edit screen opens filled with address 502's data; only the street is changed, and
        // the region ids stay 3, 31 and 311.
        assertEquals("文三路8号", text(edit, R.id.ed_text4));
        type(edit, R.id.ed_text4, "文三路18号");
        click(edit, R.id.tv_title2);
        waitUntil(edit::isFinishing);
        JsonObject changed = server.state().find("addresses", "address_id", "502");
        assertEquals("文三路18号", State.s(changed, "address"));
        assertEquals("3/31/311", State.s(changed, "province") + "/" + State.s(changed, "city") + "/" + State.s(changed, "district"));
    }

    /**
     * Scans the unwrapped adapter for the address id and fails the test with an AssertionError
     * when no row has it.
     */
    private static int findRow(Activity list, String addressId) {
        for (int i = 0; i < rows(list).getCount(); i++) {
            if (addressId.equals(((AddressDataBean) rows(list).getItem(i)).getAddressId())) return i;
        }
        throw new AssertionError("no row " + addressId);
    }

    @Test
    public void pickingAnAddressForAnOrderReturnsIt() {
        loginAs(SUPPLIER);
        // as ConfirmOrderActivity opens it
        Intent i = intent(AddressActivity.class).putExtra("type", "1").putExtra("mAddressId", "501");
        Activity a = launch(AddressActivity.class, i);
        waitUntil(() -> rows(a).getCount() == 2);
        // Opened with type "1", the screen works as a picker: its title changes, and tapping a row
        // returns instead of editing.
        assertEquals(a.getString(R.string.address_select_title), text(a, R.id.tv_title));
        ListView lv = ((PullToRefreshListView) a.findViewById(R.id.lv_trade_details)).getRefreshableView();
        int p = findRow(a, "502") + lv.getHeaderViewsCount();
        clickRow(lv, p);
        assertTrue(a.isFinishing());
        // Picking a row finishes the screen with result code 100. The result carries the address
        // as a parcelable under ADDRESS_DATA_KEY and as text under "address".
        assertEquals(100, shadowOf(a).getResultCode());
        AddressDataBean picked = shadowOf(a).getResultIntent().getParcelableExtra(AddressActivity.ADDRESS_DATA_KEY);
        assertEquals("502", picked.getAddressId());
        assertEquals("李四", picked.getConsignee());
        assertTrue(shadowOf(a).getResultIntent().getStringExtra("address").contains("文三路8号"));
    }
}
