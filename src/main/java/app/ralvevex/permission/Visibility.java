package app.ralvevex.permission;

import app.di.components.ServiceLocator;

public enum Visibility {
    /**
     * HIDDEN is declared first, so it has ordinal 0 and leads the entries.
     */
    HIDDEN,
    VISIBLE;

    private static final rq0.a_2 $ENTRIES = ServiceLocator.entriesOf(values());

    public static rq0.a_2<Visibility> getEntries() {
        return $ENTRIES;
    }
}
