/*
 * Drives the promoter screens in a supplier session against the stub server. The first test goes
 * from the sign-up screen, where the agreement box must be ticked, to the dashboard, the
 * performance list and one customer's detail. The second opens the agreement page from the
 * dashboard, and the third checks the invite screen's QR image.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.agreement.AgreementActivityTest;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;

import org.junit.Test;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Promoter screens and the agreement page they open. The "my" tab's promoter entry is
 * hidden (the code marks it deprecated) and nothing calls the invite-friends opener, so these screens
 * are started as their openers start them.
 */
public class LegacyPromoterTest extends LegacyTestBase {

    @Test
    public void becomePromoterThenDashboardAndPromotedCustomer() {
        loginThroughScreen(SUPPLIER, PASSWORD);
        Activity spread = launch(SpreadActivity.class, intent(SpreadActivity.class));
        click(spread, R.id.agreement_text);
        // getNextStartedActivity takes the intent without opening the agreement screen, so only
        // its target class and its "type" extra of "2" are checked.
        Intent agreement = shadowOf(spread).getNextStartedActivity();
        assertEquals(AgreementActivityTest.class.getName(), agreement.getComponent().getClassName());
        assertEquals("2", agreement.getStringExtra("type"));

        // Next is pressed once before the box is ticked, so the refusal toast shows; the tick then
        // lets the second press through.
        click(spread, R.id.next_step);
        assertEquals("请同意大米印平台兼职推广协议", lastToast());
        click(spread, R.id.check_pass);
        click(spread, R.id.next_step);
        // The dashboard starts only after the server call returns, so the test waits for a started
        // intent before checking that user 1001 is an agent both on the server and in the local
        // config.
        waitUntil(() -> started(spread));
        assertEquals("1", State.s(server.state().find("users", "userid", "1001"), "isagent"));
        assertTrue(ConfigSharedPref.getInstance().isAgent());

        Activity dash = follow(spread);
        assertEquals(Spread1Activity.class, dash.getClass());
        // The dashboard fills in after its own request; once the customer count reads "1", the
        // amount is shown too.
        waitUntil(() -> "1".equals(text(dash, R.id.tv_tg_kh)));
        assertEquals("¥ 1000.00", text(dash, R.id.tv_tg_cz));

        Activity list = open(dash, R.id.layot_tg_yeji, SpreadYJActivity.class);
        waitUntil(() -> count(list, R.id.lv_trade_details) == 1);
        // The click goes to the row's laly1 child, which opens the detail.
        click(row(list, R.id.lv_trade_details, 0).findViewById(R.id.laly1));
        Activity detail = follow(list);
        assertEquals(SpreadYJ1Activity.class, detail.getClass());
        assertEquals("13800000101", text(detail, R.id.tv_ordercount1));
        assertEquals("张采购", text(detail, R.id.tv_ordercount2));
    }

    @Test
    public void agreementPageShowsThePromoterProtocol() {
        loginThroughScreen(SUPPLIER, PASSWORD);
        Activity spread = launch(Spread1Activity.class, intent(Spread1Activity.class));
        click(spread, R.id.tv_tg_gz);
        Activity page = follow(spread);
        assertEquals(AgreementActivityTest.class, page.getClass());
        // The check is on the server log: a promoter_about request whose body carries
        // protocolabout "2".
        waitUntil(() -> server.state().logLines.stream().anyMatch(l -> l.startsWith("promoter.php act=promoter_about")
                && l.contains("\"protocolabout\":\"2\"")));
    }

    @Test
    public void inviteFriendsShowsQrOfTheUsersLink() {
        loginThroughScreen(SUPPLIER, PASSWORD);
        Activity invite = launch(InvitingFriendsActivity.class, intent(InvitingFriendsActivity.class));
        ImageView qr = invite.findViewById(R.id.img_erweima);
        // Right after launch the image view already holds a BitmapDrawable with a bitmap, so the
        // QR is drawn while the screen is created.
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
    }
}
