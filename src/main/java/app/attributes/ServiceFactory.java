/*
 * Provider that builds one of three objects from the same nine injected providers, chosen by the
 * selector fixed at construction: 0 gives TextAnalyticsAttributesImpl, 1 gives
 * SpamTextPermissionTracker, and any other value gives MasterKeySetupViewModel. Each call to get
 * resolves the providers again and returns a new instance. The field names fit only the selector-0
 * wiring; for the other selectors each slot is cast to a different type, so the providers passed
 * must match that selector's constructor or get throws ClassCastException.
 */
package app.attributes;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.BatteryManager;

import accounts.AccountProvider;
import config.BuildInfo;
import javax.inject.Provider;
import features.FeatureGroup;
import app.device2.PermissionChecker;
import app.analytics6.Reporter;
import app.welviro.SpamTextPermissionTracker;
import storage.DeviceProvider;
import storage.StorageProvider;
import app.reactive.ValueSubject;

import com.peltara.plugin.location.internal.MasterKeySetupViewModel;

import kotlinx.coroutines.CoroutineDispatcher;

import rx.Observable;
import rx.Scheduler;

public final class ServiceFactory
implements Provider {
    /**
     * Fixed per instance; every value other than 0 and 1 takes the default branch.
     */
    public final int selector;
    public final Provider contextProvider;
    public final Provider preferencesProvider;
    public final Provider apiProvider;
    public final Provider subjectProvider;
    public final Provider stateSubjectProvider;
    public final Provider secondPreferencesProvider;
    public final Provider schedulerProvider;
    public final Provider observableProvider;
    public final Provider dispatcherProvider;

    /**
     * The selector comes last; get reads the nine providers by position, so swapping two arguments
     * changes which constructor parameter each one feeds.
     */
    public ServiceFactory(Provider contextProvider, Provider preferencesProvider, Provider apiProvider, Provider subjectProvider, Provider stateSubjectProvider, Provider secondPreferencesProvider, Provider schedulerProvider, Provider observableProvider, Provider dispatcherProvider, int selector) {
        this.selector = selector;
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.apiProvider = apiProvider;
        this.subjectProvider = subjectProvider;
        this.stateSubjectProvider = stateSubjectProvider;
        this.secondPreferencesProvider = secondPreferencesProvider;
        this.schedulerProvider = schedulerProvider;
        this.observableProvider = observableProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    // The selector picks which of the three bindings this factory builds.
    @Override
    public Object get() {
        int n = selector;
        switch (n) {
            default: {
                // Selector 2 or -1, for example, lands here, and contextProvider must then supply
                // an AccountProvider rather than a Context.
                return new MasterKeySetupViewModel((AccountProvider)contextProvider.get(), (StorageProvider)preferencesProvider.get(), (PermissionChecker)apiProvider.get(), (DeviceProvider)subjectProvider.get(), (BuildInfo)stateSubjectProvider.get(), (SharedPreferences)secondPreferencesProvider.get(), (FeatureGroup)schedulerProvider.get(), (Application)observableProvider.get(), (BatteryManager)dispatcherProvider.get());
            }
            case 1: {
                return new SpamTextPermissionTracker((PermissionChecker)contextProvider.get(), (Observable)preferencesProvider.get(), (SharedPreferences)apiProvider.get(), (ValueSubject)subjectProvider.get(), (ValueSubject)stateSubjectProvider.get(), (ValueSubject)secondPreferencesProvider.get(), (Scheduler)schedulerProvider.get(), (Observable)observableProvider.get(), (Scheduler)dispatcherProvider.get());
            }
            // Case 0 has no body and leaves the switch, reaching the return below.
            case 0: 
        }
        // stateSubjectProvider is passed as a Provider rather than resolved, so its value is not
        // obtained during this call.
        return new TextAnalyticsAttributesImpl((Context)contextProvider.get(), (SharedPreferences)preferencesProvider.get(), (Reporter)apiProvider.get(), (ValueSubject)subjectProvider.get(), stateSubjectProvider, (SharedPreferences)secondPreferencesProvider.get(), (Scheduler)schedulerProvider.get(), (Scheduler)observableProvider.get(), (CoroutineDispatcher)dispatcherProvider.get());
    }
}
