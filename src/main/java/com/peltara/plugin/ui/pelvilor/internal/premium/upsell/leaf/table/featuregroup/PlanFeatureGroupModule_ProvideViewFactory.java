/*
 * Provides the group row's PlanFeatureGroupMvpView from its module. If the module holds null, it
 * throws a NullPointerException with the given message instead of returning it.
 */
package com.peltara.plugin.ui.pelvilor.internal.premium.upsell.leaf.table.featuregroup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlanFeatureGroupModule_ProvideViewFactory implements Factory<PlanFeatureGroupMvpView> {
  public static PlanFeatureGroupMvpView provideView(PlanFeatureGroupModule instance) {
    PlanFeatureGroupMvpView view = instance.getView();
    Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
    return view;
  }
}
