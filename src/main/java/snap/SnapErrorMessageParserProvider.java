package snap;

import javax.inject.Provider;

/**
 * Provider whose shared INSTANCE creates a new SnapErrorMessageParser, and so a new Gson, on every
 * get.
 */
public final class SnapErrorMessageParserProvider implements Provider {
    public static final SnapErrorMessageParserProvider INSTANCE = new SnapErrorMessageParserProvider();

    @Override // factory.InstanceProvider
    public final Object get() {
        return new SnapErrorMessageParser();
    }
}
