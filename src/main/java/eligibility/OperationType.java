package eligibility;

import app.di.components.ServiceLocator;

public enum OperationType {
    CREATE,
    UPDATE,
    DELETE,
    ELIGIBILITY,
    OTHER;

    /**
     * The list is built once, at class load, from values(), so it follows declaration order.
     */
    public static app.enums.EntryList<OperationType> getEntries() {
        return OperationType.entries;
    }

    private final static app.enums.EntryList<OperationType> entries;
    static {
        OperationType[] nameArray = OperationType.values();
        entries = ServiceLocator.enumEntries((Enum[]) nameArray);
    }
}
