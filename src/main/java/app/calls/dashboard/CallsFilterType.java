package app.calls.dashboard;

/**
 * Constant order fixes ordinals and entries order; append new types at the end.
 */
public enum CallsFilterType {

    CALLS_SPAM,
    TEXTS_BLOCKING,
    CALLS_MY_CONTACT,
    TEXT_SPAM_PROTECTION;

    private static final rq0.a_2 $ENTRIES = cf.a_2.j(values());

    public static rq0.a_2<CallsFilterType> getEntries() {
        return $ENTRIES;
    }
}
