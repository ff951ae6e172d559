/*
 * Immutable two-string entry implementing ManifestEntry, built through a nested builder whose
 * setters fill the fields that build() passes to a private constructor. equals and hashCode cover
 * both strings, and toString labels them.
 */
package com.peltara.breach;

final class VendorManifestValue extends ManifestEntry {
    private final String guid;

    private final String date;

    @Override
    public String getKey() {
        return date;
    }

    @Override
    public String getValue() {
        return guid;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any ManifestEntry implementation can compare equal, since the other side is read only
        // through getKey and getValue.
        if (o instanceof ManifestEntry) {
            com.peltara.breach.ManifestEntry that = (com.peltara.breach.ManifestEntry) o;
            // Each field is compared with the accessor that returns that same field on this class,
            // so equality is symmetric between two VendorManifestValue instances.
            return ((this.guid == null)
                    ? (that.getValue() == null) : this.guid.equals(that.getValue()))
                    && ((this.date == null)
                    ? (that.getKey() == null) : this.date.equals(that.getKey()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Null fields add 0, so two entries with both strings null hash alike; with both null the
        // value is -721379959 after int overflow.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (guid == null) ? 0 : this.guid.hashCode();
        h$ *= 1000003;
        h$ ^= (date == null) ? 0 : this.date.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "VendorManifest{"
                + "guid=" + guid + ", "
                + "date=" + date
                + "}";
    }

    private VendorManifestValue(
            String guid,
            String date) {
        this.guid = guid;
        this.date = date;
    }

    /**
     * Both fields start null and build() checks nothing, so an entry may have either or both
     * strings null.
     */
    static final class VendorManifestValueBuilder extends ManifestEntryBuilder {
        private String guid;
        private String date;

        @Override
        public ManifestEntryBuilder setValue(String value) {
            this.date = value;
            return this;
        }

        @Override
        public ManifestEntryBuilder setKey(String key) {
            this.guid = key;
            return this;
        }

        @Override
        public com.peltara.breach.ManifestEntry build() {
            // The arguments follow the constructor's (guid, date) parameter order.
            return new VendorManifestValue(
                    guid,
                    date);
        }
    }

}
