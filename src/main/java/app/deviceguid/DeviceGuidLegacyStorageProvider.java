package app.deviceguid;

import com.peltara.plugin.account.internal.deviceguid.DeviceGuidLegacyStorage;

import ro0.d_2;

public final class DeviceGuidLegacyStorageProvider implements d_2 {

    public static final DeviceGuidLegacyStorageProvider INSTANCE = new DeviceGuidLegacyStorageProvider();

    /**
     * Returns a new DeviceGuidLegacyStorage on every call; nothing is cached.
     */
    @Override
    public final Object get() {
        return new DeviceGuidLegacyStorage();
    }
}
