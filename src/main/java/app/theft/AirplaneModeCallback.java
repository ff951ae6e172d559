/*
 * Wraps a captured airplane-mode state as an Action1 that casts its argument to MuteController and
 * passes that state to setMuted.
 */
package app.theft;

import app.device.MuteController;

import app.rx.functions.Action1;

public final class AirplaneModeCallback implements Action1 {

    public final boolean airplaneModeOn;

    public AirplaneModeCallback(boolean airplaneModeOn) {
        this.airplaneModeOn = airplaneModeOn;
    }

    @Override
    public final void call(Object o) {
        ((MuteController) o).setMuted(airplaneModeOn);
    }
}
