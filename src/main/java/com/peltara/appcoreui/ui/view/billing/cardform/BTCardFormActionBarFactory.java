/*
 * Dagger factory for the card form page's ActionBar. get() calls the static provideActionBar,
 * which asks BTCardFormModule for a bar titled with the payment-method string id. If the module
 * returns null, it throws NullPointerException with the given message.
 */
package com.peltara.appcoreui.ui.view.billing.cardform;

import com.peltara.plugin.ui.common.page.ActionBar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BTCardFormActionBarFactory implements Factory<ActionBar> {
    private final BTCardFormModule module;

    public BTCardFormActionBarFactory(BTCardFormModule bTCardFormModule) {
        this.module = bTCardFormModule;
    }

    public static BTCardFormActionBarFactory create(BTCardFormModule bTCardFormModule) {
        return new BTCardFormActionBarFactory(bTCardFormModule);
    }

    public static ActionBar provideActionBar(BTCardFormModule bTCardFormModule) {
        // The static form lets a component call this with a module directly, without first
        // building a factory instance.
        ActionBar providePaymentMethodActionBar = bTCardFormModule.providePaymentMethodActionBar();
        Preconditions.checkNotNull(providePaymentMethodActionBar, "Cannot return null from a non-@Nullable @Provides method");
        return providePaymentMethodActionBar;
    }

    @Override
    public ActionBar get() {
        return provideActionBar(this.module);
    }
}
