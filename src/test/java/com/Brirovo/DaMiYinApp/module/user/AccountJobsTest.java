package com.Brirovo.DaMiYinApp.module.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.Brirovo.DaMiYinApp.AppTestBase;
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

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs: register, forgot password, phone check before the pay password, addresses, agreement page. */
public class AccountJobsTest extends AppTestBase {

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, d));
    }

    /** Logs in on the login screen in account mode, as a user does. */
    private void loginAs(String phone) {
        Activity login = launch(LoginActivity.class, intent(LoginActivity.class));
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
        RegisterActivity a = launch(RegisterActivity.class, intent(RegisterActivity.class).putExtra("mark", mark));
        type(a, R.id.txt_moblieNum, phone);
        click(a, R.id.btn_GetVerification);
        waitUntil(() -> server.state().lastSms(phone) != null);
        settle();
        type(a, R.id.importVerification, server.state().lastSms(phone));
        click(a, R.id.next_step);
        assertEquals(View.VISIBLE, a.findViewById(R.id.register_password_content).getVisibility());
        type(a, R.id.txt_pwdInput, "abc123");
        type(a, R.id.txt_pwdInput1, "abc123");
        click(a, R.id.btn_finish);
        waitUntil(() -> a.findViewById(R.id.register_success_content).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void registerWithSmsCode() throws Exception {
        assertNull(server.state().find("users", "mobile_phone", "13911112222"));
        passCodeStep("zhuce", "13911112222");
        JsonObject u = server.state().find("users", "mobile_phone", "13911112222");
        assertNotNull(u);
        assertEquals(md5("abc123"), State.s(u, "password").toLowerCase());
        assertEquals("3", State.s(u, "usertype"));
        assertEquals("0", State.s(u, "status"));
    }

    @Test
    public void forgotPasswordSetsTheNewOne() throws Exception {
        RegisterActivity a = passCodeStep("wangjimima", SUPPLIER);
        assertEquals(a.getString(R.string.find_password_success_result), text(a, R.id.register_result_text));
        JsonObject u = server.state().find("users", "mobile_phone", SUPPLIER);
        assertEquals(md5("abc123"), State.s(u, "password").toLowerCase());
    }

    private static ListAdapter rows(Activity a) {
        ListView lv = ((PullToRefreshListView) a.findViewById(R.id.lv_trade_details)).getRefreshableView();
        ListAdapter ad = lv.getAdapter();
        return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
    }

    @Test
    public void addressesListDefaultAndDelete() {
        loginAs(SUPPLIER);
        Activity a = launch(AddressActivity.class, intent(AddressActivity.class));
        waitUntil(() -> rows(a).getCount() == 2);
        ListView lv = ((PullToRefreshListView) a.findViewById(R.id.lv_trade_details)).getRefreshableView();

        // the second address becomes the default
        rows(a).getView(1, null, lv).findViewById(R.id.check_pass1).performClick();
        waitUntil(() -> "1".equals(State.s(server.state().find("addresses", "address_id", "502"), "is_default")));
        // the list is reloaded after the change
        waitUntil(() -> ((AddressDataBean) rows(a).getItem(1)).isDefaultAddress());
        assertEquals("0", State.s(server.state().find("addresses", "address_id", "501"), "is_default"));

        // delete the first row
        rows(a).getView(0, null, lv).findViewById(R.id.icon_item_delete).performClick();
        waitUntil(() -> rows(a).getCount() == 1);
        List<JsonObject> left = server.state().findAll("addresses", "userid", "1001");
        assertEquals(1, left.size());
    }

    @Test
    public void supplierJoinAgreementShowsTheServerText() {
        Activity a = launch(AgreementActivityTest.class, intent(AgreementActivityTest.class).putExtra("type", "4"));
        WebView web = a.findViewById(R.id.webView);
        waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("供货商入驻协议"));
    }

    @Test
    public void phoneVerifyBeforePayPassword() {
        loginAs(SUPPLIER);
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
}
