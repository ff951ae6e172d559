/*
 * Declares how the upsell insurance details screen gets its dependencies: a builder takes an
 * UpsellInsuranceDetailsModule and, as a ComponentProvider, yields the injector that fills the
 * activity.
 */
package com.peltara.identityprotectionuiview.insurance.upsell;

import com.peltara.di.ComponentProvider;

public interface UpsellInsuranceDetailsInjector {
    void inject(UpsellInsuranceDetailsActivity upsellInsuranceDetailsActivity);

    interface UpsellInsuranceDetailsInjectorBuilder extends ComponentProvider<UpsellInsuranceDetailsInjector> {
        UpsellInsuranceDetailsInjectorBuilder module(UpsellInsuranceDetailsModule module);
    }
}
