/*
 * Carries one flag, fixed when posted, telling subscribers whether new messages exist.
 */
package com.Brirovo.DaMiYinApp.event;

/**
 * 是否有新消息
 */
public class NewMessageEvent extends BaseEvent {

    private boolean mIsNew;

    public NewMessageEvent(boolean isNew) {
        mIsNew = isNew;
    }

    public boolean isNew() {
        return mIsNew;
    }
}
