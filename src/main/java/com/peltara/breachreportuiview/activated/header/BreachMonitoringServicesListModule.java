/*
 * Provides the services-list screen's dependencies from the activity it wraps. The activity itself
 * serves as the ServicesListView. provideServicesRelay returns an update source, which
 * provideServicesObservable re-exposes under the n.f_2 type. provideNavigator returns a
 * RefreshListener that opens vendor categories.
 */
package com.peltara.breachreportuiview.activated.header;

import android.content.Intent;

import com.peltara.breach.activated.services.ServicesListUpdate;
import com.peltara.breach.activated.services.ServicesListView;
import com.peltara.plugin.vendorselection.RefreshListener;
import com.peltara.breachreportuiview.activated.services.VendorCategoriesActivity;

import n.w.b_2;

public class BreachMonitoringServicesListModule {

    private final BreachMonitoringServicesListActivity activity;

    public BreachMonitoringServicesListModule(BreachMonitoringServicesListActivity activity) {
        this.activity = activity;
    }

    ServicesListView provideView() {
        return activity;
    }

    b_2<ServicesListUpdate> provideServicesRelay() {
        return b_2.z();
    }

    RefreshListener provideNavigator() {
        // Request code 0 routes the result back to the activity's onActivityResult with that code.
        return () -> activity.startActivityForResult(new Intent(activity, VendorCategoriesActivity.class), 0);
    }

    n.f_2<ServicesListUpdate> provideServicesObservable(b_2<ServicesListUpdate> relay) {
        return relay;
    }
}
