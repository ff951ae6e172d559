/*
 * Enumerates the failure kinds for breach operations: archiving, listing, details and statistics.
 */
package breach.adapter;


import kotlin.enums.EnumEntries;

/**
 * Reasons for failure related to the breach feed
 */
public enum BreachErrorType {
    ERROR_WHILE_ARCHIVING_BREACH,
    ERROR_WHILE_GETTING_BREACHES,
    ERROR_WHILE_GETTING_BREACH_DETAILS,
    ERROR_WHILE_GETTING_BREACH_STATISTICS;

    /**
     * Built once from values(), so getEntries returns the same entry list on every call.
     */
    private static final EnumEntries<BreachErrorType> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries<BreachErrorType> getEntries() {
        return entries;
    }
}
