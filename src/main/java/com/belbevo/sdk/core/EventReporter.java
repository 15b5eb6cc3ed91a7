package com.belbevo.sdk.core;

import com.belbevo.sdk.util.Logger;

/**
 * 渠道事件上报
 */
public class EventReporter {

    private static final String TAG = Logger.makeLogTag("EventReporter");

    /**
     * No return value or callback, so callers get no signal of delivery.
     */
    public static void onEvent(String eventId, String paramsJson) {
        // ApiClient has no event endpoint, so the event is only logged here.
        Logger.d(TAG, "onEvent: id: %s, params: %s", eventId, paramsJson);
    }
}
