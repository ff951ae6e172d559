/*
 * Supplies a stream of dashboard segment states built from an identity state.
 */
package app.alerts;

import app.dashboard.segment.SegmentUIState;

import rx.Observable;

public interface AlertSource {
    Observable<SegmentUIState> observeAlerts(MyIdentityState myIdentityState);
}
