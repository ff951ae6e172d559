/*
 * Pairs a SegmentUIState stream with a setter for the status.
 */
package app.dashboard.segment;

import rx.Observable;

public interface StatusSource {
    Observable<SegmentUIState> statusStream();

    void setStatus(SegmentUIState segmentUIState);
}
