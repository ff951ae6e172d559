/*
 * Dagger factory that returns the CarrierBillingView held by a CarrierPlanModule. get() delegates
 * to the static provideModel, which reads the module's final field. If that field is null, it
 * throws NullPointerException with the given message. Otherwise every get() on one module yields
 * the same view object.
 */
package com.peltara.appcoreui.ui.view.billing.plan.carrier;

import com.peltara.billing.carrier.CarrierBillingView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CarrierPlanModuleModelFactory implements Factory<CarrierBillingView> {
    private final CarrierPlanModule module;

    public CarrierPlanModuleModelFactory(CarrierPlanModule carrierPlanModule) {
        this.module = carrierPlanModule;
    }

    public static CarrierPlanModuleModelFactory create(CarrierPlanModule carrierPlanModule) {
        return new CarrierPlanModuleModelFactory(carrierPlanModule);
    }

    public static CarrierBillingView provideModel(CarrierPlanModule carrierPlanModule) {
        CarrierBillingView model = carrierPlanModule.getModel();
        Preconditions.checkNotNull(model, "Cannot return null from a non-@Nullable @Provides method");
        return model;
    }

    @Override
    public CarrierBillingView get() {
        return provideModel(this.module);
    }
}
