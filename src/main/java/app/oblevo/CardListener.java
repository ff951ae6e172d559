package app.oblevo;

import app.init2.Provider;
import app.list.AppListFragment;

/**
 * Receives the app list fragment through onCardEvent. Its Factory takes a listener and returns the
 * listener that the app list fragment is handed to.
 */
public interface CardListener {

    public interface Factory extends Provider<app.oblevo.CardListener> {
        app.oblevo.CardListener create(app.oblevo.CardListener cardListener);
    }

    void onCardEvent(AppListFragment appListFragment);
}
