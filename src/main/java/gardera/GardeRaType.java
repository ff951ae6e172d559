package gardera;

import app.di.components.ServiceLocator;
import app.enums.EnumEntries;

public enum GardeRaType {
    UNSAFE_WIFI_ALERTS,
    SAFE_WIFI_ALERTS;

    /**
     * Built once from values(), so getEntries returns this same instance every time.
     */
    private static final EnumEntries<GardeRaType> ENTRIES = ServiceLocator.toEnumEntries(values());

    public static EnumEntries<GardeRaType> getEntries() {
        return ENTRIES;
    }
}
