/*
 * Assigns the presenter field of a PlanFeatureGroupView, casting the Object argument. An argument
 * of any other type throws a ClassCastException.
 */
package com.peltara.plugin.ui.pelvilor.internal.premium.upsell.leaf.table.featuregroup;

import d.MembersInjector;

public final class PlanFeatureGroupView_MembersInjector implements MembersInjector<PlanFeatureGroupView> {
  public static void injectPresenter(PlanFeatureGroupView instance, Object presenter) {
    instance.presenter = (PlanFeatureGroupPresenter) presenter;
  }
}
