/*
 * Shared INSTANCE provider whose get returns a new DeviceVerificationToken on every call.
 */
package verification.device;

import javax.inject.Provider;

public final class TokenFactory implements Provider {
    public static final TokenFactory INSTANCE = new TokenFactory();

    @Override // dependency.Provider
    public final Object get() {
        return new DeviceVerificationToken();
    }
}
