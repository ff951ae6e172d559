/*
 * Builds one of four objects each time get() is called, chosen by the index fixed at construction.
 * The seven provider fields act as positional slots. Each branch calls get() on them and casts the
 * results to the parameter types its constructor expects, so the type a slot must supply depends
 * on the index. A provider that yields another type makes get() throw ClassCastException. Nothing
 * is cached, and every call constructs a new instance.
 */
package dailycheckin;

import android.content.SharedPreferences;

import com.peltara.plugin.lmscommons.utils.UriResolver;
import com.peltara.policymanagerfeature.internal.PolicyManagerFeatureManager;

import rx.Observable;

import account2.AccountSettingsProvider;
import app.calls.CallsApi;
import app.dashboard3.AnnouncementState;
import app.dashboard3.DashboardUpgradeChecker;
import app.device2.SdkVersion;
import app.ota.OtaStorage;
import app.security.event.ResourceVerifier;
import app.security.event.ScanThreadMonitor;
import app.threats.AppIconProvider;
import app.threats.AppInfoProvider;
import app.time.RelativeTimeFormatter;
import app.analytics8.AnalyticsHelper;
import app.pelnolio.PelnoLioGate;
import subjects.AuthDataSubject;
import features.FeatureGroup;
import dagger.internal.Factory;
import inject.Providers;
import policy.PolicySource;
import scheduler.api.JobStoreProvider;
import util.provider.Provider;

public final class PolicyManagerFactory implements Factory {
    /**
     * 0, 1 and 2 pick the first three branches, and every other value, negatives included, builds
     * the PolicyManagerFeatureManager.
     */
    public final int index;

    /**
     * appProvider must yield an AccountSettingsProvider for indexes 0 and 1, a ResourceVerifier
     * for 2 and an OtaStorage otherwise.
     */
    public final Provider appProvider;
    public final Provider jobsProvider;
    public final Provider componentProvider;
    public final Provider settingsProvider;
    public final Provider cacheProvider;
    public final Provider preferencesProvider;
    public final Provider schedulerProvider;

    /**
     * The index comes last, after the seven providers in slot order.
     */
    public PolicyManagerFactory(final Provider appProvider,
                                final Provider jobsProvider,
                                final Provider componentProvider,
                                final Provider settingsProvider,
                                final Provider cacheProvider,
                                final Provider preferencesProvider,
                                final Provider schedulerProvider,
                                final int index) {
        this.index = index;
        this.appProvider = appProvider;
        this.jobsProvider = jobsProvider;
        this.componentProvider = componentProvider;
        this.settingsProvider = settingsProvider;
        this.cacheProvider = cacheProvider;
        this.preferencesProvider = preferencesProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public final Object get() {
        Object providedObject = null;

        switch (index) {
            case 0:
                // Here cacheProvider supplies an AnalyticsHelper and preferencesProvider a
                // SharedPreferences, so slot names do not describe the values they carry.
                providedObject = new DailyCheckInTask((AccountSettingsProvider) appProvider.get(), (JobStoreProvider) jobsProvider.get(), (ConfigHolder) componentProvider.get(), (SettingsSource) settingsProvider.get(), (AnalyticsHelper) cacheProvider.get(), (SharedPreferences) preferencesProvider.get(), (rx.Scheduler) schedulerProvider.get());
                break;
            case 1:
                // cacheProvider and preferencesProvider are both cast to rx.Scheduler, so swapping
                // them would still pass the casts and hand the two schedulers to the constructor
                // in the other order.
                providedObject = new DashboardUpgradeChecker((AccountSettingsProvider) appProvider.get(), (Observable) jobsProvider.get(), (CallsApi) componentProvider.get(), (PelnoLioGate) settingsProvider.get(), (rx.Scheduler) cacheProvider.get(), (rx.Scheduler) preferencesProvider.get(), (AnnouncementState) schedulerProvider.get());
                break;
            case 2:
                // preferencesProvider is passed through Providers.wrap instead of having get()
                // called, so no value is fetched from it in this branch.
                providedObject = new AppInfoProvider((ResourceVerifier) appProvider.get(), (ScanThreadMonitor) jobsProvider.get(), (UriResolver) componentProvider.get(), (AppIconProvider) settingsProvider.get(), (RelativeTimeFormatter) cacheProvider.get(), Providers.wrap(preferencesProvider), (Observable) schedulerProvider.get());
                break;
            default: {
                // Values are fetched one per slot, in slot order, before the constructor runs, so
                // a failing cast stops before the remaining providers are called.
                OtaStorage otaStorage = (OtaStorage) appProvider.get();
                FeatureGroup featureGroup = (FeatureGroup) jobsProvider.get();
                rx.Scheduler scheduler = (rx.Scheduler) componentProvider.get();
                JobStoreProvider jobStoreProvider = (JobStoreProvider) settingsProvider.get();
                // fetched but not passed to the manager
                PolicySource policySource = (PolicySource) cacheProvider.get();
                AuthDataSubject authDataSubject = (AuthDataSubject) preferencesProvider.get();
                SdkVersion sdkVersion = (SdkVersion) schedulerProvider.get();
                providedObject = new PolicyManagerFeatureManager(otaStorage, featureGroup, scheduler, jobStoreProvider, authDataSubject, sdkVersion);
                break;
            }
        }
        // Every branch assigns a newly constructed object, so the initial null is never returned.
        return providedObject;
    }
}
