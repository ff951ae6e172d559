package privatedns;

import app.di.components.ServiceLocator;

public enum PrivateDnsFailure {
    PRIVATE_IP_ADDRESS_NOT_FOUND,

    INVALID_LINK_PROPERTIES,

    UNKNOWN;

    public static rq0.a_2<PrivateDnsFailure> getEntries() {
        return ENTRIES;
    }

    /**
     * Enum constants are initialized before this field, so values() is complete here.
     */
    private static final rq0.a_2<PrivateDnsFailure> ENTRIES = ServiceLocator.enumEntries(values());
}
