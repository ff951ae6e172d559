package app.device;

import rx.Observable;

/**
 * Contract for controlling audio mute state.
 *
 */
public interface MuteController {

    /**
     * Enable or disable audio mute.
     *
     * @param mute  flag indicating if device should be muted
     */
    void setMuted(boolean mute);

    void reset();

    /**
     * Has the same signature as Refreshable.refresh, although this interface does not extend
     * Refreshable.
     */
    void refresh();

    /**
     * Observe mute state.
     *
     * @return mute state emitter
     */
    Observable<Boolean> observeMuted();
}
