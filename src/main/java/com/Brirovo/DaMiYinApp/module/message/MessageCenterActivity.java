/*
 * Message center screen that shows one system message summary: the first entry of the list it is
 * given, with its title, body, time and an unread dot. Data is requested from the presenter on
 * every resume and arrives through initListData. That method either fills the row, or hides it and
 * shows the empty view. Tapping the row opens the system message list, and the menu item opens
 * message settings.
 */
package com.Brirovo.DaMiYinApp.module.message;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.message.bean.MessageDataBean;
import com.Brirovo.DaMiYinApp.module.message.setting.MessageSettingActivity;
import com.Brirovo.DaMiYinApp.module.message.system.MessageSystemActivity;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;

import java.util.List;

public class MessageCenterActivity
        extends BaseMvpActivity<MessageCenterPresenter>
        implements MessageCenterContract.IView {

    @BindClick
    @BindView(R.id.message_center_system_message_content)
    private View mSystemMessageView;
    @BindView(R.id.message_center_system_title)
    private TextView mSystemMessageTitleView;
    @BindView(R.id.message_center_system_content)
    private TextView mSystemMessageContentView;
    @BindView(R.id.message_center_system_time)
    private TextView mSystemMessageTimeView;
    @BindView(R.id.message_center_system_point)
    private View mSystemMessagePoint;

    private String mSystemMessageId;

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_message_center;
    }

    @Override
    protected MessageCenterPresenter createPresenter() {
        return new MessageCenterPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setHeadTitle(R.string.user_info_message_center);
    }

    /**
     * Loading here rather than once in initData means that coming back from the system message
     * list or settings redraws the row with current data, including the unread dot.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.loadInitListData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_message_center, menu);
        return true;
    }

    /**
     * Returns true for every item, so every menu click counts as handled, even one whose id
     * matches nothing.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.message_center_setting) {
            MessageSettingActivity.open(this);
        }
        return true;
    }

    /**
     * The base handling runs first. The row is then matched by reference against the bound view.
     */
    @Override
    public void onClick(View clickedView) {
        super.onClick(clickedView);
        if (clickedView == mSystemMessageView) {
            MessageSystemActivity.open(this);
        }
    }

    /**
     * Only element 0 is displayed. A null or empty list, or a null first element, hides the row
     * and shows the empty view. Otherwise the empty view is cleared before the row is made
     * visible. For example, a list of three messages with hasUnreadMessage false shows the first
     * message's title, body and create time, and the dot is gone.
     */
    @Override
    public void initListData(List<MessageDataBean> systemMessages, boolean hasUnreadMessage) {
        if (ArrayUtil.isEmpty(systemMessages)) {
            mSystemMessageView.setVisibility(View.GONE);
            handleEmptyView(true);
            return;
        }
        MessageDataBean messageDataBean = systemMessages.get(0);
        if (messageDataBean == null) {
            mSystemMessageView.setVisibility(View.GONE);
            handleEmptyView(true);
            return;
        }
        handleEmptyView(false);
        mSystemMessageView.setVisibility(View.VISIBLE);
        mSystemMessageId = messageDataBean.getId();

        mSystemMessageTitleView.setVisibility(View.VISIBLE);
        mSystemMessageTitleView.setText(messageDataBean.getTitle());

        mSystemMessageContentView.setVisibility(View.VISIBLE);
        mSystemMessageContentView.setText(messageDataBean.getBody());

        mSystemMessageTimeView.setVisibility(View.VISIBLE);
        mSystemMessageTimeView.setText(messageDataBean.getCreateTime());

        mSystemMessagePoint.setVisibility(hasUnreadMessage
                ? View.VISIBLE : View.GONE);
    }

}
