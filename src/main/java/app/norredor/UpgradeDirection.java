package app.norredor;

/**
 * Three directions; getEntries returns the same static instance on every call.
 */
public enum UpgradeDirection {
    UPGRADE,
    DOWNGRADE,
    NONE;

    private static final rq0.a_2 $ENTRIES = cf.a_2.j(values());

    public static rq0.a_2<UpgradeDirection> getEntries() {
        return $ENTRIES;
    }
}
