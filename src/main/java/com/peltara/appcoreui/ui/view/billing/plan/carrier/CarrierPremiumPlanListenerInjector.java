/*
 * Writes the given CarrierBillingPresenter into a CarrierPremiumPlanLeaf's presenter field, which
 * must stay visible in this package for the static method to reach it.
 */
package com.peltara.appcoreui.ui.view.billing.plan.carrier;

import com.peltara.billing.carrier.CarrierBillingPresenter;

import dagger.MembersInjector;

public final class CarrierPremiumPlanListenerInjector implements MembersInjector<CarrierPremiumPlanLeaf> {
    public static void injectListener(CarrierPremiumPlanLeaf carrierPremiumPlanLeaf, CarrierBillingPresenter carrierBillingPresenter) {
        carrierPremiumPlanLeaf.presenter = carrierBillingPresenter;
    }
}
