/*
 * Callback interface that receives one MessageData per onEvent call.
 */
package app.provider;

import app.spamfilter.MessageData;

public interface Listener {
    void onEvent(MessageData messageData);
}
