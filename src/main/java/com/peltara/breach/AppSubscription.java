/*
 * Immutable value holding a vendor GUID and a source string, created only through its builder,
 * which stores whatever is set (null included) without validation.
 */
package com.peltara.breach;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class AppSubscription  {

    public static AppSubscriptionBuilder builder() {
        // The builder starts with both properties null, and build() never rejects them.
        return new AppSubscriptionValue.AppSubscriptionValueBuilder();
    }

    public abstract String vendorGuid();

    public abstract String source();

    @AutoValue.Builder
    public abstract static class AppSubscriptionBuilder {

        public abstract AppSubscriptionBuilder vendorGuid(String vendorGuid);

        public abstract AppSubscriptionBuilder source(String source);

        public abstract AppSubscription build();
    }
}
