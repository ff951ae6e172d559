/*
 * Rx calls that submit subscriptions, fetch all subscriptions, or fetch the breaches for one
 * package name.
 */
package breach3;

import app.breach2.AppSubscriptionBase;
import app.breach2.Breach;

import java.util.List;

import rx.Observable;

public interface BreachRemoteService {

    Observable<Void> submitBreaches(List<AppSubscriptionBase> packages);
    Observable<List<AppSubscriptionBase>> fetchBreaches();
    Observable<List<Breach>> fetchBreachesFor(String packageName);
}
