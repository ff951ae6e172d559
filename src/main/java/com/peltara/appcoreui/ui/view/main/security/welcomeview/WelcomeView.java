/*
 * Interface for a closable welcome screen, with a nested presenter (a Provider of this view) whose
 * showNext returns a presenter.
 */
package com.peltara.appcoreui.ui.view.main.security.welcomeview;

import app.init2.Provider;

public interface WelcomeView
{
  void close();

  abstract interface WelcomePresenter
    extends Provider<WelcomeView>
  {
    public abstract WelcomePresenter showNext();
  }
}
