/*
 * Interface for a screen that can close itself, with a nested presenter (a Provider of this view)
 * whose upgrade-click handler returns a presenter.
 */
package com.peltara.appcoreui.ui.view.main.identity.monitoring.upsell.details;

import app.init2.Provider;

public interface UpsellDetailsView
{
    void close();

    interface UpsellDetailsPresenter extends Provider<UpsellDetailsView>
    {
        UpsellDetailsPresenter onUpgradeClicked();
    }
}
