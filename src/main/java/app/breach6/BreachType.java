package app.breach6;

import enumsupport.EnumEntriesFactory;

public enum BreachType {
    COMPANY_BREACH;

    /**
     * Built once from values(), so getEntries returns the same object on every call.
     */
    private static final rq0.a_2 $ENTRIES = EnumEntriesFactory.create(values());

    BreachType() {
    }

    public static rq0.a_2<BreachType> getEntries() {
        return $ENTRIES;
    }
}
