/*
 * Builds each dialog the DialogFactory interface asks for through one DialogInfo.DialogInfoBuilder
 * chain: string resource ids for title, message and buttons, then callbacks, flags and sometimes
 * an error code, then build(). The class holds no state, so one instance can serve any number of
 * calls. Some methods set the caller's action directly, while others wrap the argument in a small
 * action class together with a fixed integer.
 */
package app.dialog;

import com.att.mobilesecurity.R;

import app.analytics8.SwitchAction;
import app.auth2.AuthTask;
import app.bootstrap.DispatchingAction;
import app.breach3.DispatchRunnable;
import app.addservice.BreachClickAction;
import app.dialog3.DialogInfo;
import app.profile2.ProfileDeferredAction;
import app.safebrowsing.DeferredAction;
import app.safebrowsing.DeferredAction2;
import app.vpn.SelectiveAction;
import app.warning.ActionRunner;

public final class DialogFactoryImpl implements DialogFactory {
    @Override
    public final DialogInfo createPinErrorDialog(Object context, SwitchAction deferredAction) {
        return new DialogInfo.DialogInfoBuilder()
                .setTitleTextId(Integer.valueOf(R.string.onboarding_error_pin_title))
                .setMessageTextId(Integer.valueOf(R.string.onboarding_error_pin_message))
                .setPositiveButtonTextId(Integer.valueOf(R.string.onboarding_invalid_pin_try_again))
                .setPositiveCallback(new DeferredAction(deferredAction, context, 1))
                .build();
    }

    @Override
    public final DialogInfo createServiceChangeFailedDialog(String errorCode, rx.functions.Action0 action0) {
        return new DialogInfo.DialogInfoBuilder()
                .setTitleTextId(Integer.valueOf(R.string.service_change_failed_dialog_title))
                .setMessageTextId(Integer.valueOf(R.string.service_change_failed_dialog_message))
                .setPositiveButtonTextId(Integer.valueOf(R.string.service_change_failed_dialog_positive_button))
                .setPositiveCallback(action0)
                .setDismissCallback(action0)
                .setErrorCode(errorCode)
                .build();
    }

    @Override
    public final DialogInfo createActivationFailedDialog(SelectiveAction action) {
        return new DialogInfo.DialogInfoBuilder()
                .setTitleTextId(Integer.valueOf(R.string.activation_failed_title))
                .setMessageTextId(Integer.valueOf(R.string.eligibility_error_desc))
                .setPositiveButtonTextId(Integer.valueOf(R.string.dialog_update_app_positive_button))
                .setPositiveCallback(action)
                .setErrorCode("REGE121")
                .build();
    }

    @Override
    public final DialogInfo createActivationTimeoutDialog(DispatchRunnable action) {
        return new DialogInfo.DialogInfoBuilder()
                .setTitleTextId(Integer.valueOf(R.string.activation_timeout_title))
                .setMessageTextId(Integer.valueOf(R.string.activation_timeout_description))
                .setPositiveButtonTextId(Integer.valueOf(R.string.dialog_positive_button))
                .setPositiveCallback(action)
                .setCancelOnTouchOutside(Boolean.TRUE)
                .setCancelable(Boolean.TRUE)
                .build();
    }

    @Override
    public final DialogInfo createNetworkRequiredDialog(rx.functions.Action1 callback) {
        return new DialogInfo.DialogInfoBuilder()
                .setMessageTextId(Integer.valueOf(R.string.network_connection_required))
                .setPositiveButtonTextId(Integer.valueOf(R.string.dialog_positive_button))
                .setPositiveCallback(new BreachClickAction(callback, null, 1))
                .build();
    }

