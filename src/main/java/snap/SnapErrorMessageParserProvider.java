package snap;

import factory.InstanceProvider;

/**
 * Shared factory; each get() returns a new SnapErrorMessageParser.
 */
public final class SnapErrorMessageParserProvider implements InstanceProvider {
    public static final SnapErrorMessageParserProvider INSTANCE = new SnapErrorMessageParserProvider();

    @Override // factory.InstanceProvider
    public final Object get() {
        return new SnapErrorMessageParser();
    }
}
