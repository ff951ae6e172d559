/*
 * Lists four plans; getEntries() returns a list built once from values(), so repeated calls share
 * it.
 */
package app.plan;

public enum CarrierPlan {
    ATT_PREMIUM,
    ATT_BASIC,
    CA_PREMIUM,
    CA_BASIC;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<CarrierPlan> getEntries() {
        return ENTRIES;
    }
}
