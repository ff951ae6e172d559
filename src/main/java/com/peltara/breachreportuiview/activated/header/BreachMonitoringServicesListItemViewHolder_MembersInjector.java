/*
 * Writes a ServicesListItemPresenter into the holder's itemConfig field directly, so the field
 * must be reachable from this package. A null argument is stored as is.
 */
package com.peltara.breachreportuiview.activated.header;

import com.peltara.breach.activated.services.ServicesListItemPresenter;

import d.b_2;

public final class BreachMonitoringServicesListItemViewHolder_MembersInjector implements b_2<BreachMonitoringServicesListItemViewHolder> {
  public static void injectItemConfig(BreachMonitoringServicesListItemViewHolder instance,
      ServicesListItemPresenter itemConfig) {
    instance.itemConfig = itemConfig;
  }
}
