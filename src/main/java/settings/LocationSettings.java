package settings;

import rx.Observable;

/**
 * Whether the device's location setting is on, now and as it changes.
 */
public interface LocationSettings {
    boolean isEnabled();

    Observable<Boolean> observeEnabledState();
}
