/*
 * Builds registration parameters from a country code and a phone number.
 */
package app.registration.twilio;

public interface RegistrationParametersFactory {

    RegistrationWithTwilioParametersValue createParameters(String inputCountryCode, String inputPhone);
}
