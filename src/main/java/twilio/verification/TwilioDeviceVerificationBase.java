/*
 * Abstract read-only view of a phone number, a country code and an app name.
 */
package twilio.verification;

public abstract class TwilioDeviceVerificationBase {
    public abstract String getPhoneNumber();
    public abstract String getCountryCode();
    public abstract String getAppName();
}
