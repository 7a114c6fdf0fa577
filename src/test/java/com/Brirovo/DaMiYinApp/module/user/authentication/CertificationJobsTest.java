/*
 * Drives the certification screens of the supplier account (userid 1001) through the UI, then
 * checks the test server's tables, so each test proves both what the screens show and what they
 * sent. Helpers supply what a user would: files written to the app's cache and returned as the
 * image picker's result, and the first option of a region popup. Each test logs in first through
 * myTab, and fields set on supplier() before a screen opens are what that screen loads.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.user.AccountTestBase;
import com.Brirovo.DaMiYinApp.module.user.authentication.verify.broker.ACAgentActivity;
import com.Brirovo.DaMiYinApp.module.user.share.ShareFriendsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import stubserver.State;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Certification centre, supplier and quality-broker certification, inviting partners. */
public class CertificationJobsTest extends AccountTestBase {

    /**
     * The tests set fields on this users row to shape what the screens load, and read it again
     * after a submit to see what the server recorded.
     */
    private JsonObject supplier() {
        return server.state().find("users", "userid", "1001");
    }

    /** A small image file that the image picker hands back. */
    private static Uri image(String name, byte[] bytes) throws Exception {
        // A real file in the cache directory lets the screen read the image through a file Uri; a
        // repeated name overwrites the earlier bytes.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), bytes);
        return Uri.fromFile(f);
    }

    /** Answers the image picker that the screen opened last with the file. */
    private static void pick(Activity a, Uri file) {
        // getNextStartedActivity also removes this intent from the queue, so a second pick on the
        // same screen answers the next picker.
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Hands the file back with RESULT_OK, as a gallery would; settle lets the screen take in
        // the image before the test goes on.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(file));
        settle();
    }

