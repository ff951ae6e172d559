package com.peltara.plugin.account.internal.deviceguid;

/**
 * Where the device guid was kept before DeviceGuidStore; DeviceGuidStore holds one for the
 * legacy migration to read from.
 */
public final class DeviceGuidLegacyStorage {
}
