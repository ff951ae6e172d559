/*
 * Rx streams of stored breaches, vendor application notices and the last update time.
 */
package breach3;

import app.breach2.BreachNotice;
import app.breach2.BreachServicesInteractor;

import java.util.Date;
import java.util.List;

import rx.Observable;

public interface BreachStore {

    Observable<List<BreachServicesInteractor>> getBreaches();
    Observable<List<BreachNotice>> getVendorApplications();
    Observable<Date> observeLastUpdated();
}
