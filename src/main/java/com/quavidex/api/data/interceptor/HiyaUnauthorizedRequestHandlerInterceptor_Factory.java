/*
 * Builds a HiyaUnauthorizedRequestHandlerInterceptor from an ApiInfo and a TokenStore, each taken
 * from its own Provider. A Dagger component keeps the factory returned by create and calls get
 * when it needs an interceptor. get asks both providers on every call and passes the results to
 * newInstance, which runs the constructor, so each get yields a new interceptor.
 */
package com.quavidex.api.data.interceptor;

import dagger.internal.Factory;

import info.ApiInfo;

import javax.inject.Provider;

import auth.storage.TokenStore;

public final class HiyaUnauthorizedRequestHandlerInterceptor_Factory implements Factory<HiyaUnauthorizedRequestHandlerInterceptor> {
    private final Provider<ApiInfo> apiInfoProvider;
    private final Provider<TokenStore> encSharedPreferencesProvider;

    public HiyaUnauthorizedRequestHandlerInterceptor_Factory(Provider<ApiInfo> apiInfoProvider2, Provider<TokenStore> providerOfEncSharedPreferencesProvider) {
        this.apiInfoProvider = apiInfoProvider2;
        this.encSharedPreferencesProvider = providerOfEncSharedPreferencesProvider;
    }

    @Override // inject.Provider
    public HiyaUnauthorizedRequestHandlerInterceptor get() {
        // The ApiInfo provider is asked before the TokenStore provider, in the constructor's
        // argument order.
        return newInstance(this.apiInfoProvider.get(), this.encSharedPreferencesProvider.get());
    }

    /**
     * Only wraps the two providers; nothing is resolved until get is called.
     */
    public static HiyaUnauthorizedRequestHandlerInterceptor_Factory create(Provider<ApiInfo> apiInfoProvider2, Provider<TokenStore> providerOfEncSharedPreferencesProvider) {
        return new HiyaUnauthorizedRequestHandlerInterceptor_Factory(apiInfoProvider2, providerOfEncSharedPreferencesProvider);
    }

    public static HiyaUnauthorizedRequestHandlerInterceptor newInstance(ApiInfo apiInfo, TokenStore encSharedPreferences) {
        return new HiyaUnauthorizedRequestHandlerInterceptor(apiInfo, encSharedPreferences);
    }
}
