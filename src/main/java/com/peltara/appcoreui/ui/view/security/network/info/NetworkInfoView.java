/*
 * Interface for a closable network info screen, with a nested presenter (a Provider of this view)
 * whose info action returns a presenter.
 */
package com.peltara.appcoreui.ui.view.security.network.info;

import app.init2.Provider;

public interface NetworkInfoView
{
    void close();

    interface NetworkInfoPresenter extends Provider<NetworkInfoView>
    {
        NetworkInfoPresenter onInfoAction();
    }
}
