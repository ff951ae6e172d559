package app.reflect;

import app.di.components.ServiceLocator;
import app.enums.EnumEntries;

public enum Variance {
    INVARIANT,
    IN,
    OUT;

    /**
     * Computed once at class initialisation; getEntries always returns this same instance.
     */
    private static final EnumEntries $ENTRIES = ServiceLocator.enumEntries(values());

    public static EnumEntries<Variance> getEntries() {
        return $ENTRIES;
    }
}
