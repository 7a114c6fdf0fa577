/*
 * Drives a supplier's settings screens and checks both the UI and the test server's tables
 * afterwards. The tests share user 1001 in server.state(). They edit its fields before acting, as
 * with status, or they watch its fields change, as with password, certificate, bank_default and
 * checkout. Steps wait on server fields or on view visibility with waitUntil. Each test that uses
 * an SMS code waits for it in the server's log, calls settle, and then types a wrong code before
 * the right one. The same logged code stays valid for the second try.
 */
package com.Brirovo.DaMiYinApp.module.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Switch;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.AboutUsActivity;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.user.AccountTestBase;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.module.user.register.RegisterActivity;
import com.Brirovo.DaMiYinApp.module.user.setting.SettingCashWithdrawalActivity;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: rows by role, login password, customer service, about us, log out, withdrawal destination. */
public class SettingsJobsTest extends AccountTestBase {

    @Test
    public void uncertifiedSupplierHasNoWithdrawalRow() {
        // Setting status to "0" on user 1001 before the screen opens makes the supplier
        // uncertified. The withdrawal row is then expected GONE, while
        // withdrawalGoesToAChosenBankCard leaves the status as seeded and expects it VISIBLE.
        server.state().find("users", "userid", "1001").addProperty("status", "0");
        Activity s = settings(SUPPLIER);
        assertEquals("version " + AppParams.VERSION_NAME, text(s, R.id.about_us1));
        assertEquals(View.GONE, s.findViewById(R.id.setting_cash_withdrawal).getVisibility());
        // the pay-password row: its title, the notice under it and the switch beside them, apart
        android.graphics.Rect title = area(s, R.id.setting_pay_password_title);
        // The three rectangles are compared in screen coordinates, not by view order.
        android.graphics.Rect notice = area(s, R.id.setting_pay_password_open_notice);
        android.graphics.Rect toggle = area(s, R.id.setting_open_pay_password_switch);
        assertEquals("余额支付密码", text(s, R.id.setting_pay_password_title));
        assertEquals("开启支付密码", text(s, R.id.setting_pay_password_open_notice));
        // The notice must start at or below the title's bottom edge, so the two texts are stacked
        // rather than overlapping.
        assertTrue(notice.top >= title.bottom);
        // The switch must start right of the wider text. For example, if the title ends at x=300
        // and the notice at x=320, the switch's left edge must be at least 320.
        assertTrue(toggle.left >= Math.max(title.right, notice.right));
    }

    /**
     * Gives the visible on-screen rectangle of the view with this id, taken after passing the view
     * through reachable.
     */
    private static android.graphics.Rect area(Activity a, int id) {
        android.graphics.Rect r = new android.graphics.Rect();
        reachable(a.findViewById(id)).getGlobalVisibleRect(r);
        return r;
    }

    @Test
    public void changeLoginPassword() throws Exception {
        Activity s = settings(SUPPLIER);
        // The identity_switch row opens RegisterActivity in the password-change mode, where the
        // phone field already holds the logged-in number and cannot be edited.
        RegisterActivity a = (RegisterActivity) open(s, R.id.identity_switch);
        assertEquals(SUPPLIER, text(a, R.id.txt_moblieNum));
        assertFalse(a.findViewById(R.id.txt_moblieNum).isEnabled());
        click(a, R.id.btn_GetVerification);
        waitUntil(() -> server.state().lastSms(SUPPLIER) != null);
        settle();
        // a wrong code is refused by the server when the new password is sent
        type(a, R.id.importVerification, "000000".equals(server.state().lastSms(SUPPLIER)) ? "111111" : "000000");
        click(a, R.id.next_step);
        type(a, R.id.txt_pwdInput, "new654321");
        type(a, R.id.txt_pwdInput1, "new654321");
        click(a, R.id.btn_finish);
        // The refusal comes only after btn_finish, so the typed passwords reach the server with
        // the bad code and are rejected there.
        waitUntil(() -> "验证码错误".equals(lastToast()));
        // The stored password is lowercased before comparing with md5(...). This assertion checks
        // that it was not replaced by the new one.
        assertNotEquals(md5("new654321"), State.s(server.state().find("users", "mobile_phone", SUPPLIER), "password").toLowerCase());

        // the back key leads to the phone step, for the right code
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The back key from the password step returns to the code step. The password fields keep
        // "new654321", which is why btn_finish is pressed below without retyping.
        assertEquals(View.GONE, a.findViewById(R.id.register_password_content).getVisibility());
        type(a, R.id.importVerification, server.state().lastSms(SUPPLIER));
        click(a, R.id.next_step);
        click(a, R.id.btn_finish);
        waitUntil(() -> a.findViewById(R.id.register_success_content).getVisibility() == View.VISIBLE);
        // The success view's text is the password-change message, not the registration or
        // forgotten-password one.
        assertEquals(a.getString(R.string.modify_password_success_result), text(a, R.id.register_result_text));
        JsonObject u = server.state().find("users", "mobile_phone", SUPPLIER);
        assertEquals(md5("new654321"), State.s(u, "password").toLowerCase());
    }

