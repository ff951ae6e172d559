/*
 * Builds pin-validation registration parameters from a number and a pin. The carrier comes from
 * the device info, and the push token id and type come from the refresher if it has a token.
 */
package app.registration.body;

import app.registration.twilio.RegistrationParametersFactory;
import app.registration.twilio.RegistrationWithTwilioParametersValue;
import app.push.token.PushToken;
import app.push.token.PushTokenRefresher;
import app.telephony.CarrierInfo;

public final class PinRequestFactory implements RegistrationParametersFactory {
    public final CarrierInfo deviceInfo;
    public final PushTokenRefresher tokenSource;

    public PinRequestFactory(CarrierInfo deviceInfo, PushTokenRefresher tokenSource) {
        this.deviceInfo = deviceInfo;
        this.tokenSource = tokenSource;
    }

    @Override
    public final RegistrationWithTwilioParametersValue createParameters(String number, String pin) {
        // The checks run in the order number, carrier, pin, so the first missing value decides
        // which NullPointerException message is thrown.
        if (number == null) {
            throw new NullPointerException("Null number");
        }
        String carrier = this.deviceInfo.getDeviceId();
        if (carrier == null) {
            throw new NullPointerException("Null carrier");
        }
        if (pin == null) {
            throw new NullPointerException("Null code");
        }
        PushToken token = this.tokenSource.getToken();
        // With no token, both the token id and its type stay null, and RequestBodyBuilder then
        // leaves pushTokens empty. The remaining constructor arguments are fixed literals.
        String str = null;
        String id = token != null ? token.registrationId : null;
        if (token != null) {
            str = token.tokenType;
        }
        return new RegistrationWithTwilioParametersValue("1", number, carrier, pin, "mobile_security", id, str, "/other");
    }
}
