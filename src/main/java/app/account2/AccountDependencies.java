/*
 * Bundles what LegacyMigrationInitializer needs for the breach report migration. The preferences
 * hold its one-time flag, the settings provider tells whether the account is paid, and the feature
 * store and flags listener read and write the feature set.
 */
package app.account2;

import android.content.SharedPreferences;

import account2.AccountSettingsProvider;
import account2.FlagsListener;
import app.config6.FeatureStore;

public final class AccountDependencies {

    public final SharedPreferences preferences;
    public final AccountSettingsProvider settingsStorage;
    public final FeatureStore featuresStorage;
    public final FlagsListener featuresUpdater;

    public AccountDependencies(
            SharedPreferences preferences,
            AccountSettingsProvider settingsStorage,
            FeatureStore featuresStorage,
            FlagsListener featuresUpdater) {
        this.preferences = preferences;
        this.settingsStorage = settingsStorage;
        this.featuresStorage = featuresStorage;
        this.featuresUpdater = featuresUpdater;
    }
}
