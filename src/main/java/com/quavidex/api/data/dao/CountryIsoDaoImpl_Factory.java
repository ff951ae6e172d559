/*
 * Supplies CountryIsoDaoImpl objects to dependency injection from a single Context provider. The
 * Context is resolved on each get() call, and newInstance builds the object.
 */
package com.quavidex.api.data.dao;

import android.content.Context;

import app.info.InstanceFactory;

import javax.inject.Provider;

public final class CountryIsoDaoImpl_Factory implements InstanceFactory<CountryIsoDaoImpl> {
  private final Provider<Context> contextProvider;

  public CountryIsoDaoImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CountryIsoDaoImpl get() {
    // Makes a new object per call; nothing is cached here.
    return newInstance(contextProvider.get());
  }

  public static CountryIsoDaoImpl_Factory create(Provider<Context> contextProvider) {
    return new CountryIsoDaoImpl_Factory(contextProvider);
  }

  public static CountryIsoDaoImpl newInstance(Context context) {
    return new CountryIsoDaoImpl(context);
  }
}
