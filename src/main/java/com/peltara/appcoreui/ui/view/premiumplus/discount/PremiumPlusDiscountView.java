/*
 * Interface for a closable discount screen, with a nested presenter (a Provider of this view)
 * whose onApplyDiscount handler returns a presenter.
 */
package com.peltara.appcoreui.ui.view.premiumplus.discount;

import app.init2.Provider;

public interface PremiumPlusDiscountView
{
    void close();

    interface PremiumPlusDiscountPresenter extends Provider<PremiumPlusDiscountView>
    {
        PremiumPlusDiscountPresenter onApplyDiscount();
    }
}
