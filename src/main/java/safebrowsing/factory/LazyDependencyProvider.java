/*
 * Dagger factory that turns an injected provider into one of two objects, chosen by id. Id 0
 * builds a process-wide client from the provider's socket factory. Any other id passes the
 * provider's setting holder through after a null check.
 */
package safebrowsing.factory;

import app.safebrowsing3.PcpElviVikClientImpl;
import app.safebrowsing3.TlsSocketFactoryProvider;
import app.safebrowsing4.SafeBrowsingSettingHolder;

public final class LazyDependencyProvider implements dagger.internal.Factory {
    /**
     * For id 0 it must yield a TlsSocketFactoryProvider, otherwise a SafeBrowsingSettingHolder. A
     * wrong type fails with ClassCastException.
     */
    public final javax.inject.Provider dependency;
    public final int id;
    public final SafeBrowsingModule module;

    public LazyDependencyProvider(SafeBrowsingModule module, javax.inject.Provider dependency, int id) {
        this.id = id;
        this.module = module;
        this.dependency = dependency;
    }

    @Override
    public final java.lang.Object get() {
        PcpElviVikClientImpl client;
        SafeBrowsingSettingHolder settingHolder;
        switch (this.id) {
            case 0:
                // The provider is queried on every call, but its value is used only for the call
                // that first creates the shared client.
                TlsSocketFactoryProvider socketFactoryProvider = (TlsSocketFactoryProvider) this.dependency.get();
                SafeBrowsingModule module = this.module;
                module.getClass();
                // Locking on the class keeps concurrent first calls from creating two clients.
                // Later calls return the stored instance.
                synchronized (PcpElviVikClientImpl.class) {
                    if (PcpElviVikClientImpl.instance == null) {
                        PcpElviVikClientImpl.instance = new PcpElviVikClientImpl(socketFactoryProvider);
                    }
                    client = PcpElviVikClientImpl.instance;
                }
                ba.c_2.e(client);
                return client;
            default:
                settingHolder = (SafeBrowsingSettingHolder) this.dependency.get();
                SafeBrowsingModule module2 = this.module;
                module2.getClass();
                // Null is rejected here because the providing method is not marked nullable.
                if (settingHolder == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return settingHolder;
        }
    }
}
