/*
 * Stateless singleton that returns a Boolean unchanged through
 * FeaturesSyncCoordinator.unwrapBoolean; startSync passes it to the force-sync stream, and
 * non-Boolean input throws ClassCastException.
 */
package com.peltara.plugin.account.internal;

public final class SyncCoordinatorUnwrapper implements n.p.p {
  public static final SyncCoordinatorUnwrapper INSTANCE = new SyncCoordinatorUnwrapper();

  @Override
  public final Object a(Object value) {
    return FeaturesSyncCoordinator.unwrapBoolean((Boolean) value);
  }

  private SyncCoordinatorUnwrapper() { }
}
