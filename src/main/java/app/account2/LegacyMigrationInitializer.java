/*
 * Moves legacy feature, account settings, breach report and device id data into the current
 * stores, and sets up ongoing feature refreshes. execute subscribes to account changes and to
 * boot/premium triggers, schedules the update task, reads the legacy device id once, and enqueues
 * intents for the two migration actions. handleIntent then runs the features and settings
 * migration or the breach report migration for each intent. Preference flags and the cleared
 * device settings keep the one-time steps from repeating.
 */
package app.account2;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.peltara.evsaza.android.AndroidEvsazaDatastore;
import com.peltara.plugin.account.internal.FeaturesFetchManager;
import com.peltara.plugin.account.internal.deviceguid.DeviceGuidLegacyStorage;
import com.peltara.plugin.account.internal.deviceguid.DeviceGuidStore;
import com.peltara.plugin.account.internal.settings.AccountSettingsLegacyStorage;
import com.peltara.shaded.slf4j.Logger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashSet;

import account2.AccountChangeRecord;
import account2.AccountSettings;
import account2.FlagsListener;
import app.config6.ConfigFeatureReader;
import app.config6.FeatureStore;
import features.FeatureGroup;
import app.init2.Callback;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.premium4.AccountStateManager;
import app.preferences.SettingsStore;
import app.relay.RelayHandler;
import app.relay.NorbeVioLauncher;
import org.xmlpull.v1.XmlPullParserException;
import app.task2.TaskSnapshot;
import rx.Observable;

public final class LegacyMigrationInitializer implements Callback, RelayHandler {

    public final static Logger LOGGER = LoggerFactory.getLogger(LegacyMigrationInitializer.class.getName());

    /**
     * Each action name is the fully qualified class name followed by a suffix with no separator,
     * e.g. app.account2.LegacyMigrationInitializerMIGRATE_FEATURES.
     */
    public final static String MIGRATE_FEATURES_ACTION = LegacyMigrationInitializer.class.getName() + "MIGRATE_FEATURES";
    public final static String MIGRATE_BREACH_REPORT_ACTION = LegacyMigrationInitializer.class.getName() + "MIGRATE_BREACH_REPORT";
    public final ConfigFeatureReader configFeatureReader;
    public final FeatureStore featureStore;
    public final FlagsListener flagsListener;
    public final AccountStateManager accountStateManager;
    public final AccountSettingsLegacyStorage legacyStorage;
    public final FeatureGroup featureGroup;
    public final Application application;
    public final NorbeVioLauncher launcher;
    public final Observable<AccountChangeRecord> accountChangeRecords;
    public final FeaturesFetchManager featuresFetchManager;
    public final SettingsStore settingsStore;
    public final DeviceGuidStore deviceGuidStore;
    public final AccountDependencies dependencies;
    public final MigrationTriggers migrationTriggers;
    public final AndroidEvsazaDatastore datastore;
    public final FeatureGroup lookoutGroup;

    public LegacyMigrationInitializer(ConfigFeatureReader configFeatureReader,
                                      FeatureStore featureStore,
                                      FlagsListener flagsListener,
                                      AccountStateManager accountStateManager,
                                      AccountSettingsLegacyStorage legacyStorage,
                                      FeatureGroup featureGroup,
                                      Application application,
                                      NorbeVioLauncher launcher,
                                      FeaturesFetchManager featuresFetchManager,
                                      SettingsStore settingsStore, DeviceGuidStore deviceGuidStore,
                                      AccountDependencies dependencies,
                                      Observable<AccountChangeRecord> accountChangeRecords,
                                      MigrationTriggers migrationTriggers,
                                      AndroidEvsazaDatastore datastore,
                                      FeatureGroup lookoutGroup) {
        this.configFeatureReader = configFeatureReader;
        this.featureStore = featureStore;
        this.flagsListener = flagsListener;
        this.accountStateManager = accountStateManager;
        this.legacyStorage = legacyStorage;
        this.featureGroup = featureGroup;
        this.application = application;
        this.launcher = launcher;
        this.accountChangeRecords = accountChangeRecords;
        this.featuresFetchManager = featuresFetchManager;
        this.settingsStore = settingsStore;
        this.deviceGuidStore = deviceGuidStore;
        this.dependencies = dependencies;
        this.migrationTriggers = migrationTriggers;
        this.datastore = datastore;
        this.lookoutGroup = lookoutGroup;
    }

    @Override
    public String[] requiredPermissions() {
        // Returns the two action names that handleIntent acts on; an intent with any other action
        // does nothing there.
        return new String[] { MIGRATE_FEATURES_ACTION, MIGRATE_BREACH_REPORT_ACTION };
    }

