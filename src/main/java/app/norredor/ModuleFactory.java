/*
 * A Dagger factory builds one of seven objects, chosen by the id fixed at construction: ids 0 to 5
 * each pick one class, and every other id builds an AppStartupTask. All cases share the same four
 * provider slots by position, and each case casts them to its own constructor types. Each get call
 * reads the providers and returns a new instance.
 */
package app.norredor;

import android.app.Application;
import android.content.SharedPreferences;

import analytics.events.AccountChangeEvents;
import app.config4.ComponentConfig;
import config.ConfigOverrides;
import config.ConfigSource;
import app.device2.ConnectivityHelper;
import app.device2.PackageHelper;
import devicemetadata.PreloadVersionProvider;
import app.entitlement4.EntitlementPolicy;
import features.FeatureGroup;
import app.config6.FeatureStore;
import app.account2.FeaturesFetcherProvider;
import app.account2.FeaturesUpdater;
import scheduler.api.JobStoreProvider;
import app.listener3.MessageCallback;
import app.preferences.SettingsStore;
import preferencesource.PreferenceSource;
import app.premium4.AccountStateManager;
import provisioning3.ProvisioningStorage;
import premium.provisioning.ProvisioningStateProvider;
import app.refreshtoken.TokenExpiryChecker;
import app.relay.NorbeVioLauncher;
import vellalio.VellaLioCallback;
import vellalio.VellaLioListener;
import sms.spamfilter.SpamTextTaskProviderFactory;
import sms.spamfilter.RalvetixRTTaskExecutorImpl;
import app.startup4.AppStartupTask;

import com.peltara.plugin.location.internal.LocationService;
import com.peltara.plugin.location.internal.LocationSettings;
import com.peltara.plugin.location.internal.ObjectSetHolder;

import rx.Scheduler;

public final class ModuleFactory implements dagger.internal.Factory {
    /**
     * Chooses the branch in get; ids 0 to 5 are matched explicitly, and anything else falls
     * through to the default.
     */
    public final int id;
    // field names follow case 4; the other cases reuse the same slots
    public final javax.inject.Provider contextProvider;
    public final javax.inject.Provider clientProvider;
    public final javax.inject.Provider settingsProvider;
    public final javax.inject.Provider applicationProvider;

    /**
     * Each provider must yield the type that the chosen case casts it to, or get throws a
     * ClassCastException.
     */
    public ModuleFactory(javax.inject.Provider contextProvider, javax.inject.Provider clientProvider, javax.inject.Provider settingsProvider, javax.inject.Provider applicationProvider, int id) {
        this.id = id;
        this.contextProvider = contextProvider;
        this.clientProvider = clientProvider;
        this.settingsProvider = settingsProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                // Here contextProvider carries an EntitlementPolicy and applicationProvider
                // carries AccountChangeEvents, so the slot names do not match this case.
                return new ProvisioningBanner((EntitlementPolicy) this.contextProvider.get(), (ProvisioningStateProvider) this.clientProvider.get(), (ProvisioningStorage) this.settingsProvider.get(), (AccountChangeEvents) this.applicationProvider.get());
            case 1:
                // This case passes the applicationProvider object itself rather than a value
                // fetched from it, so no get call happens on that slot here.
                return new RalvetixRTTaskExecutorImpl((JobStoreProvider) this.contextProvider.get(), (SpamTextTaskProviderFactory) this.clientProvider.get(), (TokenExpiryChecker) this.settingsProvider.get(), this.applicationProvider);
            case 2: {
                Object companion = ComponentConfig.Companion;
                ConnectivityHelper connectivityHelper = (ConnectivityHelper) this.contextProvider.get();
                ConfigSource configSource = (ConfigSource) this.clientProvider.get();
                MessageCallback messageCallback = (MessageCallback) this.settingsProvider.get();
                ConfigOverrides configOverrides = (ConfigOverrides) this.applicationProvider.get();
                return new ComponentConfig(configSource, messageCallback);
            }
            case 3: {
                Object companion = FeaturesUpdater.Companion;
                // FeaturesUpdater receives the four slot values in order: fetcher provider,
                // feature store, account state manager and settings store.
                return new FeaturesUpdater((FeaturesFetcherProvider) this.contextProvider.get(), (FeatureStore) this.clientProvider.get(), (AccountStateManager) this.settingsProvider.get(), (SettingsStore) this.applicationProvider.get());
            }
            case 4:
                // This case matches the field names: preference source, shared preferences,
                // package helper and application.
                return new PreloadVersionProvider((PreferenceSource) this.contextProvider.get(), (SharedPreferences) this.clientProvider.get(), (PackageHelper) this.settingsProvider.get(), (Application) this.applicationProvider.get());
            case 5: {
                Object companion = LocationService.Companion;
                // The Application comes from contextProvider here, while applicationProvider holds
                // LocationSettings.
                return new LocationService((Application) this.contextProvider.get(), (NorbeVioLauncher) this.clientProvider.get(), (ObjectSetHolder) this.settingsProvider.get(), (LocationSettings) this.applicationProvider.get());
            }
            default:
                // Every id outside 0 to 5, negative values included, builds an AppStartupTask.
                return new AppStartupTask((VellaLioCallback) this.contextProvider.get(), (VellaLioListener) this.clientProvider.get(), (Scheduler) this.settingsProvider.get(), (FeatureGroup) this.applicationProvider.get());
        }
    }
}
