/*
 * Builds one of eight object types on demand from seven positional providers, choosing the type by
 * factoryIndex: 0 to 6 select a specific class, and any other value builds a
 * PermissionsPostUpdateChecker. Each get() call asks all seven providers for a value at that
 * moment, casts each value to the type its slot expects and passes the values to a new instance.
 * Case 0 takes a BreachRepository2 in its fourth slot, which is the type ModuleFactory builds for
 * its own index 0.
 */
package app.breach4;

import android.content.SharedPreferences;

import account2.AccountSettingsProvider;
import app.account2.DowngradeTracker;
import app.analytics.AnalyticsListener;
import app.analytics.AnalyticsTracker;
import breach3.BreachObserver;
import app.breach6.BreachStore;
import app.config2.BuildInfo2;
import app.config5.TimeProvider;
import app.config5.VpnConfigUpdateScheduler;
import app.device2.PermissionChecker;
import app.device2.SdkVersion;
import app.device2.StorageAccessChecker;
import app.events3.PlanChargesProvider;
import features.FeatureGroup;
import app.forcedupdate2.UpdateStatusSource;
import app.prefs.PreferenceStore;
import app.premium4.AccountStateManager;
import app.state4.StateSource;
import app.storage.ExternalStoragePermissionController;
import app.storage.PermissionHolder;
import app.reactive.ValueSubject;
import app.util.DateFormatter;
import startup.PermissionsPostUpdateChecker;
import scheduler.api.JobStoreProvider;
import premium.provisioning.PremiumActivationService;
import premium.provisioning.PremiumStatusStore;
import identity.data.DocumentStore;
import com.google.firebase.FirebaseApp;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import com.peltara.acron.scheduler.internal.InternalTaskScheduler;
import com.peltara.analyticsfeature.internal.StatsReporter;
import com.peltara.plugin.att.vpn.embedded.VpnProfileStore;
import com.peltara.shaded.slf4j.Logger;

import java.text.SimpleDateFormat;

import rx.Observable;

/**
 * DI factory that builds one of several services, selected by {@code factoryIndex}.
 */
public final class ServiceFactory implements ro0.d_2 {

    /**
     * Final, so each instance always builds the same type. There is no range check, and any value
     * other than 0 to 6 selects the default branch.
     */
    public final int factoryIndex;
    /**
     * The slots have no fixed meaning of their own. The type each provider must yield is set by
     * the case that factoryIndex selects, and a mismatch shows up as a ClassCastException inside
     * get().
     */
    public final javax.inject.Provider firstDependency;
    public final javax.inject.Provider secondDependency;
    public final javax.inject.Provider thirdDependency;
    public final javax.inject.Provider fourthDependency;
    public final javax.inject.Provider fifthDependency;
    public final javax.inject.Provider sixthDependency;
    public final javax.inject.Provider seventhDependency;

    /**
     * Takes the providers in slot order and the index last. Some cases have two slots of the same
     * type, such as two Observables in case 4 and two FeatureGroups in case 5. Those slots are
     * told apart only by position, so swapping them would still compile and run, but with the
     * wrong values.
     */
    public ServiceFactory(javax.inject.Provider firstDependency, javax.inject.Provider secondDependency, javax.inject.Provider thirdDependency, javax.inject.Provider fourthDependency,
        javax.inject.Provider fifthDependency, javax.inject.Provider sixthDependency, javax.inject.Provider seventhDependency, int factoryIndex) {
        this.factoryIndex = factoryIndex;
        this.firstDependency = firstDependency;
        this.secondDependency = secondDependency;
        this.thirdDependency = thirdDependency;
        this.fourthDependency = fourthDependency;
        this.fifthDependency = fifthDependency;
        this.sixthDependency = sixthDependency;
        this.seventhDependency = seventhDependency;
    }

