package app.theft;

import app.sytara.TheftEventType;

/**
 * Optional hook; DalmeRoService skips it when null and calls it after queuing each event.
 */
public interface DalmeRoCallback {

    /**
     * Invoked on theft alert occurrence.
     *
     * @param eventType type of the event that caused alert invocation.
     */
    void onDalmeRo(TheftEventType eventType);
}
