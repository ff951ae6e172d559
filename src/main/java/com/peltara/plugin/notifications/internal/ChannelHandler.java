/*
 * Extends intent handling with a callback that receives a notification channel id.
 */
package com.peltara.plugin.notifications.internal;

public interface ChannelHandler extends IntentHandler {

    void handleChannel(String channelId);
}
