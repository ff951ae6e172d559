/*
 * Holds the SharedPreferences and codec registry used to keep device settings, plus a logger.
 * SettingsPersistFunction writes through its preferences and logs encoding errors with its logger.
 * It has only these final fields, set in the constructor.
 */
package app.settings.sync;

import android.content.SharedPreferences;

import com.peltara.shaded.slf4j.LoggerFactory;

import com.peltara.shaded.slf4j.Logger;

import settingscodec.SettingsCodecRegistry;

public final class SettingsStore {

    public final Logger logger;

    public final SharedPreferences preferences;

    public final SettingsCodecRegistry settingsRegistry;

    public SettingsStore(SharedPreferences sharedPreferences, SettingsCodecRegistry settingsCodecRegistry) {
        int initState = LoggerFactory.INIT;
        this.logger = LoggerFactory.getLogger(SettingsStore.class.getName());
        this.preferences = sharedPreferences;
        this.settingsRegistry = settingsCodecRegistry;
    }
}
