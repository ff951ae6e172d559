/*
 * Interface for a closable privacy screen that exposes its PrivacyNavigator, with a nested
 * presenter (a Provider of this view) returning presenters.
 */
package com.peltara.appcoreui.ui.view.privacy;

import app.init2.Provider;
import privacy.PrivacyNavigator;

public interface PrivacyView
{
    void close();

    PrivacyNavigator getNavigator();

    interface PrivacyPresenter extends Provider<PrivacyView>
    {
        PrivacyPresenter onPrivacyAction();
    }
}
