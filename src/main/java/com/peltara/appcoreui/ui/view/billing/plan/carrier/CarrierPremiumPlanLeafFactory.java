/*
 * Dagger factory that builds a CarrierPremiumPlanLeaf. get() fetches a BuilderMap from the
 * injected provider and passes it to CarrierPremiumPlanModule.provideLeaf, which constructs a new
 * leaf around it. Each get() therefore yields a distinct leaf. A null result from the module
 * throws NullPointerException with the given message rather than returning null.
 */
package com.peltara.appcoreui.ui.view.billing.plan.carrier;

import com.peltara.initializer.BuilderMap;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CarrierPremiumPlanLeafFactory implements Factory<CarrierPremiumPlanLeaf> {
    private final CarrierPremiumPlanModule module;
    private final Provider<BuilderMap> provider;

    public CarrierPremiumPlanLeafFactory(CarrierPremiumPlanModule carrierPremiumPlanModule, Provider<BuilderMap> provider) {
        this.module = carrierPremiumPlanModule;
        this.provider = provider;
    }

    public static CarrierPremiumPlanLeafFactory create(CarrierPremiumPlanModule carrierPremiumPlanModule, Provider<BuilderMap> provider) {
        return new CarrierPremiumPlanLeafFactory(carrierPremiumPlanModule, provider);
    }

    public static CarrierPremiumPlanLeaf provideLeaf(CarrierPremiumPlanModule carrierPremiumPlanModule, BuilderMap builderMap) {
        CarrierPremiumPlanLeaf provideLeaf = carrierPremiumPlanModule.provideLeaf(builderMap);
        Preconditions.checkNotNull(provideLeaf, "Cannot return null from a non-@Nullable @Provides method");
        return provideLeaf;
    }

    @Override
    public CarrierPremiumPlanLeaf get() {
        // The provider is queried on each call, so every new leaf gets its own BuilderMap lookup
        // instead of one cached at construction.
        return provideLeaf(this.module, this.provider.get());
    }
}
