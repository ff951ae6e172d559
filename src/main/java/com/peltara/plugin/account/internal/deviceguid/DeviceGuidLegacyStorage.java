package com.peltara.plugin.account.internal.deviceguid;

import com.peltara.plugin.account.internal.settings.AccountSettingsLegacyStorage;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Where the device guid was kept before DeviceGuidStore; DeviceGuidStore holds one for the
 * legacy migration to read from: the legacy config file (config.txt beside the files directory),
 * as {@code <config><device_guid>...</device_guid></config>}.
 */
public final class DeviceGuidLegacyStorage {

    public static final class ConfigParseException extends Exception {
        public ConfigParseException(Throwable cause) {
            super(cause);
        }
    }

    /**
     * The legacy guid, or null when there is no legacy file or it holds none.
     */
    public String readDeviceGuid() throws ConfigParseException {
        try {
            return AccountSettingsLegacyStorage.readConfigValue("device_guid");
        } catch (XmlPullParserException | IOException e) {
            throw new ConfigParseException(e);
        }
    }
}
