/*
 * Dagger factory that picks what to build by switchId: 0 yields a new GooglePremiumStatus, and any
 * other value yields a new ProcessInitializer. Both branches first require a non-null module, so a
 * null InitializerConstants makes get throw NullPointerException.
 */
package app.di3;

import java.util.Objects;

import app.skus.GooglePremiumStatus;

import dagger.internal.Factory;

public final class SecondProviderFactory implements Factory {
    public final InitializerConstants module;
    public final int switchId;

    public SecondProviderFactory(InitializerConstants initializerConstants, int i) {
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
                return new GooglePremiumStatus();
            // Every id other than 0, negative ones included, ends up here.
            default:
                Objects.requireNonNull(initializerConstants);
                return new ProcessInitializer();
        }
    }
}
