/*
 * Dagger factory that returns the CardPaymentView held by a CardFormModule. get() delegates to the
 * static provideModel, which reads the module's field. If that field is null, it throws
 * NullPointerException with the given message. Otherwise every get() on one module yields the same
 * view object.
 */
package com.peltara.appcoreui.ui.view.billing.cardform;

import com.peltara.backup.payment.card.CardPaymentView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CardFormModuleModelFactory implements Factory<CardPaymentView> {
    private final CardFormModule module;

    public CardFormModuleModelFactory(CardFormModule cardFormModule) {
        this.module = cardFormModule;
    }

    public static CardFormModuleModelFactory create(CardFormModule cardFormModule) {
        return new CardFormModuleModelFactory(cardFormModule);
    }

    public static CardPaymentView provideModel(CardFormModule cardFormModule) {
        CardPaymentView model = cardFormModule.getModel();
        Preconditions.checkNotNull(model, "Cannot return null from a non-@Nullable @Provides method");
        return model;
    }

    @Override
    public CardPaymentView get() {
        return provideModel(this.module);
    }
}
