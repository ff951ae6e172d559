/*
 * Interface for a closable experiment screen, with a nested presenter (a Provider of this view)
 * whose single action handler returns a presenter.
 */
package com.peltara.appcoreui.ui.view.premium.plus.experiment;

import app.init2.Provider;

public interface PlusExperimentView
{
    void close();

    interface PlusExperimentPresenter extends Provider<PlusExperimentView>
    {
        PlusExperimentPresenter onExperimentAction();
    }
}
