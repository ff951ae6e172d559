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
        try {
            String accountType = readConfigValue("account_type");
            if (accountType != null) {
                builder.accountType = AccountSettings.AccountType.fromString(accountType);
            }
        } catch (XmlPullParserException | IOException e) {
            throw new ConfigParseException(e);
        }
        return builder.build();
    }

    /**
     * The text of the legacy config file's element {@code tag} under its root, or null when there
     * is no file or no such element.
     */
    public static String readConfigValue(String tag) throws XmlPullParserException, IOException {
        File file = new File(ServiceLocator.application.getFilesDir().getParent(), "config.txt");
        if (!file.exists()) {
            return null;
        }
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(FileIoUtils.readFileToString(file)));
        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
            if (eventType == XmlPullParser.START_TAG && parser.getDepth() == 2 && parser.getName().equals(tag)) {
                return parser.nextText();
            }
        }
        return null;
    }
}
