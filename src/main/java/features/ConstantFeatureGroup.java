package features;

import rx.Observable;

/**
 * A feature group whose state is settled when it is made (a group that is always on, one that no
 * session has, a carrier check done once): isEnabled gives that state, observeEnabled emits it once.
 */
public final class ConstantFeatureGroup implements FeatureGroup {
    private final boolean enabled;

    public ConstantFeatureGroup(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public Observable<Boolean> observeEnabled() {
        return Observable.just(enabled);
    }
}
