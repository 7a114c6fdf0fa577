package com.Brirovo.DaMiYinApp.module.message;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Switch;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.crm.CrmTestBase;
import com.Brirovo.DaMiYinApp.module.discussprice.WebBrowserActivity;
import com.Brirovo.DaMiYinApp.module.message.bean.MessageDataBean;
import com.Brirovo.DaMiYinApp.module.news.bean.NewsDataBean;
import com.Brirovo.DaMiYinApp.util.sharedpref.SettingSharedPref;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Message centre, its settings, system messages marked read, and the news list opening an article. */
public class MessageNewsTest extends CrmTestBase {

    @Test
    public void messageCentreSystemListMarksRead() {
        Activity centre = open(myTab(SALESMAN), R.id.user_info_message_center);
        waitUntil(() -> "业绩目标提醒".equals(text(centre, R.id.message_center_system_title)));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.message_center_system_point).getVisibility());

        Activity system = open(centre, R.id.message_center_system_message_content);
        PullToRefreshListView lv = list(system, R.id.base_list_content_list_view);
        waitUntil(() -> count(lv) == 2);
        MessageDataBean first = (MessageDataBean) rows(lv).getItem(0);
        assertEquals("3201", first.getId());
        tapRow(lv, 0);
        waitUntil(() -> "1".equals(State.s(server.state().find("messages", "id", "3201"), "isread")));
        assertTrue(first.isRead());
    }

    @Test
    public void messageSettingsKeepTheVoiceChoice() {
        Activity centre = open(myTab(SALESMAN), R.id.user_info_message_center);
        Toolbar bar = centre.findViewById(R.id.my_common_toolbar);
        bar.getMenu().performIdentifierAction(R.id.message_center_setting, 0);
        Activity setting = follow(centre);
        Switch voice = setting.findViewById(R.id.setting_push_voice_switch);
        boolean before = SettingSharedPref.getInstance().isNeedVoiceSound();
        voice.setChecked(!before);
        assertEquals(!before, SettingSharedPref.getInstance().isNeedVoiceSound());
    }

    @Test
    public void newsListOpensAnArticle() {
        Activity main = loginThroughScreen(SUPPLIER, PASSWORD);
        settle();
        Activity news = open(main, R.id.home_tab_news_more_content);
        PullToRefreshListView lv = list(news, R.id.news_list_view);
        waitUntil(() -> count(lv) == server.state().table("news").size());
        NewsDataBean first = (NewsDataBean) rows(lv).getItem(0);
        tapRow(lv, 0);
        Intent web = shadowOf(news).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.toUri(0).contains(first.getTitle()) || web.getExtras().toString().contains(first.getTitle()));
    }
}
