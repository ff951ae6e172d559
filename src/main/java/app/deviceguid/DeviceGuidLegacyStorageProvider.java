/*
 * A Dagger factory exposed as the singleton INSTANCE; every get call builds a new
 * DeviceGuidLegacyStorage rather than reusing one.
 */
package app.deviceguid;

import com.peltara.plugin.account.internal.deviceguid.DeviceGuidLegacyStorage;

import dagger.internal.Factory;

public final class DeviceGuidLegacyStorageProvider implements Factory {

    public static final DeviceGuidLegacyStorageProvider INSTANCE = new DeviceGuidLegacyStorageProvider();

    @Override
    public final Object get() {
        return new DeviceGuidLegacyStorage();
    }
}
