/*
 * Writes the given CardPaymentPresenter into a BTCardFormlLeaf's presenter field, which must stay
 * package-visible for this static method to reach it.
 */
package com.peltara.appcoreui.ui.view.billing.cardform;

import com.peltara.backup.payment.card.CardPaymentPresenter;

import dagger.MembersInjector;

public final class BTCardFormLeafMembersInjector implements MembersInjector<BTCardFormlLeaf> {
    public static void injectListener(BTCardFormlLeaf bTCardFormlLeaf, CardPaymentPresenter cardPaymentPresenter) {
        bTCardFormlLeaf.presenter = cardPaymentPresenter;
    }
}
