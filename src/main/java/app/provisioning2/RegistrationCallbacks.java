/*
 * Listener for the lifecycle of one registration attempt, with separate hooks for an ineligibility
 * result, a failure with its reason and exception, and onboarding error data.
 */
package app.provisioning2;

import app.eligibility.InEligibilityReasonCode;

import onboarding2.OnboardingError;

import app.registration.params.RegistrationFailReason;

import com.peltara.plugin.registration.RegistrationException;

/**
 * Callbacks for registration call
 */
public interface RegistrationCallbacks {
    void onStart();
    void onCancel();
    void onComplete();
    void onResult(InEligibilityReasonCode reasonCodeType);
    void onFailure(RegistrationFailReason failReason, RegistrationException exception);
    void onRetry();
    void onData(OnboardingError onboardingError);
}