    @Override
    public final DialogInfo createInvalidPinDialog(Object context, rx.functions.Action1 action1) {
        Integer valueOf = Integer.valueOf(R.string.onboarding_invalid_pin_message);
        Integer valueOf2 = Integer.valueOf(R.string.onboarding_invalid_pin_request);
        // The negative callback VpnUnsubscribeAction(0) lands in the empty case 0 branch of its
        // call(), so cancelling runs no work of its own.
        return new DialogInfo.DialogInfoBuilder()
                .setTitleTextId(Integer.valueOf(R.string.onboarding_invalid_pin_title))
                .setMessageTextId(valueOf)
                .setPositiveButtonTextId(valueOf2)
                .setPositiveCallback(new DialogActionRunner(0, context, action1))
                .setNegativeButtonTextId(Integer.valueOf(R.string.onboarding_invalid_pin_cancel))
                .setNegativeCallback(new VpnUnsubscribeAction(0))
                .build();
    }

    @Override
    public final DialogInfo createRegistrationErrorDialog(String errorCode, rx.functions.Action0 positiveCallback) {
        return new DialogInfo.DialogInfoBuilder()
                .setTitleTextId(Integer.valueOf(R.string.pre_anonymous_registration_error_dialog_title))
                .setMessageTextId(Integer.valueOf(R.string.pre_anonymous_registration_error_dialog_message))
                .setPositiveButtonTextId(Integer.valueOf(R.string.service_change_failed_dialog_positive_button))
                .setPositiveCallback(positiveCallback)
                .setDismissCallback(positiveCallback)
                .setErrorCode(errorCode)
                .build();
    }

    @Override
    public final DialogInfo createServiceDowngradeDialog(VpnUnsubscribeAction action) {
        return new DialogInfo.DialogInfoBuilder()
                .setTitleTextId(Integer.valueOf(R.string.service_lock_downgrade_dialog_title))
                .setMessageTextId(Integer.valueOf(R.string.service_lock_downgrade_dialog_message))
                .setPositiveButtonTextId(Integer.valueOf(R.string.ok_button_text))
                .setPositiveCallback(action)
                .build();
    }

    @Override
    public final DialogInfo createServiceUpgradeDialog(ActionRunner action) {
        return new DialogInfo.DialogInfoBuilder()
                .setTitleTextId(Integer.valueOf(R.string.service_lock_upgrade_dialog_title))
                .setMessageTextId(Integer.valueOf(R.string.service_lock_upgrade_dialog_message))
                .setPositiveButtonTextId(Integer.valueOf(R.string.ok_button_text))
                .setPositiveCallback(action)
                .build();
    }

    @Override
    public final DialogInfo createUserIneligibleDialog(DispatchingAction action, ProfileDeferredAction action2) {
        return new DialogInfo.DialogInfoBuilder()
                .setTitleTextId(Integer.valueOf(R.string.user_ineligible_header))
                .setMessageTextId(Integer.valueOf(R.string.user_ineligible_message))
                .setPositiveButtonTextId(Integer.valueOf(R.string.continue_to_lookout))
                .setPositiveCallback(action)
                .setNegativeButtonTextId(Integer.valueOf(R.string.alert_dialog_cancel_button))
                .setNegativeCallback(action2)
                .setCancelable(Boolean.FALSE)
                .build();
    }

    @Override
    public final DialogInfo createUpdateAppDialog() {
        Integer valueOf = Integer.valueOf(R.string.dialog_update_app_message);
        return new DialogInfo.DialogInfoBuilder()
                .setTitleTextId(Integer.valueOf(R.string.dialog_update_app_title))
                .setMessageTextId(valueOf)
                .setPositiveButtonTextId(Integer.valueOf(R.string.dialog_update_app_positive_button))
                .setPositiveCallback(new DeferredAction2(1))
                .setDismissCallback(new AuthTask(2))
                .build();
    }

    @Override
    public final DialogInfo createPinErrorRetryDialog(rx.functions.Action1 callback) {
        return new DialogInfo.DialogInfoBuilder()
                .setTitleTextId(Integer.valueOf(R.string.onboarding_error_pin_title))
                .setMessageTextId(Integer.valueOf(R.string.onboarding_error_pin_message))
                .setPositiveButtonTextId(Integer.valueOf(R.string.dialog_positive_button))
                .setPositiveCallback(new DialogCallbackRunner(callback, null, 0))
                .build();
    }
}
