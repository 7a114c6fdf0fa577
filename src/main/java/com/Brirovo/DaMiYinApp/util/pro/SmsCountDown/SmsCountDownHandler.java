package com.Brirovo.DaMiYinApp.util.pro.SmsCountDown;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

/**
 * 获取短信验证码按钮的60秒倒计时，倒计时中按钮不可点击
 */
public class SmsCountDownHandler extends Handler {

    public interface ISmsCountDown {
        TextView getSmsCodeButton();
    }

    private static final int COUNT_DOWN_SECONDS = 60;
    private static final int MSG_TICK = 1;

    private ISmsCountDown mCountDown;
    private int mSecondsLeft;
    private CharSequence mButtonText;

    public SmsCountDownHandler(ISmsCountDown countDown) {
        super(Looper.getMainLooper());
        mCountDown = countDown;
    }

    /**
     * 开始倒计时
     */
    public void start() {
        removeMessages(MSG_TICK);
        TextView button = mCountDown.getSmsCodeButton();
        if (button == null) {
            return;
        }
        if (mSecondsLeft <= 0) {
            mButtonText = button.getText();
        }
        mSecondsLeft = COUNT_DOWN_SECONDS;
        button.setEnabled(false);
        sendEmptyMessage(MSG_TICK);
    }

    /**
     * 停止倒计时，按钮恢复
     */
    public void stop() {
        removeMessages(MSG_TICK);
        if (mSecondsLeft > 0) {
            mSecondsLeft = 0;
            restoreButton();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_TICK) {
            return;
        }
        TextView button = mCountDown.getSmsCodeButton();
        if (button == null) {
            mSecondsLeft = 0;
            return;
        }
        if (mSecondsLeft <= 0) {
            restoreButton();
            return;
        }
        button.setText(mSecondsLeft + "s");
        mSecondsLeft--;
        sendEmptyMessageDelayed(MSG_TICK, 1000);
    }

    private void restoreButton() {
        TextView button = mCountDown.getSmsCodeButton();
        if (button != null) {
            button.setText(mButtonText);
            button.setEnabled(true);
        }
    }
}
