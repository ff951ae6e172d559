package app.reflect;

import app.di.components.ServiceLocator;
import app.enums.EnumEntries;

public enum Visibility {
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE;

    /**
     * Computed once at class initialisation; getEntries always returns this same instance.
     */
    private static final EnumEntries $ENTRIES = ServiceLocator.enumEntries(values());

    public static EnumEntries<Visibility> getEntries() {
        return $ENTRIES;
    }
}
