/*
 * Declares a stop callback, plus a nested Provider of it whose getPresenter returns another such
 * provider.
 */
package app.lifecycle.callbacks;

import app.init2.Provider;

public interface LifecycleCallbacks {

    void onStop();

    public interface LifecycleView extends Provider<LifecycleCallbacks> {

        LifecycleView getPresenter();

    }
}
