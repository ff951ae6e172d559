/*
 * Builds TwilioDeviceVerificationParameters from one string argument. Implementations decide how
 * the parameters are built.
 */
package verification.device;

import twilio.verification.TwilioDeviceVerificationParameters;

public interface VerificationRequestFactory {
    TwilioDeviceVerificationParameters create(String str);
}
