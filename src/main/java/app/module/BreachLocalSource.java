/*
 * Breach service backed by the repository that keeps the app subscriptions in memory.
 * fetchBreaches loads them from the repository on the first success and then serves copies.
 * submitBreaches replaces them when the repository finds no failure reason. fetchBreachesFor asks
 * the repository for one vendor's breaches each time. Each observable does its work anew per
 * subscription, and every refused or offline case ends in BreachRequestException.
 */
package app.module;

import android.app.Application;

import breach3.BreachRemoteService;

import app.breach2.AppSubscriptionBase;
import app.breach2.AppSubscriptionResult;
import app.breach2.Breach;
import app.breach2.BreachFailureReason;
import app.breach2.BreachRepository;
import app.breach2.BreachRetrieverResult;

import com.att.mobilesecurity.R;
import com.peltara.breachreportcore.BreachRequestException;
import com.peltara.shaded.slf4j.Logger;

import app.device2.ConnectivityHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.peltara.shaded.slf4j.LoggerFactory;

import rx.Observable;

public final class BreachLocalSource implements BreachRemoteService {
    /**
     * Null until a fetch stores the repository's list; submitBreaches replaces it with a copy of
     * an accepted list.
     */
    public List<AppSubscriptionBase> subscriptions;
    public final Logger logger;
    public final ConnectivityHelper connectivityHelper;
    public final BreachRepository repository;
    public final Application application;

    public BreachLocalSource(ConnectivityHelper connectivityHelper, BreachRepository breachRepository, Application application) {
        this.logger = LoggerFactory.getLogger(BreachLocalSource.class.getName());
        this.connectivityHelper = connectivityHelper;
        this.repository = breachRepository;
        this.application = application;
    }

    @Override
    public final Observable<Void> submitBreaches(List<AppSubscriptionBase> subscriptionsList) {
        // A refused list leaves the kept subscriptions as they were; an accepted one replaces them.
        return Observable.fromCallable(() -> {
            // The repository judges the whole list, and any reason other than NONE refuses it.
            if (repository.determineFailureReason(subscriptionsList) != BreachFailureReason.NONE) {
                throw new BreachRequestException(null, null);
            }
            // The accepted list is copied, so the caller changing it later does not touch the kept
            // subscriptions.
            subscriptions = new ArrayList<>(subscriptionsList);
            return null;
        });
    }

    @Override
    public final Observable<List<AppSubscriptionBase>> fetchBreaches() {
        return Observable.fromCallable(() -> {
            // Subscriptions are fetched once and then kept. No network, or a failure reason other
            // than NONE, throws and leaves them null, so the next call fetches again.
            if (subscriptions == null) {
                // Connectivity is checked only while nothing is kept; once subscriptions are held
                // they are served offline too.
                if (!connectivityHelper.isNetworkConnected()) {
                    throw new BreachRequestException(null, null);
                }
                AppSubscriptionResult result = repository.getAppSubscriptions();
                if (result.breachFailureReason != BreachFailureReason.NONE) {
                    throw new BreachRequestException(null, null);
                }
                subscriptions = result.appSubscriptionList;
            }
            // Returns a copy, so callers changing the list never alter the kept one.
            return new ArrayList<>(subscriptions);
        });
    }

    @Override
    public final Observable<List<Breach>> fetchBreachesFor(String vendorName) {
        return Observable.fromCallable(() -> {
            if (!connectivityHelper.isNetworkConnected()) {
                throw new BreachRequestException(null, null);
            }
            // The history length comes from an integer resource and is passed together with the
            // current date.
            int historyLength = application.getResources().getInteger(R.integer.breach_history_six_months);
            BreachRetrieverResult result = repository.retrieveBreaches(vendorName, new Date(), historyLength);
            if (result.breachFailureReason != BreachFailureReason.NONE) {
                throw new BreachRequestException(null, null);
            }
            // The result's list is emitted as it is, without the copy that fetchBreaches makes.
            return result.breachList;
        });
    }

}
