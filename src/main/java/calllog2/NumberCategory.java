package calllog2;

public enum NumberCategory {
    ACCOUNT_SERVICE,
    FRAUD,
    NONPROFIT,
    POLITICAL,
    PRIVATE,
    SPAM,
    SURVEY,
    TELEMARKETER,
    UNFLAGGED_IDENTIFIED,
    UNFLAGGED_UN_IDENTIFIED;

    /**
     * Built once at class load from values(), so a new constant is included automatically.
     */
    private static final rq0.a_2<NumberCategory> entries = cf.a_2.j(values());

    public static rq0.a_2<NumberCategory> getEntries() {
        return entries;
    }
}
