/*
 * Stateless singleton whose method a casts its argument to Boolean, throwing ClassCastException
 * otherwise, and delegates to FeaturesFetchManager.unwrapBoolean.
 */
package com.peltara.plugin.account.internal;

public final class FetchManagerUnwrapper implements n.p.p {
  public static final FetchManagerUnwrapper INSTANCE = new FetchManagerUnwrapper();

  @Override
  public final Object a(Object value) {
    return FeaturesFetchManager.unwrapBoolean((Boolean) value);
  }

  private FetchManagerUnwrapper() { }
}
