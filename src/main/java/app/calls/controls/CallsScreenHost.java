/*
 * Application provider that also hands out the calls screen presenter.
 */
package app.calls.controls;

import app.config2.ApplicationProvider;

public interface CallsScreenHost extends ApplicationProvider {
	CallsScreenPresenter getPresenter();
}
