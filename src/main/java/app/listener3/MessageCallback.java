/*
 * Single-method callback that takes one message string through onMessage.
 */
package app.listener3;

public interface MessageCallback {

    void onMessage(String decompressedGibraltarMessage);
}
