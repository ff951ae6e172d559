package app.ui2;

import app.di.components.ServiceLocator;
import app.enums.EnumEntries;

public enum VerticalAnchor {
    TOP,
    BOTTOM;

    /**
     * Built once from values() at class initialization; getEntries returns this same object, in
     * declaration order.
     */
    private static final EnumEntries $ENTRIES = ServiceLocator.enumEntries(values());

    public static EnumEntries<VerticalAnchor> getEntries() {
        return $ENTRIES;
    }
}
