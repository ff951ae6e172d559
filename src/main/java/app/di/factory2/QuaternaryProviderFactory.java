/*
 * Serves two Dagger bindings from one ConnectivityComponent: switchingId 0 yields the
 * BranchManager from provider, and any other id yields the IntentStreamSource. Each branch
 * null-checks the module, casts the provided value and rejects null, returning the value itself
 * unchanged.
 */
package app.di.factory2;

import app.bootstrap.BranchManager;
import app.bootstrap.IntentStreamSource;
import app.network.briroro.ConnectivityComponent;

public final class QuaternaryProviderFactory implements dagger.internal.Factory {
    public final ConnectivityComponent module;
    public final javax.inject.Provider provider;
    public final int switchingId;

    public QuaternaryProviderFactory(ConnectivityComponent connectivityComponent, javax.inject.Provider provider, int switchingId) {
        this.switchingId = switchingId;
        this.module = connectivityComponent;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // The single provider field is read as a different type in each branch, so it must fit the
        // id given at construction.
        switch (this.switchingId) {
            case 0:
                ConnectivityComponent connectivityComponent = this.module;
                BranchManager branchManager = (BranchManager) this.provider.get();
                // This line runs only as a null check on the module.
                connectivityComponent.getClass();
                // A null provided value throws NullPointerException here, so callers never receive
                // null.
                if (branchManager == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                } else {
                    return branchManager;
                }
            default:
                connectivityComponent = this.module;
                IntentStreamSource intentStreamSource = (IntentStreamSource) this.provider.get();
                connectivityComponent.getClass();
                if (intentStreamSource == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                } else {
                    return intentStreamSource;
                }
        }
    }
}
