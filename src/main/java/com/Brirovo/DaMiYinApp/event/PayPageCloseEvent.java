/*
 * Event carrying one mutable int, the current live activity value, set when built and readable or
 * replaceable through its getter and setter.
 */
package com.Brirovo.DaMiYinApp.event;

public class PayPageCloseEvent extends BaseEvent {

    private int mCurrentLiveActivity;

    public PayPageCloseEvent(int currentLiveActivity) {
        mCurrentLiveActivity = currentLiveActivity;
    }

    public int getCurrentLiveActivity() {
        return mCurrentLiveActivity;
    }

    public void setCurrentLiveActivity(int currentLiveActivity) {
        mCurrentLiveActivity = currentLiveActivity;
    }
}
