/*
 * Three activation states, NOT_ACTIVE, SETUP_NEEDED and ACTIVE, with a cached Kotlin entries list
 * built from values().
 */
package app.activation;


public enum ActivationState {
    NOT_ACTIVE,
    SETUP_NEEDED,
    ACTIVE;
    
    private static final kotlin.enums.EnumEntries<ActivationState> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<ActivationState> getEntries() {
        return ENTRIES;
    }
}
