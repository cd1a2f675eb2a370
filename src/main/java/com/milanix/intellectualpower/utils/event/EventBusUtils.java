/*
 * Static wrappers over the default EventBus instance, so every caller shares one bus. Subscribers
 * register to receive posts and unregister to stop.
 */
package com.milanix.intellectualpower.utils.event;

import org.greenrobot.eventbus.EventBus;

/**
 * @描述 EventBus 封装
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        // EventBus throws if the subscriber's class has no @Subscribe methods.
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
