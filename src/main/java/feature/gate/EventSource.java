/*
 * Source of PermissionState updates, delivered as an rx Observable.
 */
package feature.gate;

import vpn.PermissionState;

import rx.Observable;

public interface EventSource {
    Observable<PermissionState> observeEvents();
}
