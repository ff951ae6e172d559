/*
 * Application provider that also returns a ScreenModel through getPresenter.
 */
package app.screen2;

import app.config2.ApplicationProvider;
import app.screen.ScreenModel;

public interface ScreenView extends ApplicationProvider {
  ScreenModel getPresenter();
}
