/*
 * Upsell insurance view, built by the details activity via inject().build() and then detached.
 */
package com.peltara.identityprotectionuiview.insurance.upsell;

import app.init2.ComponentBuilder;

public interface UpsellInsuranceView {
    void detach();

    interface UpsellInsuranceComponent extends ComponentBuilder<UpsellInsuranceView> {
        UpsellInsuranceComponent inject();
    }
}
