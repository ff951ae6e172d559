/*
 * Exposes SegmentUIState values to subscribers as an Observable stream.
 */
package app.dashboard.segment;

import rx.Observable;

public interface StatusObservable {
    Observable<SegmentUIState> observeStatus();
}