    @Override
    public void handleIntent(final Intent intent) {
        final String action = intent.getAction();

        // The features and settings migration runs only while lookoutGroup is enabled; otherwise
        // this action is ignored.
        if (MIGRATE_FEATURES_ACTION.equals(action) && this.lookoutGroup.isEnabled()) {
            // Legacy features are read only when the feature group is off or the store is empty,
            // so an existing feature set is not overwritten.
            if (!featureGroup.isEnabled() || featureStore.getValues().isEmpty()) {
                try {
                    final HashSet<String> featuresFromReader = configFeatureReader.readEnabledFeatures();
                    // Only a result of two or more features is applied; an empty set or a single
                    // feature is dropped.
                    if (featuresFromReader.size() > 1){
                        flagsListener.onFlagsChanged(featuresFromReader);
                    }
                } catch (XmlPullParserException e) {
                    LOGGER.error("Couldn't parse legacy features", (Throwable)e);
                } catch (FileNotFoundException e) {
                    // A missing legacy file means there is nothing to migrate, so it is logged at
                    // info level.
                    LOGGER.info("File not found, not an error.");
                } catch (IOException e) {
                    LOGGER.error("Exception reading from file.", (Throwable)e);
                }
            }

            // Settings migration runs once: the migrated mark below is set even when parsing
            // fails, so a bad legacy file is never retried.
            if (!accountStateManager.deviceSettings.isPremiumActivating()) {
                try {
                    // On a parse error the saved settings stay as they were, and the paid check
                    // below reads them.
                    accountStateManager.setSettings(legacyStorage.readSettings());
                } catch (AccountSettingsLegacyStorage.ConfigParseException e) {
                    LOGGER.error("Couldn't parse legacy account settings", (Throwable)e);
                }
                if (accountStateManager.getSettings().isPaid()) {
                    // A new set is built from the stored features plus tier_premium and passed to
                    // the listener.
                    HashSet<String> modifiableFeatures = new HashSet<>(featureStore.getValues());
                    modifiableFeatures.add("tier_premium");
                    flagsListener.onFlagsChanged(modifiableFeatures);
                }
                // account settings migration is complete.
                accountStateManager.deviceSettings.clear();
            }
        }

        if (MIGRATE_BREACH_REPORT_ACTION.equals(intent.getAction())) {
            final SharedPreferences preferences = dependencies.preferences;
            // This step runs once per preferences store. The flag is written after the check,
            // whether or not breach_report was added.
            if (!preferences.getBoolean("BreachReportInitializedPref", false)) {
                AccountSettings accountSettings = dependencies.settingsStorage.getSettings();

                // Only a paid account that lacks breach_report gets it; the new set is the stored
                // features plus that name.
                if (accountSettings.isPaid() &&
                        !dependencies.featuresStorage.getValues().contains("breach_report")) {
                    HashSet<String> modifiableFeatures = new HashSet<>(dependencies.featuresStorage.getValues());
                    modifiableFeatures.add("breach_report");
                    dependencies.featuresUpdater.onFlagsChanged(modifiableFeatures);
                }

                preferences.edit().putBoolean("BreachReportInitializedPref", true).apply();
            }
        }
    }

    @Override
    public void execute() {
        // A change of account starts over: the stored rollout hash is dropped and the features are
        // fetched again.
        accountChangeRecords.subscribe(record -> {
            settingsStore.preferences.edit().putString("rollout_hash", null).apply();
            featuresFetchManager.refresh();
        });
        // This test is looser than the ones in handleIntent, which checks again on the worker. A
        // device with features stored and the group enabled, but not premium-activating, still
        // gets an intent, and there only the settings branch runs.
        if (!featureGroup.isEnabled() || featureStore.getValues().isEmpty()
                || !accountStateManager.deviceSettings.isPremiumActivating()) {
            if (this.lookoutGroup.isEnabled()) {
                final Intent intent = this.launcher.createIntent();
                intent.setAction(MIGRATE_FEATURES_ACTION);
                NorbeVioLauncher.enqueueWork(this.application, intent);
            }
        }
        final FeaturesFetchManager fetchManager = this.featuresFetchManager;
        // While the features group is enabled, the daily features update is scheduled once.
        fetchManager.lifecycleGroup.observeEnabled().filter(enabled -> enabled).observeOn(fetchManager.scheduler)
                .subscribe(enabled -> {
                    TaskSnapshot task = FeaturesFetchManager.UPDATE_TASK.build();
                    // Checking isScheduled first keeps repeated true emissions from scheduling the
                    // task twice. Each emission builds a new snapshot from UPDATE_TASK for the
                    // check.
                    if (!fetchManager.schedulerProvider.get().isScheduled(task)) {
                        fetchManager.schedulerProvider.get().schedule(task);
                    }
                });

        // the device guid is read from the legacy storage only once
        final SharedPreferences guidPreferences = deviceGuidStore.preferences;
        // The flag is set even when parsing fails, so a bad legacy id file is read at most once.
        if (!guidPreferences.getBoolean("has_read_from_legacy", false)) {
            try {
                deviceGuidStore.setDeviceGuid(deviceGuidStore.legacyStorage.readDeviceGuid());
            } catch (DeviceGuidLegacyStorage.ConfigParseException e) {
                DeviceGuidStore.LOG.error("Couldn't parse legacy account settings", e);
            }
            guidPreferences.edit().putBoolean("has_read_from_legacy", true).apply();
        }
        // The breach report intent is enqueued on every execute; the preference flag checked in
        // handleIntent limits the work to one run.
        final Intent intent = this.launcher.createIntent();
        intent.setAction(MIGRATE_BREACH_REPORT_ACTION);
        NorbeVioLauncher.enqueueWork(this.application, intent);
        final MigrationTriggers triggers = this.migrationTriggers;
        // After boot, the features are fetched again each time the account turns premium.
        triggers.bootObservable.flatMap(boot -> triggers.premiumObservable.distinctUntilChanged())
                .filter(premium -> premium)
                .subscribe(premium -> triggers.featuresFetchManager.refresh());
    }
}
