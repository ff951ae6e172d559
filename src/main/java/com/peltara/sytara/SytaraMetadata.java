/*
 * Value type that holds a LinkedHashMap of metadata extras. It can be created only through its
 * Builder, which guarantees the map is non-null. The map reference is stored as given.
 */
package com.peltara.sytara;

import java.util.LinkedHashMap;

final class SytaraMetadata extends EventExtras {
    private final LinkedHashMap<String, String> metaDataMap;

    @Override
    public LinkedHashMap<String, String> getExtras() {
        return metaDataMap;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any EventExtras, not just this class, and compares only the maps. Map equality
        // ignores insertion order, so two maps with the same entries match.
        if (o instanceof EventExtras) {
            EventExtras that = (EventExtras) o;
            return (this.metaDataMap.equals(that.getExtras()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Gives 1000003 XOR the map's hash. Equal maps therefore give equal hashes, in line with
        // equals.
        int h = 1;
        h *= 1000003;
        h ^= metaDataMap.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "SytaraMetadata{"
                + "metaDataMap=" + metaDataMap
                + "}";
    }

    private SytaraMetadata(LinkedHashMap<String, String> metaDataMap) {
        this.metaDataMap = metaDataMap;
    }

    static final class Builder extends EventExtras.Builder {
        private LinkedHashMap<String, String> metaDataMap;
        Builder() {
        }

        @Override
        public EventExtras.Builder setExtras(LinkedHashMap<String, String> metaDataMap) {
            // Rejecting null here means autoBuild can fail only when setExtras was never called.
            if (metaDataMap == null) {
                throw new NullPointerException("Null metaDataMap");
            }
            this.metaDataMap = metaDataMap;
            return this;
        }

        @Override
        EventExtras autoBuild() {
            // Collects the names of every unset property, so a single exception reports all of
            // them at once.
            String missing = "";
            if (this.metaDataMap == null) {
                missing += " metaDataMap";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new SytaraMetadata(
                    this.metaDataMap);
        }
    }

}
