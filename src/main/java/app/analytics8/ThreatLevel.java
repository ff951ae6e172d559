/*
 * Defines two threat levels and exposes them through a single entries object.
 */
package app.analytics8;

import app.di.components.ServiceLocator;

import kotlin.enums.EnumEntries;

public enum ThreatLevel {
    THREAT("threat"),
    WARNING("warning");

    /**
     * Built once at class load from values(), so it lists THREAT then WARNING, and getEntries
     * returns that same object each time.
     */
    private static final EnumEntries<ThreatLevel> ENTRIES = ServiceLocator.enumEntries(ThreatLevel.values());

    ThreatLevel(String value) {}

    public static EnumEntries<ThreatLevel> getEntries() {
        return ENTRIES;
    }
}
