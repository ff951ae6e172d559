/*
 * Fixed set of threat categories, each holding the display name that getCategoryName returns.
 */
package app.threat;

import app.enums.EntryList;

/**
 * Categories of threat found during threat scan.
 *
 */
public enum ThreatCategory {
    LOCK_SCREEN("Lock Screen"), ROOT_ACCESS("Root Access"),
    VULNERABILITY_DETECTED("Vulnerability"), MALWARE_DETECTED("Malware");

    /**
     * Built once from values() when the class loads, so getEntries returns the same list on each
     * call.
     */
    private static final EntryList<ThreatCategory> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    private final String categoryName;

    ThreatCategory(String categoryName) {
        this.categoryName = categoryName;
    }

    public static EntryList<ThreatCategory> getEntries() {
        return entries;
    }

    /**
     * @return category name.
     */
    public final String getCategoryName() {
        return categoryName;
    }
}
