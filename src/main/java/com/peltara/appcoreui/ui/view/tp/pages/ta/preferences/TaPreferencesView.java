/*
 * Interface for a closable preferences screen, with a nested presenter (a Provider of this view)
 * whose preference action returns a presenter.
 */
package com.peltara.appcoreui.ui.view.tp.pages.ta.preferences;

import app.init2.Provider;

public interface TaPreferencesView
{
    void close();

    interface TaPreferencesPresenter extends Provider<TaPreferencesView>
    {
        TaPreferencesPresenter onPreferenceAction();
    }
}
