/*
 * Immutable holder for a phone number, a country code and an app name, exposed through the
 * TwilioDeviceVerificationBase getters. TwilioDeviceVerificationClient copies its three fields
 * into the countryCode, number and app keys of its JSON request body. Unlike
 * TwilioAuthenticationData, any of these fields may be null.
 */
package twilio.verification;


public final class TwilioDeviceVerificationParameters extends TwilioDeviceVerificationBase {
    public final String number;
    public final String countryCode;
    public final String app;

    public TwilioDeviceVerificationParameters(String number, String countryCode, String app) {
        this.number = number;
        this.countryCode = countryCode;
        this.app = app;
    }

    @Override
    public final String getPhoneNumber() {
        return number;
    }

    @Override
    public final String getCountryCode() {
        return countryCode;
    }

    @Override
    public final String getAppName() {
        return app;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Matches any TwilioDeviceVerificationBase, so another subclass with equal getter values
        // compares equal.
        if (o instanceof TwilioDeviceVerificationBase) {
            TwilioDeviceVerificationBase that = (TwilioDeviceVerificationBase) o;
            // Each field is compared null-safely: two nulls are equal, but a null and a value are
            // not.
            return (number == null ? that.getPhoneNumber() == null : number.equals(that.getPhoneNumber()))
                    && (countryCode == null ? that.getCountryCode() == null : countryCode.equals(that.getCountryCode()))
                    && (app == null ? that.getAppName() == null : app.equals(that.getAppName()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A null field contributes 0, matching how equals treats nulls, so two equal instances of
        // this class hash alike.
        int h = ((number == null ? 0 : number.hashCode()) ^ 1000003) * 1000003;
        h = (h ^ (countryCode == null ? 0 : countryCode.hashCode())) * 1000003;
        return h ^ (app != null ? app.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return new StringBuilder("TwilioDeviceVerificationParameters{number=").append(number)
                .append(", countryCode=").append(countryCode).append(", app=").append(app).append("}").toString();
    }
}
