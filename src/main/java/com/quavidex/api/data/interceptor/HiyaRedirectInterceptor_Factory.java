/*
 * Supplies HiyaRedirectInterceptor instances from a SharedPreferences provider: get reads the
 * provider on every call and passes the result to newInstance, so each get returns a new
 * interceptor and the preferences it sees are whatever the provider hands out. create only wraps
 * the provider; newInstance takes ready preferences.
 */
package com.quavidex.api.data.interceptor;

import android.content.SharedPreferences;

import app.info.Provider;

public final class HiyaRedirectInterceptor_Factory implements Provider<HiyaRedirectInterceptor> {
  private final util.provider.Provider<SharedPreferences> sharedPreferencesProvider;

  public HiyaRedirectInterceptor_Factory(
      util.provider.Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public HiyaRedirectInterceptor get() {
    return newInstance(sharedPreferencesProvider.get());
  }

  public static HiyaRedirectInterceptor_Factory create(
      util.provider.Provider<SharedPreferences> sharedPreferencesProvider) {
    return new HiyaRedirectInterceptor_Factory(sharedPreferencesProvider);
  }

  public static HiyaRedirectInterceptor newInstance(SharedPreferences sharedPreferences) {
    return new HiyaRedirectInterceptor(sharedPreferences);
  }
}
