/*
 * Supplies DefaultIconProvider instances for injection: create() always hands out the one shared
 * factory, while each get() builds a new provider, which needs no arguments.
 */
package com.peltara.identityprotectionuiview.monitoring;

import dagger.internal.Factory;

public final class DefaultIconProvider_Factory implements Factory<DefaultIconProvider> {
    private static final DefaultIconProvider_Factory INSTANCE = new DefaultIconProvider_Factory();

    @Override
    public DefaultIconProvider get() {
        return new DefaultIconProvider();
    }

    public static DefaultIconProvider_Factory create() {
        return INSTANCE;
    }

}
