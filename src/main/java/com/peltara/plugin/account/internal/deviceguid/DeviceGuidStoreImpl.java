/*
 * Keeps the device GUID in an encrypting SecureSharedPrefs wrapper over the given
 * SharedPreferences. The constructor first moves any plain-text GUID left by store version 1 into
 * the secure store, so reads through getGuid see migrated values. getGuid returns the stored value
 * or an empty string, getDisplayGuid returns a FileHasher hash of it, and saveGuid writes only
 * non-empty values.
 */
package com.peltara.plugin.account.internal.deviceguid;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.securestore.SecureSharedPrefs;

import attributes.Attribute;

import com.peltara.shaded.slf4j.Logger;

import crypto.CryptoHelper;

import guid.DeviceGuidDao;

import hashing.FileHasher;

import com.peltara.shaded.slf4j.LoggerFactory;

import org.apache.commons.lang3.StringUtils;

public final class DeviceGuidStoreImpl implements DeviceGuidDao {
    public static final Logger LOG = LoggerFactory.getLogger(DeviceGuidStoreImpl.class.getName());
    public final DeviceGuidLegacyStorage legacyStorage;
    public final SharedPreferences prefs;
    public final SecureSharedPrefs secureStore;

    public DeviceGuidStoreImpl(SharedPreferences sharedPreferences, DeviceGuidLegacyStorage legacyGuidStorage) {
        this.prefs = sharedPreferences;
        this.secureStore = new SecureSharedPrefs(sharedPreferences, CryptoHelper.getInstance());
        this.legacyStorage = legacyGuidStorage;
        // Moves a plain-text GUID from older store versions into the secure store.
        int version = sharedPreferences.getInt("device_guid_store_version", 1);
        while (version < 2) {
            if (version < 2) {
                String string = sharedPreferences.getString(Attribute.DEVICE_GUID.name, null);
                if (string != null && !string.isEmpty()) {
                    saveGuid(string);
                    // Removal and the version bump happen only after saveGuid has written the
                    // secure copy; apply() commits them asynchronously.
                    sharedPreferences.edit().remove(Attribute.DEVICE_GUID.name).putInt("device_guid_store_version", 2).apply();
                }
            }
            version++;
        }
    }

    @Override // guid.DeviceGuidDao
    public final String getDisplayGuid() {
        String stringOrDefault = this.secureStore.getStringOrDefault(Attribute.DEVICE_GUID.name, "");
        // Hashing is skipped when nothing is stored, so the display GUID is then the empty string
        // too.
        return !TextUtils.isEmpty(stringOrDefault) ? FileHasher.hash(stringOrDefault) : "";
    }

    @Override // guid.DeviceGuidDao
    public final String getGuid() {
        return this.secureStore.getStringOrDefault(Attribute.DEVICE_GUID.name, "");
    }

    @Override // guid.DeviceGuidDao
    public final void saveGuid(String guid) {
        // Null or empty input is logged and ignored, leaving any previously saved GUID in place.
        if (!StringUtils.isEmpty(guid)) {
            this.secureStore.putString(Attribute.DEVICE_GUID.name, guid);
        } else {
            LOG.error("Guid retrieved via API is empty and not updated in preference");
        }
    }
}
