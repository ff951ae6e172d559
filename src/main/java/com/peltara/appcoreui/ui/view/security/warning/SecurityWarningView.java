/*
 * Interface for a closable security warning screen, with a nested presenter (a Provider of this
 * view) whose warning action returns a presenter.
 */
package com.peltara.appcoreui.ui.view.security.warning;

import app.init2.Provider;

public interface SecurityWarningView
{
    void close();

    interface SecurityWarningPresenter extends Provider<SecurityWarningView>
    {
        SecurityWarningPresenter onWarningAction();
    }
}
