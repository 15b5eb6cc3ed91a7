/*
 * Receives an event by its id, with its parameters serialized as a JSON string.
 */
package com.belbevo.sdk.channel;

public interface ChannelEventListener {

    void onEvent(String eventId, String paramsJson);
}
