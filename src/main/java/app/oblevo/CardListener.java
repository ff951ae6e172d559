package app.oblevo;

import com.att.mobilesecurity.application.AppComponent;

import app.init2.Provider;
import app.list.AppListFragment;

/**
 * Receives the app list fragment through onCardEvent. Its Factory takes a listener and returns the
 * view model component.
 */
public interface CardListener {

    public interface Factory extends Provider<app.oblevo.CardListener> {
        AppComponent.ObleVoScope.ViewModelComponent create(app.oblevo.CardListener cardListener);
    }

    void onCardEvent(AppListFragment appListFragment);
}
