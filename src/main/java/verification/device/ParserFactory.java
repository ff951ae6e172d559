/*
 * Shared INSTANCE provider whose get returns a new DeviceVerificationResponseParser on every call.
 */
package verification.device;

import javax.inject.Provider;

public final class ParserFactory implements Provider {
    public static final ParserFactory INSTANCE = new ParserFactory();

    @Override // dependency.Provider
    public final Object get() {
        return new DeviceVerificationResponseParser();
    }
}
