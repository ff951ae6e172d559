package app.alvovik;

import rx.Observable;
import rx.p_2;

/**
 * Exposes the feature status as a subject and as an observable, and switches the feature on or
 * off.
 */
public interface StatusSource {
    p_2<FeatureStatus> statusSubject();

    Observable<FeatureStatus> observeStatus();

    void setFeatureEnabled(boolean enabled);
}
