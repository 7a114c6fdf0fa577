/*
 * Lets the user view and change message notification settings. On every resume, ensureStatus reads
 * whether the system allows notifications and the saved voice preference, and sets both switches
 * to match. It also shows the voice row or the notice row to fit the system state. Turning the
 * push switch, or pressing the setting button, sends the user to the system push settings rather
 * than changing anything directly, and the next resume brings the switch back in line with the
 * real state.
 */
package com.Brirovo.DaMiYinApp.module.message.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.util.pro.NotificationUtil;
import com.Brirovo.DaMiYinApp.util.pro.SystemUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.SettingSharedPref;

/**
 * 消息设置
 */
public class MessageSettingActivity extends BaseActivity {

    @BindClick
    @BindView(R.id.message_setting_button)
    private View mSettingButton;
    @BindView(R.id.setting_push_switch)
    private Switch mPushSwitch;
    @BindView(R.id.setting_push_voice_switch)
    private Switch mPushVoiceSwitch;
    @BindView(R.id.setting_push_layout)
    private View mPushSwitchContentView;
    @BindView(R.id.setting_push_voice_layout)
    private View mSettingVoiceView;
    @BindView(R.id.setting_push_notice_view)
    private View mSettingNoticeView;
    @BindView(R.id.setting_push_setting_button)
    private View mPushSettingButton;

    // false while the push switch is changed from code, so its listener skips that change
    private boolean isUserClick = true;

    public static void open(Context context) {
        Intent intent = new Intent(context, MessageSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_message_setting;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setHeadTitle(R.string.message_setting);

        // A user toggle only opens the system settings. The switch's visible state is corrected by
        // ensureStatus when the screen resumes.
        mPushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isUserClick) {
                    isUserClick = true;
                    return;
                }
                SystemUtil.openPushSetting(MessageSettingActivity.this);
            }
        });
        // The voice switch writes straight to the shared preference store, with no trip through
        // the system settings.
        mPushVoiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingSharedPref.getInstance().setNeedVoiceSound(isChecked);
            }
        });

    }

    private void ensureStatus() {
        boolean pushIsEnabled = NotificationUtil.isNotificationEnabled(this);
        boolean isNeedVoice = SettingSharedPref.getInstance().isNeedVoiceSound();

        // Android fires the change listener only when setChecked actually changes the state, so
        // the skip flag is cleared only when a change is coming. Example: notifications are
        // enabled but the switch is unchecked, so the flag becomes false. setChecked(true) then
        // fires the listener, which skips and resets the flag. If both were true, no event fires
        // and the flag stays true.
        isUserClick = pushIsEnabled == mPushSwitch.isChecked();
        mPushSwitch.setChecked(pushIsEnabled);
        mPushVoiceSwitch.setChecked(isNeedVoice);

        if (pushIsEnabled) {
            mSettingVoiceView.setVisibility(View.VISIBLE);
            mSettingNoticeView.setVisibility(View.GONE);
        } else {
            mSettingVoiceView.setVisibility(View.GONE);
            mSettingNoticeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ensureStatus();
    }

    @Override
    public void onClick(View clickedView) {
        super.onClick(clickedView);

        if (clickedView == mSettingButton) {
            SystemUtil.openPushSetting(this);
        }
    }
}
