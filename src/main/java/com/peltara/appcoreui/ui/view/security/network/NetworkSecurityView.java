/*
 * Interface for a closable network security screen, with a nested presenter (a Provider of this
 * view) whose action handler returns a presenter.
 */
package com.peltara.appcoreui.ui.view.security.network;

import app.init2.Provider;

public interface NetworkSecurityView
{
    void close();

    interface NetworkSecurityPresenter extends Provider<NetworkSecurityView>
    {
        NetworkSecurityPresenter onNetworkAction();
    }
}
