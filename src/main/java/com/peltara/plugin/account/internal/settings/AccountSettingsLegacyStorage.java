package com.peltara.plugin.account.internal.settings;

import android.util.Xml;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import account2.AccountSettings;
import account2.AccountSettingsValue;
import app.device2.FileIoUtils;
import app.di.components.ServiceLocator;

/**
 * The account settings as earlier versions kept them: the account type in the legacy config file
 * (config.txt beside the files directory, the file ConfigFeatureReader reads features from), as
 * {@code <config><account_type>pro</account_type></config>}. LegacyMigrationInitializer moves them
 * into the account settings once.
 */
public final class AccountSettingsLegacyStorage {

    public static final class ConfigParseException extends Exception {
        public ConfigParseException(Throwable cause) {
            super(cause);
        }
    }

    /**
     * Settings whose fields are null where the legacy file holds nothing, so that setting them
     * keeps the stored values; a missing file gives all nulls.
     */
    public AccountSettings readSettings() throws ConfigParseException {
        AccountSettingsValue.ValueBuilder builder = new AccountSettingsValue.ValueBuilder();
        File file = new File(ServiceLocator.application.getFilesDir().getParent(), "config.txt");
        if (!file.exists()) {
            return builder.build();
        }
        try {
            String configData = FileIoUtils.readFileToString(file);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(configData));
            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                if (eventType == XmlPullParser.START_TAG && parser.getDepth() == 2
                        && parser.getName().equals("account_type")) {
                    builder.accountType = AccountSettings.AccountType.fromString(parser.nextText());
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new ConfigParseException(e);
        }
        return builder.build();
    }
}
