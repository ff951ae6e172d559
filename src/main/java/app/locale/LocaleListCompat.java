/*
 * Wraps an Android LocaleList behind LocaleListInterface and adds equality, hashing and parsing of
 * comma-separated language tags. Api24Impl creates platform lists, and Api21Impl holds
 * locale-comparison helpers. Every instance built in this file wraps a LocaleListPlatformWrapper,
 * so equals and hashCode compare the underlying platform lists.
 */
package app.locale;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {
    /**
     * Shared instance that wraps a zero-length platform list. forLanguageTags returns it for null
     * or empty input.
     */
    public static final LocaleListCompat EMPTY = new LocaleListCompat(new LocaleListPlatformWrapper(Api24Impl.create(new Locale[0])));
    public final LocaleListInterface impl;

    public static final class Api21Impl {
        /**
         * The two locales listed here are never treated as equivalent to another locale unless
         * they are exactly equal.
         */
        public static final Locale[] SUPPORTED_LOCALES = {new Locale("en", "XA"), new Locale("ar", "XB")};

        /**
         * Returns true for equal locales. Otherwise both must share a language, and neither may
         * appear in SUPPORTED_LOCALES. The value derived through s3.c_2 is then compared for both
         * locales. When that value is empty for first, only first's country is checked, which
         * makes the method asymmetric: (en, en_US) returns true but (en_US, en) returns false.
         */
        public static boolean isEquivalent(Locale first, Locale second) {
            if (first.equals(second)) {
                return true;
            }
            if (!first.getLanguage().equals(second.getLanguage())) {
                return false;
            }
            boolean firstInSupported = false;
            Locale[] supportedLocales = SUPPORTED_LOCALES;
            int length = supportedLocales.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                } else if (supportedLocales[i].equals(first)) {
                    firstInSupported = true;
                    break;
                } else {
                    i++;
                }
            }
            if (firstInSupported) {
                return false;
            }
            // The same flag is reused to check second. If either locale is listed, the result is
            // false.
            Locale[] localeArr = supportedLocales;
            int length2 = localeArr.length;
            int i2 = 0;
            while (true) {
                if (i2 >= length2) {
                    break;
                } else if (localeArr[i2].equals(second)) {
                    firstInSupported = true;
                    break;
                } else {
                    i2++;
                }
            }
            if (firstInSupported) {
                return false;
            }
            // s1 is derived from first only. If it is empty, the country comparison below decides
            // the result. Otherwise the same derivation is applied to second, and the two values
            // must match.
            String s1 = s3.c_2.c(s3.c_2.a(s3.c_2.b(first)));
            if (s1.isEmpty()) {
                String country = first.getCountry();
                if (country.isEmpty() || country.equals(second.getCountry())) {
                    return true;
                }
                // A non-empty country that differs from second's country, for example en_US
                // against en_GB, is not equivalent.
                return false;
            } else if (s1.equals(s3.c_2.c(s3.c_2.a(s3.c_2.b(second))))) {
                return true;
            } else {
                return false;
            }
        }

        public static Locale forLanguageTag(String languageTag) {
            return Locale.forLanguageTag(languageTag);
        }
    }

    public static final class Api24Impl {
        public static LocaleList create(Locale... list) {
            return new LocaleList(list);
        }

        public static LocaleList getAdjustedDefault() {
            return LocaleList.getAdjustedDefault();
        }

        public static LocaleList getDefault() {
            return LocaleList.getDefault();
        }
    }

    public LocaleListCompat(LocaleListPlatformWrapper wrapper) {
        this.impl = wrapper;
    }

    /**
     * Parses a comma-separated tag list, in order, into a new platform-backed list.
     */
    public static LocaleListCompat forLanguageTags(String list) {
        if (list == null || list.isEmpty()) {
            return EMPTY;
        }
        // The limit of -1 keeps trailing empty pieces. For example, "en,fr," yields three tags,
        // and the last one is parsed from an empty string. The platform LocaleList constructor
        // rejects repeated locales, so input such as "en,en" throws.
        String[] tags = list.split(",", -1);
        int length = tags.length;
        Locale[] localeArr = new Locale[length];
        for (int i = 0; i < length; i++) {
            localeArr[i] = Api21Impl.forLanguageTag(tags[i]);
        }
        return new LocaleListCompat(new LocaleListPlatformWrapper(Api24Impl.create(localeArr)));
    }

    /**
     * Two compat lists are equal when their impl objects are equal. This matches hashCode, which
     * also delegates to impl.
     */
    public boolean equals(Object other) {
        if (!(other instanceof LocaleListCompat) || !this.impl.equals(((LocaleListCompat) other).impl)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.impl.hashCode();
    }

    public String toString() {
        return this.impl.toString();
    }
}
