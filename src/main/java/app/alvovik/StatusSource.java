/*
 * Reads the feature status once or continuously, and toggles the feature.
 */
package app.alvovik;

import rx.Observable;
import rx.Single;

public interface StatusSource {
    Single<FeatureStatus> statusSubject();

    Observable<FeatureStatus> observeStatus();

    void setFeatureEnabled(boolean enabled);
}
