package snap;

import javax.inject.Provider;

/**
 * Provider whose shared INSTANCE returns a new, stateless SnapRegistrationResultParser on every
 * get call.
 */
public final class SnapRegistrationResultParserProvider implements Provider {
    public static final SnapRegistrationResultParserProvider INSTANCE = new SnapRegistrationResultParserProvider();

    @Override // factory.InstanceProvider
    public final Object get() {
        return new SnapRegistrationResultParser();
    }
}
