package app.scanconfig;

import app.di.components.ServiceLocator;
import app.enums.EnumEntries;

public enum Flexibility {
    FLEXIBLE_LOWER,
    FLEXIBLE_UPPER,
    INFLEXIBLE;

    /**
     * Entries list is created once when the enum class initialises.
     */
    private static final EnumEntries $ENTRIES = ServiceLocator.enumEntries(values());
}
