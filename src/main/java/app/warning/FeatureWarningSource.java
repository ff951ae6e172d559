package app.warning;

import java.util.List;

import rx.Observable;

/**
 * Provides warning lists as an observable. clear() resets whatever this source holds.
 */
public interface FeatureWarningSource {
    void clear();

    Observable<List<FeatureWarning>> observeWarnings();
}
