/*
 * Dagger factory that exposes the carrier premium plan leaf as a PageHandle. get() takes a
 * CarrierPremiumPlanLeaf from the injected provider and passes it to
 * CarrierPremiumPlanModule.providePaymentMethodView, which returns that same leaf unchanged.
 * Whether repeated get() calls share one leaf depends on the provider. If the provider is a
 * CarrierPremiumPlanLeafFactory, each call builds a new one. A null result throws
 * NullPointerException with the given message.
 */
package com.peltara.appcoreui.ui.view.billing.plan.carrier;

import com.peltara.billing.premium.page.PageHandle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CarrierPremiumPlanViewFactory implements Factory<PageHandle> {
    private final CarrierPremiumPlanModule module;
    private final Provider<CarrierPremiumPlanLeaf> provider;

    public CarrierPremiumPlanViewFactory(CarrierPremiumPlanModule carrierPremiumPlanModule, Provider<CarrierPremiumPlanLeaf> provider) {
        this.module = carrierPremiumPlanModule;
        this.provider = provider;
    }

    public static CarrierPremiumPlanViewFactory create(CarrierPremiumPlanModule carrierPremiumPlanModule, Provider<CarrierPremiumPlanLeaf> provider) {
        return new CarrierPremiumPlanViewFactory(carrierPremiumPlanModule, provider);
    }

    public static PageHandle providePaymentMethodView(CarrierPremiumPlanModule carrierPremiumPlanModule, CarrierPremiumPlanLeaf carrierPremiumPlanLeaf) {
        PageHandle providePaymentMethodView = carrierPremiumPlanModule.providePaymentMethodView(carrierPremiumPlanLeaf);
        Preconditions.checkNotNull(providePaymentMethodView, "Cannot return null from a non-@Nullable @Provides method");
        return providePaymentMethodView;
    }

    @Override
    public PageHandle get() {
        return providePaymentMethodView(this.module, this.provider.get());
    }
}
