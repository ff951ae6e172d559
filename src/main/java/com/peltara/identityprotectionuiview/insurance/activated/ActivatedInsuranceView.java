/*
 * Activated insurance view that can detach, with a component builder whose inject returns the
 * builder for chaining.
 */
package com.peltara.identityprotectionuiview.insurance.activated;

import app.init2.ComponentBuilder;

public interface ActivatedInsuranceView {
    void detach();

    interface ActivatedInsuranceComponent extends ComponentBuilder<ActivatedInsuranceView> {
        ActivatedInsuranceComponent inject();
    }
}
