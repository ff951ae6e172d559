package snap;

import factory.InstanceProvider;

/**
 * Shared factory; each get() returns a new SnapRegistrationResultParser.
 */
public final class SnapRegistrationResultParserProvider implements InstanceProvider {
    public static final SnapRegistrationResultParserProvider INSTANCE = new SnapRegistrationResultParserProvider();

    @Override // factory.InstanceProvider
    public final Object get() {
        return new SnapRegistrationResultParser();
    }
}
