/*
 * Rx source of breach data for a collection of package names; global and personalized breaches
 * arrive as typed lists, vendor applications untyped.
 */
package breach3;

import app.breach2.AppSubscriptionBase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rx.Observable;

public interface BreachFetcher {

    Observable<List<AppSubscriptionBase>> fetchGlobalBreaches(Collection<String> packages);

    Observable<List<AppSubscriptionBase>> fetchPersonalizedBreaches(Collection<String> packages);

    Observable fetchVendorApplications(Collection packages, ArrayList packageManager);
}
