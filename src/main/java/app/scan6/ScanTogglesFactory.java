/*
 * Shared factory that returns a new ScanTogglesImpl, with its own subjects, on each get call.
 */
package app.scan6;

import inject.ObjectFactory;

public final class ScanTogglesFactory implements ObjectFactory {
    public static final ScanTogglesFactory INSTANCE = new ScanTogglesFactory();

    @Override
    public final Object get() {
        return new ScanTogglesImpl();
    }
}
