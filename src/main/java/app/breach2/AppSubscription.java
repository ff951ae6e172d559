/*
 * Pairs a vendor GUID with a source, with value equality against any AppSubscriptionBase through
 * its getters and a matching hash.
 */
package app.breach2;

/**
 * Value object encapsulating an application subscription for breaches.
 */
public final class AppSubscription extends AppSubscriptionBase
{
    public final String vendorGuid;
    public final String source;

    public AppSubscription(String vendorGuid, String source) {
        this.vendorGuid = vendorGuid;
        this.source = source;
    }

    @Override
    public final String getSource() {
        return source;
    }

    @Override
    public final String getVendorGuid() {
        return vendorGuid;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any AppSubscriptionBase subclass can compare equal, not only AppSubscription; each field
        // is compared null-safely, two nulls counting as equal.
        if (o instanceof AppSubscriptionBase) {
            AppSubscriptionBase that = (AppSubscriptionBase) o;
            return (this.vendorGuid == null ? that.getVendorGuid() == null : this.vendorGuid.equals(that.getVendorGuid()))
                    && (this.source == null ? that.getSource() == null : this.source.equals(that.getSource()));
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        // Each field is mixed by multiplying by 1000003 then XOR; with both fields null the result
        // is 1000003 * 1000003, which wraps to -721379959.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (vendorGuid == null) ? 0 : vendorGuid.hashCode();
        h$ *= 1000003;
        h$ ^= (source == null) ? 0 : source.hashCode();
        return h$;
    }

    @Override
    public final String toString()
    {
        return "AppSubscription{" + "vendorGuid=" + vendorGuid + ", source=" + source + "}";
    }
}
