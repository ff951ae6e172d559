/*
 * Supplies ConnectivityInterceptor instances from a Context provider: get pulls a Context and
 * hands it to newInstance, so each get makes a new interceptor. create only wraps a provider, and
 * newInstance lets callers that already hold a Context skip the provider.
 */
package com.quavidex.api.data.interceptor;

import android.content.Context;

import app.info.Provider;

public final class ConnectivityInterceptor_Factory implements Provider<ConnectivityInterceptor> {
  private final util.provider.Provider<Context> contextProvider;

  public ConnectivityInterceptor_Factory(util.provider.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityInterceptor get() {
    return newInstance(contextProvider.get());
  }

  public static ConnectivityInterceptor_Factory create(
      util.provider.Provider<Context> contextProvider) {
    return new ConnectivityInterceptor_Factory(contextProvider);
  }

  public static ConnectivityInterceptor newInstance(Context context) {
    return new ConnectivityInterceptor(context);
  }
}
