package features;

import rx.Observable;

/**
 * A group of features that is on or off for this device and account: isEnabled gives its state
 * now, observeEnabled its state now and each change.
 */
public interface FeatureGroup {
    boolean isEnabled();

    Observable<Boolean> observeEnabled();
}
