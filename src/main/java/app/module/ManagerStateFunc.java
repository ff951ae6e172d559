/*
 * MapFunction over BreachManager for the branching steps of the breach refresh pipeline. Each
 * branch reads the manager's sources, scheduler or currentBreaches and returns an Observable. The
 * rebuild work is handed to BreachLoadFunc and other functions, so the class keeps no state beyond
 * its mode and manager.
 */
package app.module;

import breachapi.BreachRepository;

import dailycheckin.ErrorHandler;

import functions.MapFunction;

import reports.BreachResultFunc;

import rx.Observable;
import rx.b_2$a;

import app.state.ValueMapper;

import vpn.CallbackDispatcher;

/**
 * Multi-purpose function used across the BreachManager pipeline.
 * mode 0: flag set -> refresh and rebuild the breaches; flag not set -> emit the current breaches
 * mode 1: flag set -> emit true; flag not set -> check the last update date
 * other modes: fetch the breaches of the given vendor
 */
public final class ManagerStateFunc implements MapFunction {
    public final int mode;
    public final BreachManager manager;

    public ManagerStateFunc(BreachManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final Object call(Object arg) {
        int mode = this.mode;
        BreachManager that = this.manager;
        Observable observable;
        switch (mode) {
            case 0:
                // The argument must be a Boolean; null throws NullPointerException on unboxing.
                boolean z = ((Boolean) arg).booleanValue();
                if (!z) {
                    // Emits the manager's current breaches, which are EMPTY_BREACHES until a build
                    // has stored a value; nothing is fetched.
                    observable = rx.internal.util.ScalarSynchronousObservable.create(that.currentBreaches);
                    break;
                } else {
                    // The catalogue refresh and the cache clear are each wrapped as a completable,
                    // the second subscribed on the manager's scheduler. The installed packages
                    // then pass through several functions, among them BreachLoadFunc mode 0, which
                    // builds the combined breach data.
                    rx.Completable[] orArray = new rx.Completable[2];
                    BreachRepository remoteSource = that.remoteSource;
                    Observable<Void> refreshed = remoteSource.refreshBreaches();
                    rx.Completable singleB = rx.Completable.fromObservable(refreshed);
                    rx.Scheduler scheduler = that.scheduler;
                    orArray[0] = singleB.g(scheduler);
                    Observable<Void> observable2 = remoteSource.clearCache();
                    orArray[1] = rx.Completable.fromObservable(observable2).subscribeOn(scheduler);
                    // After both completables finish, continue with the installed packages.
                    observable = rx.Completable.create(new rx.internal.operators.g_2(orArray)).andThen(that.localRepo.getInstalledPackages())
                            .z(new CallbackDispatcher(that, 1)).z(new ValueMapper(2)).z(new BreachLoadFunc(that, 0))
                            .z(new BreachResultFunc(that, 1)).s(new ErrorHandler(that, 27));
                    break;
                }
            case 1:
                boolean z2 = ((Boolean) arg).booleanValue();
                // True passes straight through as true, so the date lookup is skipped.
                if (z2) {
                    Boolean bool = Boolean.TRUE;
                    observable = rx.internal.util.ScalarSynchronousObservable.create(bool);
                    break;
                } else {
                    // Only a false flag reads the catalogue's last update date, and BreachLoadFunc
                    // mode 1 compares it with the stored one.
                    observable = that.remoteSource.lastUpdated().map(new BreachLoadFunc(that, 1));
                    break;
                }
            default:
                String vendorName = (String) arg;
                // BreachCompareFunc uses this once per vendor, and each fetch is subscribed on the
                // manager's scheduler.
                Observable vendorBreachesScheduled = that.vendorSource.fetchBreachesFor(vendorName).subscribeOn(that.scheduler);
                observable = vendorBreachesScheduled;
                break;
        }
        return observable;
    }
}
