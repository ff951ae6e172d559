/*
 * Holds two static lookups built once when the class loads: a set of keys marked private, and a
 * map that renames JSON keys.
 */
package app.devicemetadata;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

public final class MetadataKeys {
    public static final HashMap<String, String> metadataKeyNames;
    public static final HashSet<MetadataKey> privateKeys;

    static {
        MetadataKey[] keys = {MetadataKey.CAPABILITIES, MetadataKey.PHONE_NUMBER, MetadataKey.EQUIPMENT_ID};
        HashSet<MetadataKey> s = new HashSet();
        privateKeys = s;
        Collections.addAll(s, keys);
        metadataKeyNames = new HashMap<>();
        // EQUIPMENT_ID is the only entry, so "equipment_id" maps to "metadata_equipment_id" and
        // every other key has no mapping.
        metadataKeyNames.put(MetadataKey.EQUIPMENT_ID.getJSONKey(), "metadata_" + MetadataKey.EQUIPMENT_ID.getJSONKey());
    }
}
