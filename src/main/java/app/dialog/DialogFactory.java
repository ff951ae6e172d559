/*
 * Declares one call per app dialog, each returning a DialogInfo: PIN errors, activation failure or
 * timeout, registration and service-change errors, service upgrade or downgrade, missing network,
 * app update and ineligible user. Callers pass the actions to run on button presses, and
 * DialogFactoryImpl supplies texts and flags.
 */
package app.dialog;

import app.analytics8.SwitchAction;
import app.breach3.DispatchRunnable;
import app.bootstrap.DispatchingAction;
import app.dialog3.DialogInfo;
import app.profile2.ProfileDeferredAction;
import app.vpn.SelectiveAction;
import app.warning.ActionRunner;

public interface DialogFactory {
    DialogInfo createActivationFailedDialog(SelectiveAction selectiveAction);

    DialogInfo createActivationTimeoutDialog(DispatchRunnable dispatchRunnable);

    DialogInfo createInvalidPinDialog(Object obj, rx.functions.Action1 callback);

    DialogInfo createNetworkRequiredDialog(rx.functions.Action1 callback);

    DialogInfo createPinErrorDialog(Object context, SwitchAction switchAction);

    DialogInfo createPinErrorRetryDialog(rx.functions.Action1 callback);

    DialogInfo createRegistrationErrorDialog(String errorCode, rx.functions.Action0 positiveAction);

    DialogInfo createServiceChangeFailedDialog(String errorCode, rx.functions.Action0 positiveAction);

    DialogInfo createServiceDowngradeDialog(VpnUnsubscribeAction vpnUnsubscribeAction);

    DialogInfo createServiceUpgradeDialog(ActionRunner actionRunner);

    /**
     * Takes no callbacks because the shown implementation creates its own positive and dismiss
     * actions.
     */
    DialogInfo createUpdateAppDialog();

    DialogInfo createUserIneligibleDialog(DispatchingAction dispatchingAction, ProfileDeferredAction deferredAction);
}
