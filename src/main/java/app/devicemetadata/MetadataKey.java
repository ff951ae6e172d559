/*
 * Enumerates device metadata fields, each paired with the lowercase string that names it in JSON
 * and in storage.
 */
package app.devicemetadata;

public enum MetadataKey {
    MODEL("model"),
    MANUFACTOR("manufacturer"),
    OS_TYPE("os_type"),
    OS_VERSION("os_version"),
    FIRMWARE_VERSION("firmware_version"),
    CARRIER("carrier"),
    CARRIER_NUM("carrier_num"),
    NETWORK_TYPE("network_type"),
    COUNTRY("country"),
    EQUIPMENT_ID("equipment_id"),
    SUBSCRIBER_ID("subscriber_id"),
    BINARY_VERSION("binary_version"),
    DOWNLOADED_FROM_MARKET("downloaded_from_market"),
    CHANNEL("channel"),
    NAME("name"),
    PHONE_NUMBER("phone_number"),
    PRELOAD_VERSION("preload_version"),
    CAPABILITIES("capabilities"),
    OTA_POLICY_V3_VERSION("ota_policy_v3_version"),
    ADVERTISING_ID("advertising_id"),
    MITM_CONFIG_VERSION("mitm_config_version");
    
    private final String mJSONKey;

    MetadataKey(String str) {
        this.mJSONKey = str;
    }

    public String getJSONKey() {
        return this.mJSONKey;
    }

    /**
     * Returns the same string as getJSONKey, so a key's stored name and its JSON name are always
     * equal. For example, MANUFACTOR gives "manufacturer" from both methods.
     */
    public String getStoreKey() {
        return this.mJSONKey;
    }
}
