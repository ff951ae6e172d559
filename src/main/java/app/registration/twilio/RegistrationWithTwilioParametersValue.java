/*
 * Immutable set of registration parameters: country code, number, carrier, code, app, push token
 * and its type, endpoint and path. equals and hashCode cover all nine fields. They dereference the
 * first five directly and treat the last four as possibly null, so instances are expected to carry
 * non-null values in the first five.
 */
package app.registration.twilio;

public final class RegistrationWithTwilioParametersValue extends RegistrationWithTwilioParameters {

    public final String countryCode;
    public final String number;
    public final String carrier;
    public final String code;
    public final String app;
    public final String pushToken;
    public final String pushTokenType;
    public final String endPoint;
    public final String path;

    /**
     * Takes eight values; endPoint has no parameter and is always set to null, so getEndPoint on
     * this class returns null.
     */
    public RegistrationWithTwilioParametersValue(String countryCode, String number, String carrier, String code,
            String app, String pushToken, String pushTokenType, String path) {
        this.countryCode = countryCode;
        this.number = number;
        this.carrier = carrier;
        this.code = code;
        this.app = app;
        this.pushToken = pushToken;
        this.pushTokenType = pushTokenType;
        this.endPoint = null;
        this.path = path;
    }

    @Override
    public final String getCountryCode() {
        return countryCode;
    }

    @Override
    public final String getNumber() {
        return number;
    }

    @Override
    public final String getCarrier() {
        return carrier;
    }

    @Override
    public final String getCode() {
        return code;
    }

    @Override
    public final String getApp() {
        return app;
    }

    @Override
    public final String getPushToken() {
        return pushToken;
    }

    @Override
    public final String getPushTokenType() {
        return pushTokenType;
    }

    @Override
    public final String getEndPoint() {
        return endPoint;
    }

    @Override
    public final String getPath() {
        return path;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // The first seven fields are read through the other object's getters, while endPoint and
        // path are read from the other object cast to this class.
        if (o instanceof RegistrationWithTwilioParameters) {
            RegistrationWithTwilioParameters that = (RegistrationWithTwilioParameters) o;
            // A field that may be null matches only when both sides are null or equal by equals,
            // e.g. two null push tokens count as a match.
            return countryCode.equals(that.getCountryCode())
                    && number.equals(that.getNumber())
                    && carrier.equals(that.getCarrier())
                    && code.equals(that.getCode())
                    && app.equals(that.getApp())
                    && (pushToken == null ? that.getPushToken() == null : pushToken.equals(that.getPushToken()))
                    && (pushTokenType == null ? that.getPushTokenType() == null
                            : pushTokenType.equals(that.getPushTokenType()))
                    && (endPoint == null ? ((RegistrationWithTwilioParametersValue) that).endPoint == null
                            : endPoint.equals(((RegistrationWithTwilioParametersValue) that).endPoint))
                    && (path == null ? ((RegistrationWithTwilioParametersValue) that).path == null
                            : path.equals(((RegistrationWithTwilioParametersValue) that).path));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts at 1 and, for each field, multiplies by 1000003 then XORs in its hash, with null
        // counting as 0. For example, countryCode "1" (hash 49) gives 1000003 ^ 49 = 1000050 after
        // the first field.
        int h = 1;
        h *= 1000003;
        h ^= countryCode.hashCode();
        h *= 1000003;
        h ^= number.hashCode();
        h *= 1000003;
        h ^= carrier.hashCode();
        h *= 1000003;
        h ^= code.hashCode();
        h *= 1000003;
        h ^= app.hashCode();
        h *= 1000003;
        h ^= (pushToken == null) ? 0 : pushToken.hashCode();
        h *= 1000003;
        h ^= (pushTokenType == null) ? 0 : pushTokenType.hashCode();
        h *= 1000003;
        h ^= (endPoint == null) ? 0 : endPoint.hashCode();
        h *= 1000003;
        h ^= (path == null) ? 0 : path.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        // Lists every field by name, printing a null field as the text null.
        return "RegistrationWithTwilioParameters{countryCode=" + countryCode
                + ", number=" + number
                + ", carrier=" + carrier
                + ", code=" + code
                + ", app=" + app
                + ", pushToken=" + pushToken
                + ", pushTokenType=" + pushTokenType
                + ", endPoint=" + endPoint
                + ", path=" + path
                + "}";
    }
}
