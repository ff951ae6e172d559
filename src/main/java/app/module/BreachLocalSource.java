package app.module;

import android.app.Application;

import breach3.BreachRemoteService;

import app.breach2.AppSubscriptionBase;
import app.breach2.Breach;
import breachmodel.BreachStore;

import callables.SubmitBreachesOnSubscribe;

import app.calllog.MultiTaskCallable;

import com.peltara.shaded.slf4j.Logger;

import app.device2.ConnectivityHelper;

import app.entitlement4.TaskCallable;

import java.util.List;

import com.peltara.shaded.slf4j.LoggerFactory;

import rx.Observable;

public final class BreachLocalSource implements BreachRemoteService {
    /**
     * Not set by the constructor, so it stays null until assigned.
     */
    public List<AppSubscriptionBase> subscriptions;
    public final Logger logger;
    public final ConnectivityHelper connectivityHelper;
    public final BreachStore repository;
    public final Application application;

    public BreachLocalSource(ConnectivityHelper connectivityHelper, BreachStore breachRepository, Application application) {
        this.logger = LoggerFactory.getLogger(BreachLocalSource.class.getName());
        this.connectivityHelper = connectivityHelper;
        this.repository = breachRepository;
        this.application = application;
    }

    @Override
    public final Observable<Void> submitBreaches(List<AppSubscriptionBase> subscriptionsList) {
        return Observable.fromCallable(new SubmitBreachesOnSubscribe(this, subscriptionsList, 1));
    }

    @Override
    public final Observable<List<AppSubscriptionBase>> fetchBreaches() {
        return Observable.fromCallable(new TaskCallable(this, 4));
    }

    @Override
    public final Observable<List<Breach>> fetchBreachesFor(String vendorName) {
        // The vendor name is passed on unchecked; null or empty names reach the task as given.
        return Observable.fromCallable(new MultiTaskCallable(this, vendorName, 5));
    }

}
