/*
 * MapFunction over BreachManager with three jobs picked by mode. Mode 0 builds the combined breach
 * data for a list of vendor guids from three sources joined by DelegatingCallback. Mode 1 compares
 * a catalogue date with the date stored under vendorManifestModifiedDate. Other modes map one
 * vendor's accounts to VendorApplication values through BreachMapFunc. ManagerStateFunc,
 * BreachCompareFunc and this class create one another's instances to form the refresh pipeline.
 */
package app.module;

import android.content.SharedPreferences;

import breachapi.BreachRepository;

import app.breach2.BreachAccount;

import app.callbacks5.DelegatingCallback;

import functions.MapFunction;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

import app.di.providers.ObjectFunction;

import rx.Observable;

import state.ResultMapper;

import vpn.CallbackDispatcher;

/**
 * Multi-purpose function used across the BreachManager pipeline.
 * mode 0: combine global applications, vendor accounts and vendor applications
 * mode 1: last-sync-date comparison predicate
 * other modes: vendor applications of the given vendor
 */
public final class BreachLoadFunc implements MapFunction {
    public final int mode;
    public final BreachManager manager;

    public BreachLoadFunc(BreachManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final Object call(Object arg) {
        int mode = this.mode;
        BreachManager that = this.manager;
        switch (mode) {
            case 0:
                {
                    List vendorAccounts = (List) arg;
                    // BreachMatchFunc mode 0 keeps only global breaches whose vendor guid is not
                    // in vendorAccounts.
                    Observable globalApplication = that.vendorSource.fetchBreachesFor("global").flatMap(new ObjectFunction(5))
                            .filter(new BreachMatchFunc(vendorAccounts, 0));
                    Observable globalApplicationScheduled = globalApplication.toList().subscribeOn(that.scheduler);
                    Observable userVendorAccounts = rx.internal.util.ScalarSynchronousObservable.create(vendorAccounts);
                    BreachRepository remoteSource = that.remoteSource;
                    // combineLatest needs one emission from each of the three sources, so a source
                    // that completes empty or fails leaves no combined result.
                    return Observable.combineLatest(globalApplicationScheduled,
                            userVendorAccounts.map(new CallbackDispatcher(remoteSource, 2)).flatMap(new BreachCompareFunc(that, 1)),
                            Observable.from(vendorAccounts).flatMap(new BreachLoadFunc(that, 2)).filter(new ResultMapper(5))
                                    .toList(),
                            new DelegatingCallback(that));
                }
            case 1:
                {
                    Date lastSyncDate = (Date) arg;
                    SharedPreferences sharedPreferences2 = that.preferences;
                    String lastSyncDateKey = "vendorManifestModifiedDate";
                    // A missing key gives new Date(0L).
                    Date date3 = new Date(sharedPreferences2.getLong(lastSyncDateKey, 0L));
                    boolean manifestModified = that.remoteSource.isUpdatedBetween(lastSyncDate, date3);
                    // The result is negated: true when isUpdatedBetween reports no update between
                    // the two dates.
                    return !manifestModified;
                }
            default:
                {
                    String vendorName = (String) arg;
                    BreachRepository remoteSource = that.remoteSource;
                    // The logo URL is looked up once per vendor and shared by every
                    // VendorApplication built for that vendor's accounts.
                    String logoUrl = remoteSource.getLogoUrl(vendorName);
                    // BreachMapFunc mode 0 marks an application installed when the account's
                    // username is in the manager's vendorNames.
                    List<BreachAccount> userAccounts = remoteSource.getVendorsFor(vendorName);
                    // CollectionUtils treats null like an empty list, so a vendor without accounts
                    // skips the mapping and yields EmptyObservableHolder.instance().
                    return !CollectionUtils.isNotEmpty(userAccounts)
                            ? rx.internal.operators.EmptyObservableHolder.instance()
                            : Observable.from(userAccounts)
                            .map(new BreachMapFunc(that, logoUrl, vendorName));
                }
        }
    }
}
