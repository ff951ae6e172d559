/*
 * Dagger factory that exposes the card form leaf as a PageHandle. get() takes a BTCardFormlLeaf
 * from the injected provider and hands it to BTCardFormModule.providePaymentMethodView, which
 * returns that same leaf unchanged. Whether repeated get() calls share one leaf depends on the
 * provider. If the provider is a BTCardFormLeafFactory, each call builds a new one. A null result
 * throws NullPointerException with the given message.
 */
package com.peltara.appcoreui.ui.view.billing.cardform;

import com.peltara.billing.premium.page.PageHandle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BTCardFormViewFactory implements Factory<PageHandle> {
    private final BTCardFormModule module;
    private final Provider<BTCardFormlLeaf> provider;

    public BTCardFormViewFactory(BTCardFormModule bTCardFormModule, Provider<BTCardFormlLeaf> provider) {
        this.module = bTCardFormModule;
        this.provider = provider;
    }

    public static BTCardFormViewFactory create(BTCardFormModule bTCardFormModule, Provider<BTCardFormlLeaf> provider) {
        return new BTCardFormViewFactory(bTCardFormModule, provider);
    }

    public static PageHandle providePaymentMethodView(BTCardFormModule bTCardFormModule, BTCardFormlLeaf bTCardFormlLeaf) {
        PageHandle providePaymentMethodView = bTCardFormModule.providePaymentMethodView(bTCardFormlLeaf);
        Preconditions.checkNotNull(providePaymentMethodView, "Cannot return null from a non-@Nullable @Provides method");
        return providePaymentMethodView;
    }

    @Override
    public PageHandle get() {
        return providePaymentMethodView(this.module, this.provider.get());
    }
}
