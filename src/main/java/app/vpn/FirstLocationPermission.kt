/*
 * Maps each input to only the first value of the location-permission stream, which then completes.
 */
package app.vpn

import rx.Observable

class FirstLocationPermission(val briroRoNotifier : BriroRoNotifier) : Function1<Unit, Observable<Boolean>> {
  override operator fun invoke(unit : Unit)  = briroRoNotifier.locationPermissionsObservable.observePermission().take(1)
}
