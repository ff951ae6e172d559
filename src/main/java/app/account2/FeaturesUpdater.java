/*
 * Keeps the local feature store and account settings in line with fetched features. onFlagsChanged
 * writes a given set straight to the store. onEnabledChanged gets a fetcher from the provider,
 * fetches, and saves the flags and the returned settings with a device state. On a device-disabled
 * error it clears features and saves disabled settings; other fetch errors are only logged.
 */
package app.account2;

import com.peltara.plugin.account.internal.DeviceDisabledException;
import com.peltara.plugin.account.internal.FeaturesFetchException;
import com.peltara.shaded.slf4j.Logger;

import java.util.Collections;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

import account2.AccountSettings;
import account2.AccountSettingsValue;
import account2.FlagsListener;
import app.config6.FeatureStore;
import app.fetching.RemoteFeaturesFetcher;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.premium4.AccountStateManager;
import app.preferences.SettingsStore;

public final class FeaturesUpdater implements FlagsListener {

    public static final Logger LOGGER = LoggerFactory.getLogger(FeaturesUpdater.class.getName());

    public final FeaturesFetcherProvider fetchFeaturesRequest;
    public final FeatureStore featuresStorage;
    public final AccountStateManager accountSettingsStorage;
    public final SettingsStore settingsPreferences;

    public FeaturesUpdater(FeaturesFetcherProvider fetchFeaturesRequest,
                           FeatureStore featuresStorage,
                           AccountStateManager accountSettingsStorage,
                           SettingsStore settingsPreferences) {
        this.fetchFeaturesRequest = fetchFeaturesRequest;
        this.featuresStorage = featuresStorage;
        this.accountSettingsStorage = accountSettingsStorage;
        this.settingsPreferences = settingsPreferences;
    }

    @Override
    public void onFlagsChanged(Set<String> set) {
        featuresStorage.updateValues(set);
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        // The enabled argument is never read; every call runs a full fetch with a fetcher obtained
        // anew.
        try {
            FeaturesFetcher featuresFetcher = fetchFeaturesRequest.get();
            AccountData response = featuresFetcher.fetchFeatures();
            // Stays ACTIVE unless a remote response carries the disabled marker checked below.
            AccountSettings.DeviceState deviceState = AccountSettings.DeviceState.ACTIVE;

            Set<String> featureFlags = response.getFeatures();

            // A null or empty feature set leaves the store unchanged, but the account settings
            // below are still saved.
            if(featureFlags != null && !featureFlags.isEmpty()) {
                // Only a RemoteFeaturesFetcher result is checked for a feature equal to the
                // lowercased DISABLED device state. Finding it empties the store and marks the
                // device disabled, so a remote set of that name plus two other features stores
                // nothing.
                if(featuresFetcher instanceof RemoteFeaturesFetcher) {
                    String disabledString = StringUtils.lowerCase(AccountSettings.DeviceState.DISABLED.toString());
                    if(featureFlags.contains(disabledString)) {
                        featuresStorage.updateValues(Collections.<String>emptySet());
                        deviceState = AccountSettings.DeviceState.DISABLED;
                    } else {
                        featuresStorage.updateValues(featureFlags);
                    }
                } else {
                    featuresStorage.updateValues(featureFlags);
                }
            }
            // The fetched settings are copied through a builder with only the device state
            // replaced, then saved.
            AccountSettingsValue.ValueBuilder builder = AccountSettings.toBuilder(response.getAccountSettings());
            builder.deviceState = deviceState;
            accountSettingsStorage.setSettings(builder.build());
        } catch (DeviceDisabledException ex) {
            // The rollout hash, the features and every settings field are cleared, except the
            // DISABLED device state, so no earlier account data stays stored.
            settingsPreferences.preferences.edit().putString("rollout_hash", null).apply();
            featuresStorage.updateValues(Collections.<String>emptySet());
            accountSettingsStorage.setSettings(new AccountSettingsValue(null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null,
                    AccountSettings.DeviceState.DISABLED, null, null, null));
        } catch(FeaturesFetchException ex) {
            // The exception sets its own log level; nothing is stored on this path.
            if(ex.logAsError) {
                LOGGER.error("Features fetch exception in update", ex);
            } else {
                LOGGER.info("Features fetch exception in update", ex);
            }
        }
    }
}
