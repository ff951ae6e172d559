/*
 * Dagger factory for the carrier premium plan page's ActionBar. get() calls the static
 * provideActionBar, which asks CarrierPremiumPlanModule for a bar titled with the payment-method
 * string id. If the module returns null, it throws NullPointerException with the given message.
 */
package com.peltara.appcoreui.ui.view.billing.plan.carrier;

import com.peltara.plugin.ui.common.page.ActionBar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CarrierPremiumPlanActionBarFactory implements Factory<ActionBar> {
    private final CarrierPremiumPlanModule module;

    public CarrierPremiumPlanActionBarFactory(CarrierPremiumPlanModule carrierPremiumPlanModule) {
        this.module = carrierPremiumPlanModule;
    }

    public static CarrierPremiumPlanActionBarFactory create(CarrierPremiumPlanModule carrierPremiumPlanModule) {
        return new CarrierPremiumPlanActionBarFactory(carrierPremiumPlanModule);
    }

    public static ActionBar provideActionBar(CarrierPremiumPlanModule carrierPremiumPlanModule) {
        // The title id is the same payment-method string that BTCardFormModule uses for the card
        // form page.
        ActionBar providePaymentMethodActionBar = carrierPremiumPlanModule.providePaymentMethodActionBar();
        Preconditions.checkNotNull(providePaymentMethodActionBar, "Cannot return null from a non-@Nullable @Provides method");
        return providePaymentMethodActionBar;
    }

    @Override
    public ActionBar get() {
        return provideActionBar(this.module);
    }
}
