/*
 * Four filter kinds covering call spam, text blocking, contacts and text spam protection;
 * getEntries returns them in declaration order.
 */
package app.calls.dashboard;

public enum CallsFilterType {

    CALLS_SPAM,
    TEXTS_BLOCKING,
    CALLS_MY_CONTACT,
    TEXT_SPAM_PROTECTION;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<CallsFilterType> getEntries() {
        return $ENTRIES;
    }
}
