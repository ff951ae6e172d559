/*
 * Assigns the package-visible presenter and viewModel fields of a PlanFeatureView. The presenter
 * comes in as Object and is cast, so a value of any other type throws a ClassCastException.
 */
package com.peltara.plugin.ui.pelvilor.internal.premium.upsell.leaf.table.feature;

import com.peltara.plugin.ui.common.presentation.viewmodel.ViewModel;

import d.MembersInjector;

public final class PlanFeatureView_MembersInjector implements MembersInjector<PlanFeatureView> {
  public static void injectPresenter(PlanFeatureView instance, Object presenter) {
    instance.presenter = (PlanFeaturePresenter) presenter;
  }

  public static void injectViewModel(PlanFeatureView instance, ViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
