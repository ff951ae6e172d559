/*
 * Interface for a closable promotion screen, with a nested presenter (a Provider of this view)
 * whose action handler returns a presenter.
 */
package com.peltara.appcoreui.ui.view.promotion;

import app.init2.Provider;

public interface PromotionView
{

    void close();

    interface PromotionPresenter extends Provider<PromotionView>
    {
        PromotionPresenter onPromotionAction();
    }
}
