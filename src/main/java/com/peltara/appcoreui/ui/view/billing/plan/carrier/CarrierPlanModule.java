/*
 * Carries the CarrierBillingView given at construction, so that CarrierPlanModuleModelFactory can
 * offer it as a binding.
 */
package com.peltara.appcoreui.ui.view.billing.plan.carrier;

import com.peltara.billing.carrier.CarrierBillingView;

public class CarrierPlanModule {
    private final CarrierBillingView model;

    public CarrierPlanModule(CarrierBillingView carrierBillingView) {
        this.model = carrierBillingView;
    }

    CarrierBillingView getModel() {
        return this.model;
    }
}
