/*
 * Dagger bindings for the card form page: an ActionBar titled with the payment-method string id,
 * the leaf exposed as its PageHandle, and a new BTCardFormlLeaf built from a BuilderMap.
 */
package com.peltara.appcoreui.ui.view.billing.cardform;

import com.peltara.core.res.AppStringIds;
import com.peltara.billing.premium.page.PageHandle;
import com.peltara.initializer.BuilderMap;
import com.peltara.plugin.ui.common.page.ActionBar;

public class BTCardFormModule {
    ActionBar providePaymentMethodActionBar() {
        return ActionBar.withTitle(AppStringIds.pre_payment_action_bar_payment_method);
    }

    PageHandle providePaymentMethodView(BTCardFormlLeaf bTCardFormlLeaf) {
        return bTCardFormlLeaf;
    }

    BTCardFormlLeaf provideLeaf(BuilderMap builderMap) {
        return new BTCardFormlLeaf(builderMap);
    }
}
