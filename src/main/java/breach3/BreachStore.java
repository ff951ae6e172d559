package breach3;

import app.breach2.BreachNotice;
import app.breach2.BreachRecord;

import java.util.Date;
import java.util.List;

import rx.Observable;

/**
 * Stored breaches, vendor notices and last-update time, each as an rx Observable.
 */
public interface BreachStore {

    Observable<List<BreachRecord>> getBreaches();
    Observable<List<BreachNotice>> getVendorApplications();
    Observable<Date> observeLastUpdated();
}
