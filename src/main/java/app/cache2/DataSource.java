package app.cache2;

import app.di.components.ServiceLocator;

import app.enums.EnumEntries;

public enum DataSource {
    MEMORY_CACHE,
    MEMORY,
    DISK,
    NETWORK;

    /**
     * Built once from values() and shared by every getEntries() call.
     */
    private static final EnumEntries<DataSource> entries = ServiceLocator.enumEntries(values());

    public static EnumEntries<DataSource> getEntries() {
        return entries;
    }
}
