/*
 * Sets the viewHolderFactory field directly on a MonitoringPageLeaf, so that field must stay
 * visible to this package and cannot be private.
 */
package com.peltara.identityprotectionuiview.monitoring;

import com.peltara.identityprotection.monitoring.ViewHolderFactory;

import dagger.MembersInjector;

public final class MonitoringPageLeaf_MembersInjector implements MembersInjector<MonitoringPageLeaf> {
  public static void injectViewHolderFactory(MonitoringPageLeaf instance, ViewHolderFactory viewHolderFactory) {
    instance.viewHolderFactory = viewHolderFactory;
  }
}
