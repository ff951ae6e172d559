package app.oblevo;

import app.init2.Provider;
import app.list.AppPermissionDetailsFragment;

/**
 * Receives the permission details fragment through onCardAction. Its Factory builds the listener.
 */
public interface PrivacyCardListener {

    public interface Factory extends Provider<PrivacyCardListener> {
    }

    void onCardAction(AppPermissionDetailsFragment appPermissionDetailsFragment);
}
