/*
 * An immutable value object for a device settings update request that implements the
 * TokenRequestParams getters from final fields. The constructor sets seven fields and leaves
 * endPoint, path and serviceProvisioningEligible null, so every instance built here reports null
 * for those three. equals, hashCode and toString all cover the same ten fields in the same order.
 */
package devicesettings.update;

/**
 * Parameters for a device settings update request.
 */
public final class UpdateDeviceSettingsParameters extends TokenRequestParams {
    public final String host;
    public final int port;
    public final String referrer;
    public final String locale;
    public final String timeZone;
    public final String pushTokenType;
    public final String pushToken;
    public final String endPoint;
    public final String path;
    public final Boolean serviceProvisioningEligible;

    /**
     * host, locale and timeZone must be non-null because equals and hashCode call methods on them
     * directly and would throw NullPointerException; the other strings may be null.
     */
    public UpdateDeviceSettingsParameters(String host, int port, String referrer, String locale, String timeZone,
            String pushTokenType, String pushToken) {
        this.host = host;
        this.port = port;
        this.referrer = referrer;
        this.locale = locale;
        this.timeZone = timeZone;
        this.pushTokenType = pushTokenType;
        this.pushToken = pushToken;
        endPoint = null;
        path = null;
        serviceProvisioningEligible = null;
    }

    @Override
    public final String getEndPoint() {
        return endPoint;
    }

    @Override
    public final String getHost() {
        return host;
    }

    @Override
    public final String getLocale() {
        return locale;
    }

    @Override
    public final int getPort() {
        return port;
    }

    @Override
    public final String getPushToken() {
        return pushToken;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any TokenRequestParams, not only this class, and compares through the other
        // object's getters, so another implementation holding equal values compares equal.
        if (o instanceof TokenRequestParams) {
            TokenRequestParams that = (TokenRequestParams) o;
            // Nullable fields match when both sides are null or equal; e.g. two instances with
            // referrer and pushToken both null still compare equal if the remaining fields agree.
            return host.equals(that.getHost())
                    && port == that.getPort()
                    && (referrer == null ? that.getReferrer() == null : referrer.equals(that.getReferrer()))
                    && locale.equals(that.getLocale())
                    && timeZone.equals(that.getTimeZone())
                    && (pushTokenType == null ? that.getPushTokenType() == null
                            : pushTokenType.equals(that.getPushTokenType()))
                    && (pushToken == null ? that.getPushToken() == null : pushToken.equals(that.getPushToken()))
                    && (endPoint == null ? that.getEndPoint() == null : endPoint.equals(that.getEndPoint()))
                    && (path == null ? that.getPath() == null : path.equals(that.getPath()))
                    && (serviceProvisioningEligible == null ? that.getServiceProvisioningEligible() == null
                            : serviceProvisioningEligible.equals(that.getServiceProvisioningEligible()));
        }
        return false;
    }

    @Override
    public final String getPushTokenType() {
        return pushTokenType;
    }

    @Override
    public final String getReferrer() {
        return referrer;
    }

    @Override
    public final String getPath() {
        return path;
    }

    @Override
    public final Boolean getServiceProvisioningEligible() {
        return serviceProvisioningEligible;
    }

    @Override
    public final int hashCode() {
        // Folds each field in declaration order: XOR its hash into the running value, then
        // multiply by 1000003, with int overflow wrapping; nulls contribute 0, matching the null
        // handling in equals.
        int h = ((host.hashCode() ^ 1000003) * 1000003 ^ port) * 1000003;
        h = (((h ^ (referrer == null ? 0 : referrer.hashCode())) * 1000003 ^ locale.hashCode()) * 1000003
                ^ timeZone.hashCode()) * 1000003;
        h = (h ^ (pushTokenType == null ? 0 : pushTokenType.hashCode())) * 1000003;
        h = (h ^ (pushToken == null ? 0 : pushToken.hashCode())) * 1000003;
        h = (h ^ (endPoint == null ? 0 : endPoint.hashCode())) * 1000003;
        h = (h ^ (path == null ? 0 : path.hashCode())) * 1000003;
        // The last field is XORed in without a trailing multiply.
        return h ^ (serviceProvisioningEligible != null ? serviceProvisioningEligible.hashCode() : 0);
    }

    @Override
    public final String getTimeZone() {
        return timeZone;
    }

    @Override
    public final String toString() {
        // Prints every field, with null fields shown as the text null.
        return "UpdateDeviceSettingsParameters{host=" + host + ", port=" + port + ", referrer=" + referrer
                + ", locale=" + locale + ", timeZone=" + timeZone + ", pushTokenType=" + pushTokenType
                + ", pushToken=" + pushToken + ", endPoint=" + endPoint + ", path=" + path
                + ", serviceProvisioningEligible=" + serviceProvisioningEligible + "}";
    }
}
