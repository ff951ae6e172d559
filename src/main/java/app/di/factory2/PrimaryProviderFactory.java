/*
 * Serves two Dagger bindings from one ConnectivityComponent, chosen by switchingId. Id 0 returns
 * the ConnectivityReceiverHandler from provider, and any other id returns the BootstrapStarter.
 * The provided value is passed through unchanged once it is non-null.
 */
package app.di.factory2;

import app.bootstrap.BootstrapStarter;
import app.bootstrap.ConnectivityReceiverHandler;
import app.network.briroro.ConnectivityComponent;

public final class PrimaryProviderFactory implements dagger.internal.Factory {
    public final ConnectivityComponent module;
    public final javax.inject.Provider provider;
    public final int switchingId;

    public PrimaryProviderFactory(ConnectivityComponent connectivityComponent, javax.inject.Provider provider, int switchingId) {
        this.switchingId = switchingId;
        this.module = connectivityComponent;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // provider is cast to a different type in each branch, so it must match the id chosen at
        // construction, or a ClassCastException follows.
        switch (this.switchingId) {
            case 0:
                ConnectivityComponent connectivityComponent = this.module;
                ConnectivityReceiverHandler connectivityReceiverHandler = (ConnectivityReceiverHandler) this.provider.get();
                // The getClass() result is ignored; the call only makes a null module throw
                // NullPointerException.
                connectivityComponent.getClass();
                // A null from the provider becomes a NullPointerException with Dagger's standard
                // message instead of reaching callers.
                if (connectivityReceiverHandler != null) {
                    return connectivityReceiverHandler;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");

            default:
                connectivityComponent = this.module;
                BootstrapStarter bootstrapStarter = (BootstrapStarter) this.provider.get();
                connectivityComponent.getClass();
                if (bootstrapStarter != null) {
                    return bootstrapStarter;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }
}
