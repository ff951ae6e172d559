/*
 * Immutable holder for an authorization code and a phone number, returned by
 * TwilioAuthentication.create. Equality, hashing and the text form all use both fields.
 */
package twilio.verification;


public final class TwilioAuthenticationData extends TwilioAuthentication {
    public final String authorizationCode;
    public final String phoneNumber;

    public TwilioAuthenticationData(String authorizationCode, String phoneNumber) {
        this.authorizationCode = authorizationCode;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final String getAuthorizationCode() {
        return authorizationCode;
    }

    @Override
    public final String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any TwilioAuthentication and reads the other side through its getters.
        if (o instanceof TwilioAuthentication) {
            TwilioAuthentication that = (TwilioAuthentication) o;
            // There are no null checks here, so both fields must be non-null. create guarantees
            // this, but the public constructor does not check it.
            return authorizationCode.equals(that.getAuthorizationCode()) && phoneNumber.equals(that.getPhoneNumber());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the code hash with 1000003 before XORing in the number hash, so swapping the two
        // values usually changes the result.
        int h = (authorizationCode.hashCode() ^ 1000003) * 1000003;
        return phoneNumber.hashCode() ^ h;
    }

    @Override
    public final String toString() {
        return new StringBuilder("TwilioAuthenticationData{authorizationCode=").append(authorizationCode)
                .append(", phoneNumber=").append(phoneNumber).append("}").toString();
    }
}
