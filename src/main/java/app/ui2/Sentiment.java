package app.ui2;

import app.di.components.ServiceLocator;
import app.enums.EnumEntries;

public enum Sentiment {
    POSITIVE,
    NEUTRAL,
    NEGATIVE;

    /**
     * Created once from values(); reordering the constants changes the order getEntries reports.
     */
    private static final EnumEntries $ENTRIES = ServiceLocator.enumEntries(values());

    public static EnumEntries<Sentiment> getEntries() {
        return $ENTRIES;
    }
}
