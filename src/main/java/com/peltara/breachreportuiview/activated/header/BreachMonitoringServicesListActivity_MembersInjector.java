/*
 * Writes a ServicesListViewModel directly into a BreachMonitoringServicesListActivity's viewModel
 * field, with no null check, overwriting any earlier value.
 */
package com.peltara.breachreportuiview.activated.header;

import com.peltara.breach.activated.services.ServicesListViewModel;

import d.b_2;

public final class BreachMonitoringServicesListActivity_MembersInjector implements b_2<BreachMonitoringServicesListActivity> {
  public static void injectViewModel(BreachMonitoringServicesListActivity instance,
      ServicesListViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
