package app.oblevo;

import com.att.mobilesecurity.application.AppComponent;

import app.network.briroro.ConnectivityComponent;
import app.init2.Provider;
import app.list.AppPermissionDetailsFragment;

/**
 * Receives the permission details fragment through onCardAction. Its Factory builds the listener
 * component from a ConnectivityComponent.
 */
public interface PrivacyCardListener {

    public interface Factory extends Provider<PrivacyCardListener> {
        AppComponent.ObleVoScope.ListenerComponent create(ConnectivityComponent connectivityComponent);
    }

    void onCardAction(AppPermissionDetailsFragment appPermissionDetailsFragment);
}
