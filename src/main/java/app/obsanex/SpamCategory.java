/*
 * Ten spam classification values, including NOT_SPAM and UNKNOWN, with an entries list built once
 * from values() at class load.
 */
package app.obsanex;

public enum SpamCategory {
    GENERAL_SPAM,
    NOT_SPAM,
    TELEMARKETER,
    ACCOUNT_SERVICES,
    ROBOCALLER,
    FRAUD,
    POLITICAL_CALL,
    SURVEY,
    NONPROFIT,
    UNKNOWN;

    private static final kotlin.enums.EnumEntries ENTRIES;

    static {
        SpamCategory[] entries = values();
        ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(entries);
    }

    public static kotlin.enums.EnumEntries<SpamCategory> getEntries() {
        return SpamCategory.ENTRIES;
    }
}
