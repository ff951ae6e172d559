/*
 * Declares injection for the services-list activity and a factory method that builds a per-item
 * child component from an item module.
 */
package com.peltara.breachreportuiview.activated.header;

import com.peltara.initializer.ComponentBuilder;

public interface BreachMonitoringServicesListComponent {
    void inject(BreachMonitoringServicesListActivity activity);

    BreachMonitoringServicesListItemComponent itemComponent(BreachMonitoringServicesListItemModule module);

    /**
     * module returns the Builder so calls can be chained.
     */
    public interface Builder extends ComponentBuilder<BreachMonitoringServicesListComponent> {
        Builder module(BreachMonitoringServicesListModule module);
    }
}
