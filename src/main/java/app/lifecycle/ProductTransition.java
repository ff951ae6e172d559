package app.lifecycle;

/**
 * The order of these four constants sets their ordinals. Reordering them changes any ordinal that
 * is stored or compared.
 */
public enum ProductTransition {
    ONBOARDING,
    UPGRADE,
    REMOVE,
    DOWNGRADE;

    /**
     * This is built once from values(), so it keeps declaration order.
     */
    private static final rq0.a_2 $ENTRIES = cf.a_2.j(values());

    public static rq0.a_2<ProductTransition> getEntries() {
        return $ENTRIES;
    }
}
