/*
 * Interface for a closable network dialog, with a nested presenter (a Provider of this view) whose
 * dialog action handler returns a presenter.
 */
package com.peltara.appcoreui.ui.view.security.network.dialog;

import app.init2.Provider;

public interface NetworkDialogView
{
    void close();

    interface NetworkDialogPresenter extends Provider<NetworkDialogView>
    {
        NetworkDialogPresenter onDialogAction();
    }
}
