/*
 * Declares a shutdown callback, plus a nested Provider of it whose getView returns another such
 * provider.
 */
package app.lifecycle.callbacks;

import app.init2.Provider;

public interface ShutdownCallbacks {

    void onShutdown();

    public interface ShutdownPresenter extends Provider<ShutdownCallbacks> {

        ShutdownPresenter getView();
    }

}
