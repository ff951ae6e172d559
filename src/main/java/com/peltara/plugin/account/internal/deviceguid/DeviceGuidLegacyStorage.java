package com.peltara.plugin.account.internal.deviceguid;

import android.util.Xml;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.device2.FileIoUtils;
import app.di.components.ServiceLocator;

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
        File file = new File(ServiceLocator.application.getFilesDir().getParent(), "config.txt");
        if (!file.exists()) {
            return null;
        }
        try {
            String configData = FileIoUtils.readFileToString(file);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(configData));
            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                if (eventType == XmlPullParser.START_TAG && parser.getDepth() == 2
                        && parser.getName().equals("device_guid")) {
                    return parser.nextText();
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new ConfigParseException(e);
        }
        return null;
    }
}
