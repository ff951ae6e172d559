/*
 * Wraps one javax.inject.Provider and returns its value, throwing NullPointerException instead of
 * ever returning null.
 */
package app.jalrera;

public final class NonNullProvider implements dagger.internal.Factory {

    public final int providerId;
    public final LogHolder logHolder;
    public final javax.inject.Provider provider;


    public NonNullProvider(LogHolder logHolder,
            javax.inject.Provider provider, int providerId) {
        this.providerId = providerId;
        this.logHolder = logHolder;
        this.provider = provider;
    }

    @Override
    public Object get() {
        // Id 0 casts the value to ProtectionStatusChecker and every other id casts it to
        // ScanEventReporter2, so a value of the wrong type fails with ClassCastException before
        // the null check runs.
        switch (providerId) {
            case 0:
                ProtectionStatusChecker statusChecker = (ProtectionStatusChecker) provider.get();
                if (statusChecker == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return statusChecker;
            default:
                ScanEventReporter2 callbacks = (ScanEventReporter2) provider.get();
                if (callbacks == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return callbacks;
        }
    }
}
