package app.upgrade;

public enum ChangeType {
    UPGRADE,
    DOWNGRADE,
    REMOVE;

    /**
     * Built once from values(), so entry order matches declaration order.
     */
    private static final rq0.a_2 $ENTRIES = cf.a_2.j(values());

    public static rq0.a_2<ChangeType> getEntries() {
        return $ENTRIES;
    }
}
