/*
 * Supplies PlanFeatureStrings. Both get() and create() return a new instance on each call, and
 * since that class has no fields, separate instances behave alike.
 */
package com.peltara.plugin.ui.pelvilor.internal.premium.upsell.leaf.table.feature;

import dagger.internal.Factory;

public final class PlanFeatureStringsFactory implements Factory<PlanFeatureStrings> {
  // Instance is created and discarded
  static {
    new PlanFeatureStringsFactory();
  }

  @Override
  public PlanFeatureStrings get() {
    return new PlanFeatureStrings();
  }

  public static PlanFeatureStrings create() {
    return new PlanFeatureStrings();
  }
}
