/*
 * Reads and writes the locale list of an Android Configuration. On write, the compat wrapper's
 * impl is unwrapped and cast to the platform LocaleList.
 */
package app.locale;

import android.content.res.Configuration;
import android.os.LocaleList;

public final class ConfigurationCompat {
    public static LocaleList getLocales(Configuration configuration) {
        return configuration.getLocales();
    }

    public static void setLocales(Configuration configuration, LocaleListCompat locales) {
        configuration.setLocales((LocaleList) locales.impl.unwrap());
    }
}
