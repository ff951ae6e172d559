/*
 * Provides the feature row's PlanFeatureMvpView from its module. If the module holds null, it
 * throws a NullPointerException with the given message instead of returning it.
 */
package com.peltara.plugin.ui.pelvilor.internal.premium.upsell.leaf.table.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlanFeatureViewModule_ProvideViewFactory implements Factory<PlanFeatureMvpView> {
  public static PlanFeatureMvpView provideView(PlanFeatureViewModule instance) {
    PlanFeatureMvpView view = instance.getView();
    Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
    return view;
  }
}
