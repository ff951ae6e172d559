/*
 * Supplies HiyaJsonLoggingInterceptor instances from a Context provider: get pulls a Context on
 * each call and passes it to newInstance, so every get returns a new interceptor. create only
 * wraps the provider, and newInstance serves callers that already hold a Context.
 */
package com.quavidex.api.data.interceptor;

import android.content.Context;

import app.info.Provider;

public final class HiyaJsonLoggingInterceptor_Factory implements Provider<HiyaJsonLoggingInterceptor> {
  private final util.provider.Provider<Context> contextProvider;

  public HiyaJsonLoggingInterceptor_Factory(util.provider.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HiyaJsonLoggingInterceptor get() {
    return newInstance(contextProvider.get());
  }

  public static HiyaJsonLoggingInterceptor_Factory create(
      util.provider.Provider<Context> contextProvider) {
    return new HiyaJsonLoggingInterceptor_Factory(contextProvider);
  }

  public static HiyaJsonLoggingInterceptor newInstance(Context context) {
    return new HiyaJsonLoggingInterceptor(context);
  }
}
