/*
 * A thin wrapper over the default EventBus. The isRegistered checks turn a second register, which
 * EventBus would reject with an exception, and an unregister of a non-subscriber into no-ops;
 * post(int) wraps a type code in a MessageEvent.
 */
package com.lorvera.baselibrary.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 事件总线: screens register here and receive {@link MessageEvent}s on their @Subscribe methods.
 */
public class EventManager {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unRegister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(int type) {
        post(new MessageEvent(type));
    }

    public static void post(MessageEvent event) {
        EventBus.getDefault().post(event);
    }
}
