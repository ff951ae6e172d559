package app.ui2;

import app.di.components.ServiceLocator;
import app.enums.EnumEntries;

public enum ScaleLevel {
    MIN,
    CURRENT,
    MAX;

    /**
     * Filled once at class load from values(); getEntries always returns this instance.
     */
    private static final EnumEntries $ENTRIES = ServiceLocator.enumEntries(values());

    public static EnumEntries<ScaleLevel> getEntries() {
        return $ENTRIES;
    }
}
