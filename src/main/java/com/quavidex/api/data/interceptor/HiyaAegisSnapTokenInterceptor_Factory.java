/*
 * Supplies HiyaAegisSnapTokenInterceptor instances backed by a TokenStore. get asks the wrapped
 * provider for a store on every call and passes it to newInstance, so each get returns a new
 * interceptor, and whether they share a store depends on that provider. create only wraps the
 * provider; newInstance serves callers that already hold a TokenStore.
 */
package com.quavidex.api.data.interceptor;

import app.info.Provider;

import auth.storage.TokenStore;

public final class HiyaAegisSnapTokenInterceptor_Factory implements Provider<HiyaAegisSnapTokenInterceptor> {
  private final util.provider.Provider<TokenStore> encryptedSharedPreferencesProvider;

  public HiyaAegisSnapTokenInterceptor_Factory(
      util.provider.Provider<TokenStore> encryptedSharedPreferencesProvider) {
    this.encryptedSharedPreferencesProvider = encryptedSharedPreferencesProvider;
  }

  @Override
  public HiyaAegisSnapTokenInterceptor get() {
    return newInstance(encryptedSharedPreferencesProvider.get());
  }

  public static HiyaAegisSnapTokenInterceptor_Factory create(
      util.provider.Provider<TokenStore> encryptedSharedPreferencesProvider) {
    return new HiyaAegisSnapTokenInterceptor_Factory(encryptedSharedPreferencesProvider);
  }

  public static HiyaAegisSnapTokenInterceptor newInstance(TokenStore encryptedSharedPreferences) {
    return new HiyaAegisSnapTokenInterceptor(encryptedSharedPreferences);
  }
}
