package app.lifecycle2;

import app.enums.EnumEntries;

import enumutil.EnumEntriesFactory;

/**
 * Declaration order fixes each constant's ordinal and the order of getEntries.
 */
public enum AppForegroundState {
    FOREGROUND_ACTIVITY_EXCLUDED,
    FOREGROUND,
    BACKGROUND;

    private static final EnumEntries<AppForegroundState> $ENTRIES = EnumEntriesFactory.of(values());

    public static EnumEntries<AppForegroundState> getEntries() {
        return $ENTRIES;
    }
}
