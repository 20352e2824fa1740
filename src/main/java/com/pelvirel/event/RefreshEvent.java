package com.pelvirel.event;

/**
 * The event of EventBusHelper.refresh: the screen that changed something.
 */
public class RefreshEvent {
    public final String source;

    public RefreshEvent(String source) {
        this.source = source;
    }
}
