/*
 * Interface for a closable onboarding screen, with a nested presenter (a Provider of this view)
 * whose onContinue returns a presenter.
 */
package com.peltara.appcoreui.ui.view.onboarding;

import app.init2.Provider;

public interface OnboardingView
{
    void close();

    interface OnboardingPresenter extends Provider<OnboardingView>
    {
        OnboardingPresenter onContinue();
    }
}
