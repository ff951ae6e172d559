/*
 * Declares one entry point that injects the members of a services-list item view holder.
 */
package com.peltara.breachreportuiview.activated.header;

public interface BreachMonitoringServicesListItemComponent {

    void inject(BreachMonitoringServicesListItemViewHolder holder);
}
