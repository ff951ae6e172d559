/*
 * Declares how the activated insurance details screen gets its dependencies: a builder takes an
 * ActivatedInsuranceDetailsModule and, as a ComponentProvider, yields the injector that fills the
 * activity.
 */
package com.peltara.identityprotectionuiview.insurance.activated;

import com.peltara.di.ComponentProvider;

public interface ActivatedInsuranceDetailsInjector {
    void inject(ActivatedInsuranceDetailsActivity activity);

    interface ActivatedInsuranceDetailsInjectorBuilder
            extends ComponentProvider<ActivatedInsuranceDetailsInjector> {
        ActivatedInsuranceDetailsInjectorBuilder module(ActivatedInsuranceDetailsModule module);
    }
}
