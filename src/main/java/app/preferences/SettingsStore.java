/*
 * Holds a REST client provider and shared preferences for settings work, and its constructor only
 * stores the two references. The static initializer sets up the class logger. It then builds an
 * AccountDataValue from an empty feature set and an AccountSettingsValue whose nineteen arguments
 * are all null, and it keeps neither value.
 */
package app.preferences;

import android.content.SharedPreferences;

import com.peltara.restclient.RestClientProvider;
import com.peltara.shaded.slf4j.Logger;

import java.util.Collections;
import java.util.Set;

import account2.AccountSettingsValue;
import account2.AccountSettings;

import app.account2.AccountDataValue;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class SettingsStore {
    public static final Logger LOG;

    public final RestClientProvider restClient;
    public final SharedPreferences preferences;

    static {
        int initMarker = LoggerFactory.INIT;
        Logger logger = LoggerFactory.getLogger(SettingsStore.class.getName());
        LOG = logger;
        Set features = Collections.emptySet();
        if (features == null) {
            throw new NullPointerException("Null features");
        }
        // Reading this static field makes the JVM initialize AccountSettings, if that has not
        // happened yet, before the values below are built.
        Logger accountLogger = AccountSettings.logger;
        AccountSettingsValue settings = new AccountSettingsValue(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        new AccountDataValue(features, settings);
    }

    public SettingsStore(RestClientProvider restClient, SharedPreferences preferences) {
        this.restClient = restClient;
        this.preferences = preferences;
    }
}
