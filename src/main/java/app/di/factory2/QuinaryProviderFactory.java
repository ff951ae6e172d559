/*
 * Serves two Dagger bindings from one ConnectivityComponent, chosen by switchingId: 0 returns the
 * PurchaseAnalyticsTracker obtained from provider, and any other id returns the
 * NotificationReceiverFilter. The module takes part only through a null check, and the provided
 * object comes back as is after its own null check.
 */
package app.di.factory2;

import app.bootstrap.NotificationReceiverFilter;
import app.bootstrap.PurchaseAnalyticsTracker;
import app.network.briroro.ConnectivityComponent;

public final class QuinaryProviderFactory implements dagger.internal.Factory {
    public final ConnectivityComponent module;
    public final javax.inject.Provider provider;
    public final int switchingId;

    public QuinaryProviderFactory(ConnectivityComponent connectivityComponent, javax.inject.Provider provider, int switchingId) {
        this.switchingId = switchingId;
        this.module = connectivityComponent;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // Because the cast type depends on switchingId, a provider supplying the other branch's
        // type throws ClassCastException.
        switch (this.switchingId) {
            case 0:
                ConnectivityComponent connectivityComponent = this.module;
                PurchaseAnalyticsTracker purchaseAnalyticsTracker = (PurchaseAnalyticsTracker) this.provider.get();
                // getClass() is used only to throw NullPointerException for a null module.
                connectivityComponent.getClass();
                // Null from the provider is turned into Dagger's standard NullPointerException
                // message.
                if (purchaseAnalyticsTracker == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                } else {
                    return purchaseAnalyticsTracker;
                }
            default:
                connectivityComponent = this.module;
                NotificationReceiverFilter notificationReceiverFilter = (NotificationReceiverFilter) this.provider.get();
                connectivityComponent.getClass();
                if (notificationReceiverFilter == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                } else {
                    return notificationReceiverFilter;
                }
        }
    }
}
