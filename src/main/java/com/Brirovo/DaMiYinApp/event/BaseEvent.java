package com.Brirovo.DaMiYinApp.event;

/**
 * 事件基类，通过EventBus发送
 */
public class BaseEvent {
}
