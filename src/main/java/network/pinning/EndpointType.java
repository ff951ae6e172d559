/*
 * Two endpoint kinds, with their constants cached once as a Kotlin EnumEntries list that
 * getEntries returns.
 */
package network.pinning;


import kotlin.enums.EnumEntries;

/*
 * determines the type of endpoint
 */
public enum EndpointType {
    LOOKOUT,
    TARGETED;

    private static final EnumEntries<EndpointType> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries<EndpointType> getEntries() {
        return ENTRIES;
    }
}
