/*
 * Listener handed a VpnInfoAlertDialogFragment to show. Its nested Factory is an injectable
 * Provider of listeners and also returns an AppComponent.VpnInfoDialogComponentImpl for a given
 * AppUtils.
 */
package ui.callbacks;

import app.resources.AppUtils;

import com.att.mobilesecurity.application.AppComponent;
import com.att.mobilesecurity.ui.categorydashboard.safebrowsing.VpnInfoAlertDialogFragment;

import javax.inject.Provider;

public interface VpnInfoDialogListener {
    void showDialog(VpnInfoAlertDialogFragment dialog);

    interface Factory extends Provider<VpnInfoDialogListener> {
        AppComponent.VpnInfoDialogComponentImpl createPresenter(AppUtils appUtils);
    }
}
