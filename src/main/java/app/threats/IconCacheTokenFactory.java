/*
 * Singleton factory whose get returns a new, field-less IconCacheToken on every call.
 */
package app.threats;

import dagger.internal.Factory;

public final class IconCacheTokenFactory implements Factory {
    public static final IconCacheTokenFactory instance = new IconCacheTokenFactory();

    @Override
    public final Object get() {
        return new AppIconProvider.IconCacheToken();
    }
}
