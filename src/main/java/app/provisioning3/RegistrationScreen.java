/*
 * View contract that the registration flow drives: it shows progress, success, a welcome, a
 * failure with no details, an eligibility prompt, a device error dialog, or a registration error
 * together with its exception.
 */
package app.provisioning3;

import com.peltara.plugin.registration.RegistrationException;
import app.dialog3.DialogInfoBase;
import app.eligibility.InEligibilityReasonCode;
import app.registration.params.RegistrationFailReason;

public interface RegistrationScreen {
    void showDeviceError(DialogInfoBase device);

    void showFailure();

    void showPrompt(InEligibilityReasonCode prompt);

    void showProgress();

    void showRegistrationError(RegistrationFailReason error, RegistrationException message);

    void showSuccess();

    void showWelcome();
}
