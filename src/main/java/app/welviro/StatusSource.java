/*
 * Exposes protection states as an Observable stream.
 */
package app.welviro;

import app.dashboard.segment.ProtectionState;

import rx.Observable;

public interface StatusSource {
    Observable<ProtectionState> observeStatus();
}
