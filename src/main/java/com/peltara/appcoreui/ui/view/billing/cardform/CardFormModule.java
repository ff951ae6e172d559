/*
 * Carries the CardPaymentView given at construction, so that CardFormModuleModelFactory can offer
 * it as a binding.
 */
package com.peltara.appcoreui.ui.view.billing.cardform;

import com.peltara.backup.payment.card.CardPaymentView;

public class CardFormModule {
    private final CardPaymentView model;

    public CardFormModule(CardPaymentView cardPaymentView) {
        this.model = cardPaymentView;
    }

    CardPaymentView getModel() {
        return this.model;
    }
}
