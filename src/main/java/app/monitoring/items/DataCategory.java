/*
 * Three data categories; the entries list is built once from values() in the static initializer
 * and getEntries() returns that same object.
 */
package app.monitoring.items;

import app.di.components.ServiceLocator;
import kotlin.enums.EnumEntries;

public enum DataCategory {

    FINANCES,
    PERSONAL_INFO,
    ID_DOCUMENT;

    private static final EnumEntries<DataCategory> $ENTRIES;

    static {
        $ENTRIES = ServiceLocator.enumEntries(DataCategory.values());
    }

    public static EnumEntries<DataCategory> getEntries() {
        return $ENTRIES;
    }

}
