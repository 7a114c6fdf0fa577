/*
 * Checks the supplier's message centre and the home tab's news list against the stub server.
 * supplierMyTab is the shared start for the centre tests. Each test moves to a screen with open
 * and reads its pull-to-refresh list with list, and the server's messages and news tables are read
 * back to confirm what the screens did.
 */
package com.Brirovo.DaMiYinApp.module.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.crm.CrmTestBase;
import com.Brirovo.DaMiYinApp.module.discussprice.WebBrowserActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.DiscussPriceOrderDetailActivity;
import com.Brirovo.DaMiYinApp.util.sharedpref.SettingSharedPref;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Message centre, its settings, system messages marked read, and the news list opening an article. */
public class MessageNewsTest extends CrmTestBase {

    /** The message centre shows only for suppliers and quality brokers (UserInfoFragment): a supplier's "My" tab. */
    private static Activity supplierMyTab() {
        Activity main = loginThroughScreen(SUPPLIER, PASSWORD);
        settle();
        // app_foot_item3 is the tab that holds the message centre entry.
        click(main, R.id.app_foot_item3);
        settle();
        return main;
    }

    @Test
    public void messageCentreSystemListMarksRead() {
        Activity centre = open(supplierMyTab(), R.id.user_info_message_center);
        // The centre's system section shows the latest system message's title and an unread point.
        waitUntil(() -> "您收到新的议价".equals(text(centre, R.id.message_center_system_title)));
        assertTrue(centre.findViewById(R.id.message_center_system_point).isShown());

        Activity system = open(centre, R.id.message_center_system_message_content);
        PullToRefreshListView lv = list(system, R.id.base_list_content_list_view);
        // One system message is listed.
        waitUntil(() -> count(lv) == 1);
        assertEquals("您收到新的议价", rowText(lv, 0, R.id.message_system_item_title));
        assertTrue(row(lv, 0).findViewById(R.id.message_system_item_point).isShown());
        tapRow(lv, 0);
        // The tap marks message 2 read on the server; isread turning 1 is polled because the
        // request completes later.
        waitUntil(() -> "1".equals(State.s(server.state().find("messages", "id", "2"), "isread")));
        // the row shows the message read: its unread point is gone
        assertTrue(!row(lv, 0).findViewById(R.id.message_system_item_point).isShown());
        // the message is about a bargain: its detail opens
        assertEquals(DiscussPriceOrderDetailActivity.class.getName(), startedClass(system));
    }

    @Test
    public void messageSettingsKeepTheVoiceChoice() {
        Activity centre = open(supplierMyTab(), R.id.user_info_message_center);
        // the toolbar's 消息设置 action
        Activity setting = open(centre, R.id.message_center_setting);
        Switch voice = setting.findViewById(R.id.setting_push_voice_switch);
        boolean before = SettingSharedPref.getInstance().isNeedVoiceSound();
        // The switch changes the stored setting at once: both the view and SettingSharedPref show
        // the opposite of the earlier value, whichever it was.
        click(voice);
        assertEquals(!before, voice.isChecked());
        assertEquals(!before, SettingSharedPref.getInstance().isNeedVoiceSound());
    }

    @Test
    public void newsListOpensAnArticle() {
        Activity main = loginThroughScreen(SUPPLIER, PASSWORD);
        settle();
        Activity news = open(main, R.id.home_tab_news_more_content);
        PullToRefreshListView lv = list(news, R.id.news_list_view);
        // Every news record loads, so the row count equals the table's size.
        waitUntil(() -> count(lv) == server.state().table("news").size());
        String title = rowText(lv, 0, R.id.news_list_item_title);
        // The first row's title must belong to a stored news record.
        assertTrue(server.state().find("news", "title", title) != null);
        tapRow(lv, 0);
        Intent web = shadowOf(news).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), web.getComponent().getClassName());
        // The title is accepted either in the intent's URI or in its extras.
        assertTrue(web.toUri(0).contains(title) || web.getExtras().toString().contains(title));
    }
}
