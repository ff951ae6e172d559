/*
 * Abstract source and vendor GUID getters that AppSubscription equality compares through.
 */
package app.breach2;

public abstract class AppSubscriptionBase
{
    public abstract String getSource();
    public abstract String getVendorGuid();
}
