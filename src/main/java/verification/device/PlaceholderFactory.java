/*
 * Shared INSTANCE provider whose get builds a new DeviceVerificationPlaceholder each time it is
 * called.
 */
package verification.device;

import javax.inject.Provider;

public final class PlaceholderFactory implements Provider {
    public static final PlaceholderFactory INSTANCE = new PlaceholderFactory();

    @Override // dependency.Provider
    public final Object get() {
        return new DeviceVerificationPlaceholder();
    }
}
