package network.pinning;

import app.di.components.ServiceLocator;

import app.enums.EnumEntries;

/*
 * determines the type of endpoint
 */
public enum EndpointType {
    LOOKOUT,
    TARGETED;

    /**
     * Built once from values(), in declaration order.
     */
    private static final EnumEntries<EndpointType> ENTRIES = ServiceLocator.enumEntries(values());

    public static EnumEntries<EndpointType> getEntries() {
        return ENTRIES;
    }
}
