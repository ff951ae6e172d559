/*
 * Interface for a closable security info screen that exposes its SecurityInfoNavigator, with a
 * nested presenter (a Provider of this view) whose info action returns a presenter.
 */
package com.peltara.appcoreui.ui.view.security.info;

import app.init2.Provider;
import securityinfo.SecurityInfoNavigator;

public interface SecurityInfoView
{
    void close();

    SecurityInfoNavigator getNavigator();

    interface SecurityInfoPresenter extends Provider<SecurityInfoView>
    {
        SecurityInfoPresenter onInfoAction();
    }
}
