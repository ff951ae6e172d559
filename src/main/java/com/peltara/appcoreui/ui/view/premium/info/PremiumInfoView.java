/*
 * Interface for a closable premium info screen whose nested presenter, a Provider of this view,
 * handles upgrade and learn-more clicks and returns presenters.
 */
package com.peltara.appcoreui.ui.view.premium.info;

import app.init2.Provider;

public interface PremiumInfoView
{
    void close();

    interface PremiumInfoPresenter extends Provider<PremiumInfoView>
    {
        PremiumInfoPresenter onUpgradeClicked();

        PremiumInfoPresenter onLearnMoreClicked();
    }
}
