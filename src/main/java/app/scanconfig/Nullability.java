package app.scanconfig;

import app.di.components.ServiceLocator;
import app.enums.EnumEntries;

public enum Nullability {
    FORCE_FLEXIBILITY,
    NULLABLE,
    NOT_NULL;

    /**
     * Entries list is created once when the enum class initialises.
     */
    private static final EnumEntries $ENTRIES = ServiceLocator.enumEntries(values());
}
