/*
 * Dagger factory that picks what to build by switchId: 0 yields a new ResultCallable(1), and any
 * other value yields a new BackgroundInitializer. Both branches first require a non-null module,
 * so a null InitializerConstants makes get throw NullPointerException.
 */
package app.di3;

import java.util.Objects;

import app.di.providers.ResultCallable;

import dagger.internal.Factory;

public final class FirstProviderFactory implements Factory {
    public final InitializerConstants module;
    public final int switchId;

    public FirstProviderFactory(InitializerConstants initializerConstants, int i) {
        this.switchId = i;
        this.module = initializerConstants;
    }

    @Override // dagger.internal.Factory
    public final Object get() {
        int i = this.switchId;
        InitializerConstants initializerConstants = this.module;
        switch (i) {
            case 0:
                Objects.requireNonNull(initializerConstants);
                return new ResultCallable(1);
            // Every id other than 0, negative ones included, ends up here.
            default:
                Objects.requireNonNull(initializerConstants);
                return new BackgroundInitializer();
        }
    }
}
