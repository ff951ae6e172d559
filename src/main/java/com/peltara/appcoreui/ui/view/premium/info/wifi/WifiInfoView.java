/*
 * Interface for a closable Wi-Fi info screen, with a nested presenter (a Provider of this view)
 * whose connect-click handler returns a presenter.
 */
package com.peltara.appcoreui.ui.view.premium.info.wifi;

import app.init2.Provider;

public interface WifiInfoView
{

    void close();

    interface WifiInfoPresenter extends Provider<WifiInfoView>
    {
        WifiInfoPresenter onConnectClicked();
    }
}
