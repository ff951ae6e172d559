/*
 * Location source offering the last location directly and a stream of location updates as an rx
 * Observable.
 */
package location;

import android.location.Location;

import rx.Observable;

public interface LocationProvider2 {

    Location getLastLocation();

    Observable<Location> observeLocation();

}