    /** Opens the region picker of the field and confirms its first region; the field then shows it. */
    private static void pickRegion(Activity form, int field) {
        // The popup shown before the click is kept so the wait ends only on a new, showing popup,
        // not one left from an earlier field.
        android.widget.PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(form, field);
        waitUntil(() -> {
            android.widget.PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return w != null && w != before && w.isShowing();
        });
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pw_options_submit));
        assertTrue(text(form, field).startsWith("广东"));
    }

    /**
     * Fetches what the server now hosts at an uploaded file's URL, so the test can compare it byte
     * for byte with the picked file.
     */
    private byte[] served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void centreShowsTheStateFromTheServer() {
        // Status "2" is set after login but before the centre opens, and must come back as the
        // pending label, with the agent row shown but disabled and the print-shop row hidden.
        MainActivity main = myTab(SUPPLIER);
        supplier().addProperty("status", "2");
        Activity ac = open(main, R.id.text_editdata);
        waitUntil(() -> "待审核".equals(text(ac, R.id.tv_ac_agent)));
        assertEquals(View.VISIBLE, ac.findViewById(R.id.rl_agent).getVisibility());
        assertFalse(ac.findViewById(R.id.tv_ac_agent).isEnabled());
        assertEquals(View.GONE, ac.findViewById(R.id.rl_print_shop).getVisibility());
    }

    @Test
    public void supplierCertificationUploadsTheLicence() throws Exception {
        supplier().addProperty("status", "0");
        MainActivity main = myTab(SUPPLIER);
        Activity ac = open(main, R.id.text_editdata);
        waitUntil(() -> ac.findViewById(R.id.rl_print_shop).getVisibility() == View.VISIBLE);
        Activity form = open(ac, R.id.tv_ac_print);
        type(form, R.id.ed_text1, "新华印刷厂");
        type(form, R.id.ed_text2, "91440101MA5XXXX");
        type(form, R.id.ed_text3, "刘经理");
        pickRegion(form, R.id.ed_text4);
        type(form, R.id.ed_text5, "工业园3栋");
        type(form, R.id.ed_text6, "新华印刷厂");
        type(form, R.id.ed_text7, "6222020200001234");
        type(form, R.id.ed_text8, "中国工商银行");
        type(form, R.id.ed_text9, "天河支行");
        pickRegion(form, R.id.ed_text10);
        click(form, R.id.check_pass);
        assertTrue(((CheckBox) form.findViewById(R.id.check_pass)).isChecked());
        // the licence image is required
        click(form, R.id.submit_credentials);
        assertEquals(form.getString(R.string.please_upload_company_licence_image), lastToast());

        click(form, R.id.ivItemAdd);
        byte[] licence = "licence image bytes".getBytes("UTF-8");
        pick(form, image("licence.jpg", licence));
        click(form, R.id.submit_credentials);
        waitUntil(form::isFinishing);

        // member_type "3" marks this supplier certification, against "5" in the broker test; the
        // licence column holds a URL whose content must equal the picked bytes.
        JsonObject cert = server.state().find("certifications", "userid", "1001");
        assertEquals("3", State.s(cert, "member_type"));
        assertEquals("新华印刷厂", State.s(cert, "real_name"));
        assertEquals("6222020200001234", State.s(cert, "bank_num"));
        assertArrayEquals(licence, served(State.s(cert, "bisiness_img")));
        assertEquals("2", State.s(supplier(), "status"));

        // back on the centre: waiting for review
        shadowOf(ac).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        waitUntil(() -> "待审核".equals(text(ac, R.id.tv_ac_agent)));
    }

    @Test
    public void brokerCertificationWithTypedIdAndImages() throws Exception {
        supplier().addProperty("status", "0");
        myTab(SUPPLIER);
        Activity a = launch(ACAgentActivity.class, new Intent());
        click(a, R.id.id_phone_top);
        pick(a, image("face.jpg", "face".getBytes("UTF-8")));
        click(a, R.id.id_phone_bottom);
        pick(a, image("back.jpg", "back".getBytes("UTF-8")));
        // the OCR stand-in reads nothing: the user types the fields
        assertEquals("", text(a, R.id.ed_text));
        type(a, R.id.ed_text, "张三");
        type(a, R.id.ed_text1, "110105194912310021");
        click(a, R.id.submit_credentials);
        // The first number fails the screen's card-number check; the second, differing only in its
        // last character, passes.
        assertEquals(a.getString(R.string.please_input_right_card_number), lastToast());

        type(a, R.id.ed_text1, "11010519491231002X");
        click(a, R.id.submit_credentials);
        waitUntil(a::isFinishing);
        // A successful submit returns this extra to the caller; the server then holds a
        // certification with review status "0" and moves the user to usertype 5 with status "2".
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("ac_submit_success_tag", false));
        JsonObject cert = server.state().find("certifications", "userid", "1001");
        assertEquals("5", State.s(cert, "member_type"));
        assertEquals("11010519491231002X", State.s(cert, "card"));
        assertEquals("0", State.s(cert, "status"));
        assertEquals("face", new String(served(State.s(cert, "face_card")), "UTF-8"));
        assertEquals("back", new String(served(State.s(cert, "back_card")), "UTF-8"));
        assertEquals("5", State.s(supplier(), "usertype"));
        assertEquals("2", State.s(supplier(), "status"));
    }

    @Test
    public void invitePartnersSharesTheChosenLink() {
        myTab(SUPPLIER);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ShareFriendsActivity.class);
        Activity a = launch(ShareFriendsActivity.class, i);
        waitUntil(() -> text(a, R.id.share_friends_center_message).startsWith("邀请合作伙伴加入大米印"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.share_friends_type_customer_content).getVisibility());
        click(a, R.id.share_friends_button);
        assertEquals("请选择合作伙伴", lastToast());

        click(a, R.id.share_friends_type_supplier);
        assertTrue(text(a, R.id.share_friends_type_describe_view).startsWith("供应商是指"));
        click(a, R.id.share_friends_button);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // The share is checked through the ShareAction log: some line must hold both the supplier
        // invite path with inviter 1001 and the invite title; |= keeps the flag once any line
        // matches.
        clickRow(board.getListView(), 0);
        waitUntil(() -> "分享成功".equals(lastToast()));
        boolean shared = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShareAction")) {
            shared |= item.msg.contains("/invite/supplier?inviter=1001") && item.msg.contains("邀请你成为大米印供应商");
        }
        assertTrue(shared);
    }
}
