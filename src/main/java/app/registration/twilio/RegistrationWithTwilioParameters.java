package app.registration.twilio;

import app.registration.params.RegistrationEndpoint;

/**
 * The parameters of a device registration for a line verified with a code (the carrier's
 * authentication): the line, its carrier and code, the app and the device's push token.
 */
public abstract class RegistrationWithTwilioParameters implements RegistrationEndpoint {
    public abstract String getCountryCode();

    public abstract String getNumber();

    public abstract String getCarrier();

    public abstract String getCode();

    public abstract String getApp();

    public abstract String getPushToken();

    public abstract String getPushTokenType();
}
