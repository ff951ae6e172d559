/*
 * Serves two Dagger bindings from one ConnectivityComponent: switchingId 0 passes through the
 * IntentStreamSource from provider, and any other id passes through the tracker type cast in the
 * default branch. A null module or a null provided value throws NullPointerException.
 */
package app.di.factory2;

import app.bootstrap.IntentStreamSource;
import app.bootstrap.MParticleTracker;
import app.network.briroro.ConnectivityComponent;

public final class SecondaryProviderFactory implements dagger.internal.Factory {
    public final ConnectivityComponent module;
    public final javax.inject.Provider provider;
    public final int switchingId;

    public SecondaryProviderFactory(ConnectivityComponent connectivityComponent, javax.inject.Provider provider, int switchingId) {
        this.switchingId = switchingId;
        this.module = connectivityComponent;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // The provider must match the id, since each branch casts its value to a different type.
        switch (this.switchingId) {
            case 0:
                ConnectivityComponent connectivityComponent = this.module;
                IntentStreamSource intentStreamSource = (IntentStreamSource) this.provider.get();
                // This line exists only to fail fast on a null module.
                connectivityComponent.getClass();
                // Only a non-null value is returned; null falls through to the throw below.
                if (intentStreamSource != null) {
                    return intentStreamSource;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");

            default:
                connectivityComponent = this.module;
                MParticleTracker mParticleTracker = (MParticleTracker) this.provider.get();
                connectivityComponent.getClass();
                if (mParticleTracker != null) {
                    return mParticleTracker;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }
}
