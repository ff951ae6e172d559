package feature;

import features.FeatureGroup;
import rx.Observable;

/**
 * A feature group whose state follows a stream built from settings or configuration: isEnabled
 * reads the stream's current value, observeEnabled gives it and each change.
 */
public final class ObservableFeatureGroup implements FeatureGroup {
    private final Observable<Boolean> enabled;

    public ObservableFeatureGroup(Observable<Boolean> enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return enabled.toBlocking().first();
    }

    @Override
    public Observable<Boolean> observeEnabled() {
        return enabled.distinctUntilChanged();
    }
}