    @Test
    public void contactServiceDialsTheHotline() {
        Activity s = settings(SUPPLIER);
        click(s, R.id.setting_contact_service);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog shows the string resource as-is, while the dial URI uses the trimmed number,
        // so surrounding whitespace in the resource would only affect the URI check.
        assertEquals(s.getString(R.string.server_phone_number), shadowOf(d).getMessage().toString());
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent dial = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + s.getString(R.string.server_phone_number).trim(), dial.getDataString());
    }

    @Test
    public void aboutUsAndRechargeInstructionsLoadTheServersPages() {
        // Both screens are opened from the same MainActivity, first settings through
        // tv_setting_red, then the balance screen through tv_vouchercenter.
        MainActivity main = myTab(SUPPLIER);
        Activity s = open(main, R.id.tv_setting_red);
        Activity about = open(s, R.id.about_us);
        assertTrue(about instanceof AboutUsActivity);
        assertEquals(about.getString(R.string.activity_title_about_us), text(about, R.id.tv_title));
        String aboutUrl = shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadedUrl();
        // Only the suffix is compared: the loaded URL must end with the "aboutus" value of the
        // server's app setting. On failure, the actual URL is the assertion message.
        assertTrue(aboutUrl, aboutUrl.endsWith(server.state().setting("app").getAsJsonObject().get("aboutus").getAsString()));

        Activity balance = open(main, R.id.tv_vouchercenter);
        Activity recharge = open(balance, R.id.recharge_and_payment_instructions);
        assertEquals(recharge.getString(R.string.recharge_and_payment_instructions), text(recharge, R.id.tv_title));
        String rechargeUrl = shadowOf((WebView) recharge.findViewById(R.id.webView)).getLastLoadedUrl();
        // Same check for the recharge page, whose path comes from the "chongzhi" key of the same
        // setting.
        assertTrue(rechargeUrl, rechargeUrl.endsWith(server.state().setting("app").getAsJsonObject().get("chongzhi").getAsString()));
    }

    @Test
    public void logoutAfterConfirmOpensLogin() {
        MainActivity main = myTab(SUPPLIER);
        // The certificate field exists before logout; its removal, awaited below, is the sign that
        // the logout request reached the server.
        assertTrue(server.state().find("users", "userid", "1001").has("certificate"));
        FragmentActivity s = (FragmentActivity) open(main, R.id.tv_setting_red);
        click(s, R.id.tv_setting);
        // Logging out needs the positive button of the confirmation dialog; the server is not
        // touched before it.
        tap(commonDialog(s).findViewById(R.id.common_dialog_button_positive));
        waitUntil(() -> !server.state().find("users", "userid", "1001").has("certificate"));
        assertEquals(LoginActivity.class.getName(), startedClass(s));
        assertTrue(s.isFinishing());
        // Logout finishes the main screen as well as settings, and clears IS_LOGIN and the stored
        // user id and account name to empty strings.
        assertTrue(main.isFinishing());
        assertFalse(AppParams.IS_LOGIN);
        assertEquals("", UserSharedPref.getInstance().getUserId());
        assertEquals("", UserSharedPref.getInstance().getAccountName());
    }

    @Test
    public void withdrawalGoesToAChosenBankCard() {
        Activity s = settings(SUPPLIER);
        // a certified supplier has the withdrawal row and the pay-password rows
        assertEquals(View.VISIBLE, s.findViewById(R.id.setting_cash_withdrawal).getVisibility());
        // Status is left as seeded here, so the supplier counts as certified and both rows show.
        assertEquals(View.VISIBLE, s.findViewById(R.id.setting_pay_password_layout).getVisibility());
        Activity w = open(s, R.id.setting_cash_withdrawal);
        assertTrue(w instanceof SettingCashWithdrawalActivity);
        Switch toBalance = w.findViewById(R.id.setting_to_the_balance_switch);
        // The switch starts checked once the current setting has loaded, meaning withdrawals go to
        // the balance.
        waitUntil(toBalance::isChecked);

        // no card chosen yet: the switch cannot be turned off
        assertEquals("提现到余额", text(w, R.id.setting_to_the_balance));
        click(toBalance);
        assertTrue(toBalance.isChecked());
        // With no bank card set, turning the switch off is refused: it stays checked and a toast
        // explains why.
        assertEquals("未指定收款银行卡，无法关闭", lastToast());

        click(w, R.id.setting_to_bank_card_layout1);
        ListView cards = w.findViewById(R.id.choose_bank_card_list);
        // The bank card list fills asynchronously; the wait needs more than one adapter row before
        // tapping.
        waitUntil(() -> cards.getAdapter().getCount() > 1);
        // Position getHeaderViewsCount() is the first card row below any header views.
        tap(rowOnScreen(cards, cards.getHeaderViewsCount()).findViewById(R.id.settlement_bank_card_item_view));
        // Choosing a card makes the server send an SMS code, which must be entered before the card
        // is saved.
        waitUntil(() -> server.state().lastSms(SUPPLIER) != null);
        settle();
        String code = server.state().lastSms(SUPPLIER);
        JsonObject u = server.state().find("users", "userid", "1001");
        type(w, R.id.telephone_sms_edit_view, "000000".equals(code) ? "111111" : "000000");
        click(w, R.id.pay_immediately);
        waitUntil(() -> "验证码错误".equals(lastToast()));
        // After the wrong code, bank_default is still empty, so nothing was stored.
        assertEquals("", State.s(u, "bank_default"));

        type(w, R.id.telephone_sms_edit_view, code);
        click(w, R.id.pay_immediately);
        // With the right code, card 7001 becomes the default and checkout turns to "3".
        waitUntil(() -> "7001".equals(State.s(u, "bank_default")));
        assertEquals("3", State.s(u, "checkout"));

        // now the switch turns to the bank card
        settle();
        click(toBalance);
        // Now that a card is set, turning the switch off succeeds: checkout becomes "4" and the
        // notice names the card's bank and last digits.
        waitUntil(() -> "4".equals(State.s(u, "checkout")));
        waitUntil(() -> text(w, R.id.setting_to_bank_card_open_notice).contains("中国工商银行（0123）"));
    }
}
