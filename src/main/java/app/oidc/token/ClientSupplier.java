/*
 * Supplies one of two objects for dependency injection, chosen by the index fixed at construction.
 * Index 0 wraps the DiscoveryClient from provider in a RestClientFactoryAdapter. Any other index
 * returns the provider's JsonTokenResponseParser as a TokenResponseParser.
 */
package app.oidc.token;

import app.di2.CallsUtils;
import app.client.DiscoveryClient;
import di.DelegatingProvider;
import javax.inject.Provider;

public final class ClientSupplier implements DelegatingProvider {
    public final int index;
    public final CallsUtils module;
    public final Provider provider;

    public ClientSupplier(CallsUtils module, Provider provider, int index) {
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
                // getClass() throws NullPointerException when module is null, so a missing module
                // fails here even though nothing else uses it.
                clientModule.getClass();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(restClientFactory, "restClientFactory");
                return new RestClientFactoryAdapter(restClientFactory);
            default:
                // The cast throws ClassCastException if provider yields anything other than a
                // JsonTokenResponseParser.
                TokenResponseParser impl = (JsonTokenResponseParser) this.provider.get();
                CallsUtils parserModule = this.module;
                parserModule.getClass();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(impl, "impl");
                return impl;
        }
    }
}
