/*
 * Supplies HiyaStoredAuthenticationHandlerInterceptor instances built from a TokenStore and a
 * TokenProvider. get pulls one value from each wrapped provider on every call, store first, and
 * passes both to newInstance, so each get returns a new interceptor. create only wraps the two
 * providers, and newInstance takes ready values for callers that skip the providers; its argument
 * order, store then token provider, follows the interceptor's constructor.
 */
package com.quavidex.api.data.interceptor;

import auth.storage.TokenStore;

import app.info.Provider;

import providers.TokenProvider;

public final class HiyaStoredAuthenticationHandlerInterceptor_Factory implements Provider<HiyaStoredAuthenticationHandlerInterceptor> {
  private final util.provider.Provider<TokenStore> encryptedSharedPreferencesProvider;

  private final util.provider.Provider<TokenProvider> tokenProvider;

  public HiyaStoredAuthenticationHandlerInterceptor_Factory(
      util.provider.Provider<TokenStore> encryptedSharedPreferencesProvider,
      util.provider.Provider<TokenProvider> tokenProvider) {
    this.encryptedSharedPreferencesProvider = encryptedSharedPreferencesProvider;
    this.tokenProvider = tokenProvider;
  }

  @Override
  public HiyaStoredAuthenticationHandlerInterceptor get() {
    return newInstance(encryptedSharedPreferencesProvider.get(), tokenProvider.get());
  }

  public static HiyaStoredAuthenticationHandlerInterceptor_Factory create(
      util.provider.Provider<TokenStore> encryptedSharedPreferencesProvider,
      util.provider.Provider<TokenProvider> tokenProvider) {
    return new HiyaStoredAuthenticationHandlerInterceptor_Factory(encryptedSharedPreferencesProvider, tokenProvider);
  }

  public static HiyaStoredAuthenticationHandlerInterceptor newInstance(
      TokenStore encryptedSharedPreferences, TokenProvider tokenProvider) {
    return new HiyaStoredAuthenticationHandlerInterceptor(encryptedSharedPreferences, tokenProvider);
  }
}
