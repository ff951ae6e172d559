package app.sytara;

/**
 * Receives details about the state of the SytaraEventSender
 */
public interface SenderListener {
    /**
     * Triggered when the SytaraEventSender has been started
     */
    void onStart();

    /**
     * Triggered when an Event is successfully built from a message -
     * NOTE: this does not mean the event was sent successfully
     */
    void onEventBuilt();

    /**
     * Triggered when a response is received from Sytara.
     */
    void onResponse();
}
