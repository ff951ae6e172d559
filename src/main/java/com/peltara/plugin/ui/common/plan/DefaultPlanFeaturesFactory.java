/*
 * Dagger factory kept as one shared instance; each get returns a new DefaultPlanFeatures.
 */
package com.peltara.plugin.ui.common.plan;

import dagger.internal.Factory;

public final class DefaultPlanFeaturesFactory implements Factory<DefaultPlanFeatures> {
  @Override
  public DefaultPlanFeatures get() {
    return new DefaultPlanFeatures();
  }

  public static DefaultPlanFeaturesFactory getInstance() {
    return INSTANCE;
  }

  private static final DefaultPlanFeaturesFactory INSTANCE = new DefaultPlanFeaturesFactory();
}
