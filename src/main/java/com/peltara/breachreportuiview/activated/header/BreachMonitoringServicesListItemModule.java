/*
 * Supplies the objects for one services-list row. The row's view holder is provided under the
 * ServicesListItemView type. A ServicesListItemResources maps each text the row needs to a string
 * resource id from Strings. The two matching factories in this package call these methods.
 */
package com.peltara.breachreportuiview.activated.header;

import com.peltara.breach.activated.services.ServicesListItemResources;
import com.peltara.breach.activated.services.ServicesListItemView;
import com.peltara.breachreport.Strings;

public class BreachMonitoringServicesListItemModule {

    private final BreachMonitoringServicesListItemViewHolder holder;

    public BreachMonitoringServicesListItemModule(BreachMonitoringServicesListItemViewHolder holder) {
        this.holder = holder;
    }

    public ServicesListItemView provideItemView() {
        return holder;
    }

    public ServicesListItemResources provideItemConfig() {
        // Each call builds a new object with no fields of its own, whose getters read the Strings
        // ids when invoked.
        return new ServicesListItemResources() {
            @Override
            public int getInstalledTextId() {
                return Strings.ip_breach_monitoring_services_installed;
            }

            @Override
            public int getRemoveServiceContentDescFormatId() {
                return Strings.ip_breach_remove_service_content_desc_format;
            }

            @Override
            public int getAddedTextId() {
                return Strings.ip_breach_monitoring_services_added;
            }
        };
    }
}
