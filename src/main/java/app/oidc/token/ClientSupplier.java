package app.oidc.token;

import app.di2.CallsUtils;
import app.client.DiscoveryClient;
import di.DelegatingProvider;
import inject.InstanceProvider;

/**
 * Index 0 wraps the provided DiscoveryClient in an adapter. Any other index hands back the
 * provided parser unchanged.
 */
public final class ClientSupplier implements DelegatingProvider {
    public final int index;
    public final CallsUtils module;
    public final InstanceProvider provider;

    public ClientSupplier(CallsUtils module, InstanceProvider provider, int index) {
        this.index = index;
        this.module = module;
        this.provider = provider;
    }

    @Override // di.DelegatingProvider
    public final Object get() {
        switch (this.index) {
            case 0:
                DiscoveryClient restClientFactory = (DiscoveryClient) this.provider.get();
                CallsUtils clientModule = this.module;
                // The dereference fails fast with NullPointerException when the module is null.
                clientModule.getClass();
                o70.g_2.f(restClientFactory, "restClientFactory");
                return new RestClientFactoryAdapter(restClientFactory);
            default:
                // The provider must yield a JsonTokenResponseParser; anything else throws
                // ClassCastException here.
                TokenResponseParser impl = (JsonTokenResponseParser) this.provider.get();
                CallsUtils parserModule = this.module;
                parserModule.getClass();
                o70.g_2.f(impl, "impl");
                return impl;
        }
    }
}
