/*
 * Stores the safe browsing enabled flag in the default SharedPreferences and passes each new
 * setting on to a handler. A lazily created singleton serves as the HolderProvider. set writes the
 * flag, records a first activation time in SafeBrowsingCounters' preferences the first time the
 * flag is enabled, and then forwards the setting. get rebuilds a SafeBrowsingSetting from the
 * stored flag, defaulting to enabled. Both methods are synchronized on the instance, so a set and
 * a get never interleave.
 */
package com.peltara.safebrowsingcore.internal;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.peltara.shaded.slf4j.Logger;
import app.di.components.ServiceLocator;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.safebrowsing5.Enableable;
import app.safebrowsing5.Handler2;
import app.safebrowsing5.HolderProvider;
import app.safebrowsing5.SafeBrowsingSetting;

public final class SafeBrowsingSettingsStore implements HolderProvider {

    /**
     * Returned by get when no flag has been stored yet, so a fresh install reads as enabled.
     */
    public static final Boolean DEFAULT_ENABLED = true;

    public static SafeBrowsingSettingsStore INSTANCE;

    public static final Logger LOG = LoggerFactory.getLogger(SafeBrowsingSettingsStore.class.getName());

    /**
     * Synchronized on the class so concurrent first calls create only one instance; later calls
     * return the same object.
     */
    public static synchronized HolderProvider getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SafeBrowsingSettingsStore();
        }
        return INSTANCE;
    }

    /**
     * Persist the SafeBrowsingSetting as SharedPrefs and pass it on to the settings handler.
     * If SafeBrowsing is enabled and no activation date is set
     * this function will also set the activation date.
     *
     * @param setting the new setting
     */
    @Override
    public final synchronized void set(final SafeBrowsingSetting setting) {
        final boolean enabled = setting.enabled;
        // SharedPreferences.apply updates the in-memory value at once and writes to disk in the
        // background, so a get right after set already sees the new flag.
        preferences.edit().putBoolean("SafeBrowsingEnabledSettingKey", enabled).apply();

        // The date is written only when enabling and only if no date exists yet, so it keeps the
        // first activation time. Disabling never removes it. It lives in the counters'
        // preferences, not in this store's preferences.
        if( enabled && !activationStore.preferences.contains("SafeBrowsingActivatedDate") ) {
            SharedPreferences.Editor editor = activationStore.preferences.edit();
            editor.putLong("SafeBrowsingActivatedDate", System.currentTimeMillis());
            editor.apply();
        }

        // The handler is called after both preference writes, so anything it triggers already sees
        // the stored flag and any activation date.
        settingsSubject.handle(setting);
    }

    @Override
    public final synchronized SafeBrowsingSetting get() {
        boolean enabled = preferences.getBoolean("SafeBrowsingEnabledSettingKey", DEFAULT_ENABLED);
        if ((byte) 1 != 1) {
            throw new IllegalStateException("Missing required properties: enabled");
        }
        // Built from the stored flag alone, without any other setting state.
        return new SafeBrowsingSetting(enabled);
    }

    public final SharedPreferences preferences;
    public final SafeBrowsingCounters activationStore;
    public final Handler2<Enableable> settingsSubject;

    public SafeBrowsingSettingsStore() {
        // The default preferences are taken from ServiceLocator.application as it is when the
        // first instance is constructed.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ServiceLocator.application);
        SafeBrowsingCounters activationStore = SafeBrowsingCounters.getInstance();
        // Each stored setting goes to the setting listeners (the registry that the pause aggregator follows).
        Handler2<Enableable> settingsSubject = setting -> SafeBrowsingSettingsRegistry.getInstance().accept((SafeBrowsingSetting) setting);
        // The fields are final and set only here, so every instance keeps the same preferences,
        // counters and handler for its lifetime.
        this.preferences = preferences;
        this.activationStore = activationStore;
        this.settingsSubject = settingsSubject;
    }
}
