/*
 * Builds a LegacyMigrationInitializer from injected providers. get asks each provider for one
 * instance and passes them to the constructor. Nothing is cached, so each call yields a new
 * initializer over whatever the providers return at that time.
 */
package app.account2;

import android.app.Application;
import android.content.pm.PackageManager;

import com.peltara.evsaza.android.AndroidEvsazaDatastore;
import com.peltara.plugin.account.internal.FeaturesFetchManager;
import com.peltara.plugin.account.internal.deviceguid.DeviceGuidStore;
import com.peltara.plugin.account.internal.settings.AccountSettingsLegacyStorage;

import account2.AccountChangeRecord;
import account2.FlagsListener;
import app.config6.ConfigFeatureReader;
import app.config6.FeatureStore;
import javax.inject.Provider;
import features.FeatureGroup;
import app.launcher.RelayLauncherProvider;
import app.premium4.AccountStateManager;
import app.preferences.SettingsStore;
import app.relay.NorbeVioLauncher;
import app.system.PackageManagerProvider;
import rx.Observable;
import util.provider.InstanceProvider;

public final class LegacyMigrationInitializerFactory implements Provider {

    public final InstanceProvider<ConfigFeatureReader> configFeatureReaderProvider;
    public final InstanceProvider<FeatureStore> featureStoreProvider;
    public final InstanceProvider<FlagsListener> flagsListenerProvider;
    public final InstanceProvider<AccountStateManager> accountStateManagerProvider;
    public final InstanceProvider<AccountSettingsLegacyStorage> legacyStorageProvider;
    /**
     * Provides the group that, when off, lets legacy features be read even if features are already
     * stored.
     */
    public final InstanceProvider<FeatureGroup> featureGroupProvider;
    public final InstanceProvider<Application> applicationProvider;
    public final InstanceProvider<NorbeVioLauncher> launcherProvider;
    public final InstanceProvider<FeaturesFetchManager> featuresFetchManagerProvider;
    public final InstanceProvider<SettingsStore> settingsStoreProvider;
    public final InstanceProvider<DeviceGuidStore> deviceGuidStoreProvider;
    public final InstanceProvider<PackageManager> packageManagerProvider;
    public final InstanceProvider<AccountDependencies> dependenciesProvider;
    public final InstanceProvider<Observable<AccountChangeRecord>> accountChangeRecordsProvider;
    public final InstanceProvider<MigrationTriggers> migrationTriggersProvider;
    public final InstanceProvider<AndroidEvsazaDatastore> datastoreProvider;
    /**
     * Provides the group that gates both enqueueing and running the features and settings
     * migration. It has the same type as featureGroupProvider, so mixing them up still compiles.
     */
    public final InstanceProvider<FeatureGroup> lookoutGroupProvider;

    /**
     * Parameters are raw InstanceProvider types, so assigning them to the typed fields is
     * unchecked. A provider of the wrong type is only caught when get assigns its result, as a
     * ClassCastException. The launcher and package manager arguments are specific provider classes
     * that are stored in InstanceProvider fields.
     */
    public LegacyMigrationInitializerFactory(
            InstanceProvider configFeatureReaderProvider,
            InstanceProvider featureStoreProvider,
            InstanceProvider flagsListenerProvider,
            InstanceProvider accountStateManagerProvider,
            InstanceProvider legacyStorageProvider,
            InstanceProvider featureGroupProvider,
            InstanceProvider applicationProvider,
            RelayLauncherProvider launcherProvider,
            InstanceProvider featuresFetchManagerProvider,
            InstanceProvider settingsStoreProvider,
            InstanceProvider deviceGuidStoreProvider,
            PackageManagerProvider packageManagerProvider,
            InstanceProvider dependenciesProvider,
            InstanceProvider accountChangeRecordsProvider,
            InstanceProvider migrationTriggersProvider,
            InstanceProvider datastoreProvider,
            InstanceProvider lookoutGroupProvider) {
        this.configFeatureReaderProvider = configFeatureReaderProvider;
        this.featureStoreProvider = featureStoreProvider;
        this.flagsListenerProvider = flagsListenerProvider;
        this.accountStateManagerProvider = accountStateManagerProvider;
        this.legacyStorageProvider = legacyStorageProvider;
        this.featureGroupProvider = featureGroupProvider;
        this.applicationProvider = applicationProvider;
        this.launcherProvider = launcherProvider;
        this.featuresFetchManagerProvider = featuresFetchManagerProvider;
        this.settingsStoreProvider = settingsStoreProvider;
        this.deviceGuidStoreProvider = deviceGuidStoreProvider;
        this.packageManagerProvider = packageManagerProvider;
        this.dependenciesProvider = dependenciesProvider;
        this.accountChangeRecordsProvider = accountChangeRecordsProvider;
        this.migrationTriggersProvider = migrationTriggersProvider;
        this.datastoreProvider = datastoreProvider;
        this.lookoutGroupProvider = lookoutGroupProvider;
    }

    @Override
    public Object get() {
        // All providers are asked in field order before construction, so a failing provider stops
        // the build before any initializer exists.
        ConfigFeatureReader configFeatureReader = configFeatureReaderProvider.get();
        FeatureStore featureStore = featureStoreProvider.get();
        FlagsListener flagsListener = flagsListenerProvider.get();
        AccountStateManager accountStateManager = accountStateManagerProvider.get();
        AccountSettingsLegacyStorage legacyStorage = legacyStorageProvider.get();
        FeatureGroup featureGroup = featureGroupProvider.get();
        Application application = applicationProvider.get();
        NorbeVioLauncher launcher = launcherProvider.get();
        FeaturesFetchManager featuresFetchManager = featuresFetchManagerProvider.get();
        SettingsStore settingsStore = settingsStoreProvider.get();
        DeviceGuidStore deviceGuidStore = deviceGuidStoreProvider.get();
        PackageManager packageManager = packageManagerProvider.get();
        AccountDependencies dependencies = dependenciesProvider.get();
        Observable<AccountChangeRecord> accountChangeRecords = accountChangeRecordsProvider.get();
        MigrationTriggers migrationTriggers = migrationTriggersProvider.get();
        AndroidEvsazaDatastore datastore = datastoreProvider.get();
        FeatureGroup lookoutGroup = lookoutGroupProvider.get();

        // Argument order follows the constructor, which takes dependencies before
        // accountChangeRecords, unlike the field order here. featureGroup and lookoutGroup share
        // one type, so swapping them compiles but changes which group gates each migration.
        return new LegacyMigrationInitializer(
                configFeatureReader,
                featureStore,
                flagsListener,
                accountStateManager,
                legacyStorage,
                featureGroup,
                application,
                launcher,
                featuresFetchManager,
                settingsStore,
                deviceGuidStore,
                dependencies,
                accountChangeRecords,
                migrationTriggers,
                datastore,
                lookoutGroup);
    }
}