    @Override
    public final Object get() {
        int index = factoryIndex;
        javax.inject.Provider seventhDependency = this.seventhDependency;
        javax.inject.Provider sixthDependency = this.sixthDependency;
        javax.inject.Provider fifthDependency = this.fifthDependency;
        javax.inject.Provider fourthDependency = this.fourthDependency;
        javax.inject.Provider thirdDependency = this.thirdDependency;
        javax.inject.Provider secondDependency = this.secondDependency;
        javax.inject.Provider firstDependency = this.firstDependency;
        switch (index) {
            // Arguments are evaluated left to right, so the providers are queried in slot order
            // from first to seventh.
            case 0:
                return new BreachRepository((BreachObserver) firstDependency.get(), (app.breach3.BreachRepository) secondDependency.get(),
                    (BreachStore) thirdDependency.get(), (BreachRepository2) fourthDependency.get(), (DocumentStore) fifthDependency.get(),
                    (DateFormatter) sixthDependency.get(), (SimpleDateFormat) seventhDependency.get());
            // Slot six yields an rx Observable, and the raw cast leaves its element type
            // unchecked.
            case 1:
                return new PlanChargesProvider((PreferenceStore) firstDependency.get(), (PremiumStatusStore) secondDependency.get(),
                    (PremiumActivationService) thirdDependency.get(), (rx.Scheduler) fourthDependency.get(), (FeatureGroup) fifthDependency.get(),
                    (Observable) sixthDependency.get(), (Logger) seventhDependency.get());
            case 2:
                // The second and fourth providers are both cast to the same type, so only their
                // order tells them apart.
                return new jy.c_2((FirebaseApp) firstDependency.get(), (zx.b_2) secondDependency.get(),
                    (ay.e_2) thirdDependency.get(), (zx.b_2) fourthDependency.get(), (RemoteConfigManager) fifthDependency.get(),
                    (ly.a_2) sixthDependency.get(), (SessionManager) seventhDependency.get());
            case 3:
                // Slot seven supplies a boxed Long rather than a service. If that provider returns
                // null, the cast still passes and null reaches the constructor.
                return new StatsReporter((JobStoreProvider) firstDependency.get(), (InternalTaskScheduler) secondDependency.get(),
                    (AnalyticsTracker) thirdDependency.get(), (AnalyticsListener) fourthDependency.get(), (FeatureGroup) fifthDependency.get(),
                    (rx.Scheduler) sixthDependency.get(), (Long) seventhDependency.get());

            case 4:
                return new ExternalStoragePermissionController((rx.Scheduler) firstDependency.get(),
                    (Observable) secondDependency.get(), (PermissionHolder) thirdDependency.get(), (SdkVersion) fourthDependency.get(),
                    (StorageAccessChecker) fifthDependency.get(), (Observable) sixthDependency.get(), (ValueSubject) seventhDependency.get());

            case 5:
                // As in case 3, the last slot carries a plain value rather than a service, here a
                // String.
                return new DowngradeTracker((AccountStateManager) firstDependency.get(), (AccountSettingsProvider) secondDependency.get(),
                    (FeatureGroup) thirdDependency.get(), (FeatureGroup) fourthDependency.get(), (rx.Scheduler) fifthDependency.get(),
                    (AnalyticsListener) sixthDependency.get(), (String) seventhDependency.get());

            case 6:
                return new VpnConfigUpdateScheduler((JobStoreProvider) firstDependency.get(), (StateSource) secondDependency.get(),
                    (TimeProvider) thirdDependency.get(), (VpnProfileStore) fourthDependency.get(), (Observable) fifthDependency.get(),
                    (rx.Scheduler) sixthDependency.get(), (Logger) seventhDependency.get());

            // Reached for index 7 and for any other value outside 0 to 6. Its seventh slot yields
            // a String array.
            default:
                return new PermissionsPostUpdateChecker((UpdateStatusSource) firstDependency.get(), (SharedPreferences) secondDependency.get(),
                    (rx.Scheduler) thirdDependency.get(), (BuildInfo2) fourthDependency.get(), (PermissionChecker) fifthDependency.get(),
                    (AccountSettingsProvider) sixthDependency.get(), (String[]) seventhDependency.get());
        }
    }
}
