/*
 * Declares the injection entry points for the activated-breaches screen. inject fills an
 * ActivatedBreachesView. Each remaining method takes a module instance and returns a child
 * component or injector for one part of the list: item view holders, vendor applications, the top
 * and bottom rows, the no-services-monitored state and local breaches. The module is how the
 * caller hands per-instance objects to that child, as BreachListBottomModule does with its holder.
 */
package com.peltara.breachreportuiview.activated;

import com.peltara.breachreportuiview.activated.bottom.BreachListBottomComponent;
import com.peltara.breachreportuiview.activated.bottom.BreachListBottomModule;
import com.peltara.breachreportuiview.activated.local.breach.LocalBreachComponent;
import com.peltara.breachreportuiview.activated.local.breach.LocalBreachModule;
import com.peltara.breachreportuiview.activated.noservicesmonitoed.NoServicesMonitoredComponent;
import com.peltara.breachreportuiview.activated.noservicesmonitoed.NoServicesMonitoredModule;
import com.peltara.breachreportuiview.activated.top.BreachListTopInjector;
import com.peltara.breachreportuiview.activated.top.BreachListTopModule;
import com.peltara.breachreportuiview.activated.vendor.application.VendorApplicationInjector;
import com.peltara.breachreportuiview.activated.vendor.application.VendorApplicationModule;
import com.peltara.breachreportuiview.item.BreachItemModule;
import com.peltara.breachreportuiview.item.BreachItemViewHolderInjector;

public interface ActivatedBreachesComponent {

    void inject(ActivatedBreachesView view);

    BreachItemViewHolderInjector itemViewHolderInjector(BreachItemModule module);

    VendorApplicationInjector vendorApplicationInjector(VendorApplicationModule module);

    BreachListTopInjector topComponent(BreachListTopModule module);

    BreachListBottomComponent bottomComponent(BreachListBottomModule module);

    NoServicesMonitoredComponent noServicesMonitoredComponent(NoServicesMonitoredModule module);

    LocalBreachComponent localBreachComponent(LocalBreachModule module);
}
