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

    private static final rq0.a_2 ENTRIES;

    static {
        // Built from values(), so reordering the constants reorders ENTRIES.
        SpamCategory[] entries = values();
        ENTRIES = cf.a_2.j(entries);
    }

    public static rq0.a_2<SpamCategory> getEntries() {
        return SpamCategory.ENTRIES;
    }
}
