/*
 * Interface for a closable threat education screen, with a nested presenter (a Provider of this
 * view) whose education action returns a presenter.
 */
package com.peltara.appcoreui.ui.view.threat.education;

import app.init2.Provider;

public interface ThreatEducationView
{
    void close();

    interface ThreatEducationPresenter extends Provider<ThreatEducationView>
    {
        ThreatEducationPresenter onEducationAction();
    }
}
