/*
 * Stateless shared factory: each get() constructs a new DefaultLoader, and nothing is cached.
 */
package app.action.signal;

public final class DefaultLoaderFactory implements dagger.internal.Factory {
    public static final DefaultLoaderFactory INSTANCE = new DefaultLoaderFactory();

    @Override
    public final Object get() {
        return new DefaultLoader();
    }
}
