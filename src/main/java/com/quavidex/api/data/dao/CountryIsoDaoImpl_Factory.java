package com.quavidex.api.data.dao;

import android.content.Context;

import app.info.InstanceFactory;

import inject.InstanceProvider;

/**
 * Gets a Context from contextProvider on each get() and builds a new CountryIsoDaoImpl from it.
 */
public final class CountryIsoDaoImpl_Factory implements InstanceFactory<CountryIsoDaoImpl> {
  private final InstanceProvider<Context> contextProvider;

  public CountryIsoDaoImpl_Factory(InstanceProvider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CountryIsoDaoImpl get() {
    return newInstance(contextProvider.get());
  }

  public static CountryIsoDaoImpl_Factory create(InstanceProvider<Context> contextProvider) {
    return new CountryIsoDaoImpl_Factory(contextProvider);
  }

  public static CountryIsoDaoImpl newInstance(Context context) {
    return new CountryIsoDaoImpl(context);
  }
}
