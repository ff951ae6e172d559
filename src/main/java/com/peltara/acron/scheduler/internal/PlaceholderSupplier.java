/*
 * Provides a new Placeholder on every get call, shared through the INSTANCE singleton.
 */
package com.peltara.acron.scheduler.internal;

import javax.inject.Provider;

public final class PlaceholderSupplier implements Provider {
    public static final PlaceholderSupplier INSTANCE = new PlaceholderSupplier();

    @Override
    public Object get() {
        return new Placeholder();
    }
}
