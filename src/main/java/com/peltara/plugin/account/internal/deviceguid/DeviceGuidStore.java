/*
 * Keeps the device guid in a SecurePreferenceCache built over the given SharedPreferences and
 * Crypto.shared(). On construction it checks the store version. While that version is below 2, it
 * copies a non-empty guid from the plain preference into the secure store, then removes the plain
 * entry and writes version 2. Readers get the stored guid either as it is or as its SHA-256 hash.
 */
package com.peltara.plugin.account.internal.deviceguid;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.peltara.shaded.slf4j.Logger;

import app.deviceguid.DeviceGuidStorage;

import attributes.Attribute;
import attributes.StringAttribute;

import crypto2.Crypto;


import hashing.HashUtils;

import com.peltara.shaded.slf4j.LoggerFactory;

import org.apache.commons.lang3.StringUtils;

import secureprefs.SecurePreferenceCache;

public final class DeviceGuidStore implements DeviceGuidStorage {

    public static final Logger LOG;
    public final SharedPreferences preferences;
    public final SecurePreferenceCache securePreferences;
    public final DeviceGuidLegacyStorage legacyStorage;

    static {
        int ignored = LoggerFactory.INIT;
        LOG = LoggerFactory.getLogger(DeviceGuidStore.class.getName());
    }

    public DeviceGuidStore(SharedPreferences preferences, DeviceGuidLegacyStorage legacyStorage) {
        this.preferences = preferences;
        this.securePreferences = new SecurePreferenceCache(preferences, Crypto.shared());
        this.legacyStorage = legacyStorage;

        // Moves a guid kept in plain preferences into the secure store and bumps the store version
        int currentVersion = preferences.getInt("device_guid_store_version", 1);
        // With the default version 1 the loop body runs once. If no plain guid is found, the
        // version is not written, and the check repeats on the next construction.
        for (int i = currentVersion; i < 2; i++) {
            if (i >= 2) continue;
            StringAttribute preloadedDevice = Attribute.PRELOADED_DEVICE;
            String removeKey = preloadedDevice.name;
            String value = preferences.getString(removeKey, null);
            if (value != null && !value.isEmpty()) {
                setDeviceGuid(value);
                preferences.edit().remove(preloadedDevice.name).putInt("device_guid_store_version", 2).apply();
            }
        }
    }

    @Override
    public final String getDeviceGuid() {
        StringAttribute attr = Attribute.PRELOADED_DEVICE;
        // Returns an empty string when no guid has been stored.
        return this.securePreferences.getStringSafe(attr.name, "");
    }

    @Override
    public final void setDeviceGuid(String guid) {
        // Null and empty guids are refused and logged, so the earlier stored value is kept.
        if (!StringUtils.isEmpty(guid)) {
            StringAttribute attr = Attribute.PRELOADED_DEVICE;
            this.securePreferences.putStringSafe(attr.name, guid);
        } else {
            LOG.error("Guid retrieved via API is empty and not updated in preference");
        }
    }

    @Override
    public final String getStoredGuid() {
        StringAttribute attr = Attribute.PRELOADED_DEVICE;
        String doUseLegacyStorage = this.securePreferences.getStringSafe(attr.name, "");
        String guid = "";
        // Only a non-empty stored guid is hashed; otherwise the empty string is returned, so the
        // raw guid never leaves this method.
        if (!TextUtils.isEmpty(doUseLegacyStorage)) {
            Logger hashLogger = HashUtils.logger;
            guid = HashUtils.hash(doUseLegacyStorage, HashUtils.HashAlgorithm.SHA256);
        }
        return guid;
    }
}
