/*
 * Abstract pairing of a phone number with an authorization code. create rejects a null for either
 * argument with NullPointerException.
 */
package twilio.verification;

public abstract class TwilioAuthentication {
    public abstract String getPhoneNumber();

    public abstract String getAuthorizationCode();

    public static  TwilioAuthenticationData create(String phoneNumber, String authorizationCode) {
        if (phoneNumber == null) {
            throw new NullPointerException("Null phoneNumber");
        }
        if (authorizationCode == null) {
            throw new NullPointerException("Null authorizationCode");
        }
        // The constructor takes the code first and the number second, the reverse of create's
        // parameter order.
        return new TwilioAuthenticationData(authorizationCode, phoneNumber);
    }
}
