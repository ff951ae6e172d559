/*
 * Stateless shared factory: each get() builds a fresh ActionSignalImpl, so nothing is cached or
 * shared here.
 */
package app.action.signal;

public final class ActionSignalImplFactory implements dagger.internal.Factory {
    public static final ActionSignalImplFactory INSTANCE = new ActionSignalImplFactory();

    @Override
    public final Object get() {
        return new ActionSignalImpl();
    }
}
