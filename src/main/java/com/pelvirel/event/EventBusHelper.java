package com.pelvirel.event;

import android.content.Context;

import com.pelvirel.ui.generalorder.OrderRefreshSubscriber;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the app's screens through EventBus that something they show has changed on the server.
 */
public class EventBusHelper {
    private static EventBusHelper instance;

    private EventBusHelper() {
        EventBus.getDefault().register(new OrderRefreshSubscriber());
    }

    public static synchronized EventBusHelper getInstance() {
        if (instance == null) {
            instance = new EventBusHelper();
        }
        return instance;
    }

    /** An order changed (paid, closed...): the order lists load again when they show next. */
    public void refresh(Context context) {
        EventBus.getDefault().post(new RefreshEvent(context.getClass().getSimpleName()));
    }
}
