/*
 * Source of VpnState updates, delivered as an rx Observable.
 */
package feature.gate;

import vpn.VpnState;

import rx.Observable;

public interface UpdateSource {
    Observable<VpnState> observeUpdates();
}
