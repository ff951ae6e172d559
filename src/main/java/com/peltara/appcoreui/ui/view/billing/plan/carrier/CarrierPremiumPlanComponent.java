/*
 * Dagger component contract whose builder takes a CarrierPlanModule, which supplies the billing
 * view, and which injects a CarrierPremiumPlanLeaf's members.
 */
package com.peltara.appcoreui.ui.view.billing.plan.carrier;

import com.peltara.initializer.ComponentBuilder;

public interface CarrierPremiumPlanComponent {

    public interface CarrierPremiumPlanComponentBuilder extends ComponentBuilder<CarrierPremiumPlanComponent> {
        CarrierPremiumPlanComponentBuilder setModule(CarrierPlanModule carrierPlanModule);
    }

    void inject(CarrierPremiumPlanLeaf carrierPremiumPlanLeaf);
}
