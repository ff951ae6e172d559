/*
 * Concrete AppSubscription with two nullable strings, built only through the nested builder.
 * Setters on the builder fill its own fields, and build() copies them into a new immutable
 * instance. equals, hashCode and toString each use both fields, so two instances with the same
 * pair of strings are interchangeable.
 */
package com.peltara.breach;

final class AppSubscriptionValue extends AppSubscription {
    private final String vendorGuid;

    private final String source;

    @Override
    public String source() {
        return source;
    }

    @Override
    public String vendorGuid() {
        return vendorGuid;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Matching on the abstract type and its accessors lets any AppSubscription implementation
        // compare equal to this one.
        if (o instanceof AppSubscription) {
            com.peltara.breach.AppSubscription that = (com.peltara.breach.AppSubscription) o;
            // Each field is compared null-safely: two nulls match, a null and a non-null do not.
            return ((this.vendorGuid == null)
                    ? (that.vendorGuid() == null) : this.vendorGuid.equals(that.vendorGuid()))
                    && ((this.source == null)
                    ? (that.source() == null) : this.source.equals(that.source()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Null fields add 0; with both null the result is 1000003 * 1000003, which overflows int
        // to -721379959.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (vendorGuid == null) ? 0 : this.vendorGuid.hashCode();
        h$ *= 1000003;
        h$ ^= (source == null) ? 0 : this.source.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "AppSubscription{"
                + "vendorGuid=" + vendorGuid + ", "
                + "source=" + source
                + "}";
    }

    /**
     * Private, so instances only come from AppSubscriptionValueBuilder.build().
     */
    private AppSubscriptionValue(
            String vendorGuid,
            String source) {
        this.vendorGuid = vendorGuid;
        this.source = source;
    }
    static final class AppSubscriptionValueBuilder extends AppSubscriptionBuilder {
        private String vendorGuid;
        private String source;

        AppSubscriptionValueBuilder() {
        }

        @Override
        public AppSubscriptionBuilder source(String source) {
            this.source = source;
            return this;
        }

        @Override
        public AppSubscriptionBuilder vendorGuid(String vendorGuid) {
            this.vendorGuid = vendorGuid;
            return this;
        }

        @Override
        public AppSubscription build() {
            return new AppSubscriptionValue(
                    vendorGuid,
                    source);
        }
    }

}
