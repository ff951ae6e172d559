/*
 * Creates a PlanFeatureGroupPresenter from a view passed as Object, casting it to
 * PlanFeatureGroupMvpView. An argument of any other type throws a ClassCastException.
 */
package com.peltara.plugin.ui.pelvilor.internal.premium.upsell.leaf.table.featuregroup;

import dagger.internal.Factory;

public final class PlanFeatureGroupPresenterFactory implements Factory<PlanFeatureGroupPresenter> {
  public static PlanFeatureGroupPresenter newInstance(Object view) {
    return new PlanFeatureGroupPresenter((PlanFeatureGroupMvpView) view);
  }
}
