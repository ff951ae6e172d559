/*
 * Lists three foreground states of the app; getEntries returns a list of them built once from
 * values() when the class loads.
 */
package app.lifecycle2;

import kotlin.enums.EnumEntries;


public enum AppForegroundState {
    FOREGROUND_ACTIVITY_EXCLUDED,
    FOREGROUND,
    BACKGROUND;

    private static final EnumEntries<AppForegroundState> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AppForegroundState> getEntries() {
        return $ENTRIES;
    }
}
