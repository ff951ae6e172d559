/*
 * Dagger bindings for the carrier premium plan page: an ActionBar titled with the payment-method
 * string id, the leaf exposed as its PageHandle, and a new CarrierPremiumPlanLeaf built from a
 * BuilderMap.
 */
package com.peltara.appcoreui.ui.view.billing.plan.carrier;

import com.peltara.core.res.AppStringIds;
import com.peltara.billing.premium.page.PageHandle;
import com.peltara.initializer.BuilderMap;
import com.peltara.plugin.ui.common.page.ActionBar;

public class CarrierPremiumPlanModule {
    ActionBar providePaymentMethodActionBar() {
        return ActionBar.withTitle(AppStringIds.pre_payment_action_bar_payment_method);
    }

    PageHandle providePaymentMethodView(CarrierPremiumPlanLeaf carrierPremiumPlanLeaf) {
        return carrierPremiumPlanLeaf;
    }

    CarrierPremiumPlanLeaf provideLeaf(BuilderMap builderMap) {
        return new CarrierPremiumPlanLeaf(builderMap);
    }
}
