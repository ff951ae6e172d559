/*
 * Notified when registration for a plan type starts or finishes, with its callbacks, and on error.
 */
package app.provisioning2;

import premium.provisioning.PlanType;

import app.state3.VerificationScreenViewModel;

public interface RegistrationListener {
    void onStarted(RegistrationCallbacks callback, PlanType planType);

    void onFinished(RegistrationCallbacks callback, PlanType planType);

    void onError(VerificationScreenViewModel viewModel);
}
