package app.scanconfig;

import app.di.components.ServiceLocator;
import app.enums.EnumEntries;

public enum Mutability {
    READ_ONLY,
    MUTABLE;

    /**
     * Built once at class initialisation; this enum exposes no getter for it.
     */
    private static final EnumEntries $ENTRIES = ServiceLocator.enumEntries(values());
}
