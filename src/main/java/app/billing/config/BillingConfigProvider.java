/*
 * Builds device verification parameters for a phone number, always pairing it with the fixed
 * values "1" and "mobile_security".
 */
package app.billing.config;

import twilio.verification.TwilioDeviceVerificationParameters;

import verification.device.VerificationRequestFactory;

public final class BillingConfigProvider implements VerificationRequestFactory {

    @Override
    public final TwilioDeviceVerificationParameters create(String phoneNumber) {
        return new TwilioDeviceVerificationParameters(phoneNumber, "1", "mobile_security");
    }
}
