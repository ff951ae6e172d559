/*
 * Declares read access to a locale list, plus unwrap, which exposes the underlying platform
 * object.
 */
package app.locale;

import java.util.Locale;

public interface LocaleListInterface {
    Locale get(int index);

    int size();

    boolean isEmpty();

    String toLanguageTags();

    Object unwrap();
}
