package app.plan;

public enum CarrierPlan {
    ATT_PREMIUM,
    ATT_BASIC,
    CA_PREMIUM,
    CA_BASIC;

    /**
     * Computed once at class load from values(), and getEntries returns that same object.
     */
    private static final rq0.a_2 ENTRIES = cf.a_2.j(values());

    public static rq0.a_2<CarrierPlan> getEntries() {
        return ENTRIES;
    }
}
