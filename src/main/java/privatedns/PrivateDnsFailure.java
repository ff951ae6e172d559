/*
 * Three private DNS failure causes; getEntries returns a list of them built once from values() at
 * class initialization.
 */
package privatedns;


public enum PrivateDnsFailure {
    PRIVATE_IP_ADDRESS_NOT_FOUND,

    INVALID_LINK_PROPERTIES,

    UNKNOWN;

    public static kotlin.enums.EnumEntries<PrivateDnsFailure> getEntries() {
        return ENTRIES;
    }

    private static final kotlin.enums.EnumEntries<PrivateDnsFailure> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
