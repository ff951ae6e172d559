/*
 * Supplies new HiyaRetryOn502Interceptor instances, which take no dependencies; create always
 * returns the one shared factory held in InstanceHolder, which is created when that holder class
 * is first loaded.
 */
package com.quavidex.api.data.interceptor;

import app.info.Provider;

public final class HiyaRetryOn502Interceptor_Factory implements Provider<HiyaRetryOn502Interceptor> {
  @Override
  public HiyaRetryOn502Interceptor get() {
    return newInstance();
  }

  public static HiyaRetryOn502Interceptor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HiyaRetryOn502Interceptor newInstance() {
    return new HiyaRetryOn502Interceptor();
  }

  public static final class InstanceHolder {
    private static final HiyaRetryOn502Interceptor_Factory INSTANCE = new HiyaRetryOn502Interceptor_Factory();

    private InstanceHolder() {
    }
  }
}
