/*
 * Holds one immutable set of registration values: server host and port, client locale and time
 * zone, push token details, a device info map, account identity fields, and an endpoint and path.
 * Instances come from the nested builder, whose build refuses to create one unless host, port,
 * time zone, locale and device info map are present. RegistrationParameters.toBuilder goes the
 * other way and copies any RegistrationParameters back into a builder. equals, hashCode and
 * toString all walk the same fourteen fields in the same order, treating host, time zone, locale
 * and the map as non-null and the other reference fields as nullable.
 */
package app.registration.params;

import app.animation.Messages;

import java.util.Map;

public final class CommonRegistrationParameters extends RegistrationParameters {

    /**
     * Required: equals and hashCode call methods on it directly, so it must not be null.
     */
    public final String host;

    /**
     * Required even though it is a primitive; the builder tracks whether it was set through its
     * initBits field.
     */
    public final int port;

    /**
     * Optional, like pushTokenType, pushToken, email, token, endPoint, path and accountGuid: each
     * may be null and is compared and hashed null-safely.
     */
    public final String referrer;

    public final String timeZone;

    public final String locale;

    public final String pushTokenType;

    public final String pushToken;

    /**
     * Required; the constructor keeps the caller's map reference as given, so later changes to
     * that map show up here and in equals and hashCode.
     */
    public final Map<String, Object> deviceInfoMap;

    public final String email;

    public final String token;

    public final String endPoint;

    public final String path;

    /**
     * Boxed Boolean, so it can be null; equals and hashCode treat null as a value of its own.
     */
    public final Boolean serviceProvisioningEligible;

    public final String accountGuid;

    /**
     * Stores every argument as given with no checks; the timezoneString argument becomes timeZone.
     * The required-field rule lives in the builder's build, so calling this directly with a null
     * host, time zone, locale or map gives an object whose equals and hashCode throw
     * NullPointerException.
     */
    public CommonRegistrationParameters(String host, int port, String referrer, String timezoneString, String locale, String pushTokenType, String pushToken, Map deviceInfoMap, String email, String token, String endPoint, String path, Boolean serviceProvisioningEligible, String accountGuid) {
        this.host = host;
        this.port = port;
        this.referrer = referrer;
        this.timeZone = timezoneString;
        this.locale = locale;
        this.pushTokenType = pushTokenType;
        this.pushToken = pushToken;
        this.deviceInfoMap = deviceInfoMap;
        this.email = email;
        this.token = token;
        this.endPoint = endPoint;
        this.path = path;
        this.serviceProvisioningEligible = serviceProvisioningEligible;
        this.accountGuid = accountGuid;
    }

    /**
     * Together with getPath, this satisfies RegistrationEndpoint through RegistrationParameters.
     */
    @Override
    public String getEndPoint() {
        return this.endPoint;
    }

    @Override
    public String getAccountGuid() {
        return this.accountGuid;
    }

    @Override
    public Map<String, Object> getDeviceInfoMap() {
        return this.deviceInfoMap;
    }

    @Override
    public String getEmail() {
        return this.email;
    }

    /**
     * Accepts any RegistrationParameters, not only this class, and compares field by field in
     * declaration order, returning false at the first mismatch. Required fields use equals
     * directly; optional ones match when both are null or both are equal. For example, two
     * instances that differ only in email, one null and one set, are unequal.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (obj == this) {
            return true;
        }
        if (obj instanceof RegistrationParameters) {
            RegistrationParameters registrationParameters = (RegistrationParameters) obj;
            // Host and port come first; port is a primitive, so it is compared with !=.
            if (!this.host.equals(registrationParameters.getHost()) || this.port != registrationParameters.getPort()) {
                return false;
            }
            String referrer = this.referrer;
            if (referrer == null) {
                if (registrationParameters.getReferrer() != null) {
                    return false;
                }
            } else if (!referrer.equals(registrationParameters.getReferrer())) {
                return false;
            }
            if (!this.timeZone.equals(registrationParameters.getTimeZone()) || !this.locale.equals(registrationParameters.getLocale())) {
                return false;
            }
            String pushTokenType = this.pushTokenType;
            if (pushTokenType == null) {
                if (registrationParameters.getPushTokenType() != null) {
                    return false;
                }
            } else if (!pushTokenType.equals(registrationParameters.getPushTokenType())) {
                return false;
            }
            String pushToken = this.pushToken;
            if (pushToken == null) {
                if (registrationParameters.getPushToken() != null) {
                    return false;
                }
            } else if (!pushToken.equals(registrationParameters.getPushToken())) {
                return false;
            }
            if (!this.deviceInfoMap.equals(registrationParameters.getDeviceInfoMap())) {
                return false;
            }
            String email = this.email;
            if (email == null) {
                if (registrationParameters.getEmail() != null) {
                    return false;
                }
            } else if (!email.equals(registrationParameters.getEmail())) {
                return false;
            }
            String token = this.token;
            if (token == null) {
                if (registrationParameters.getToken() != null) {
                    return false;
                }
            } else if (!token.equals(registrationParameters.getToken())) {
                return false;
            }
            String endPoint = this.endPoint;
            if (endPoint == null) {
                if (((CommonRegistrationParameters) registrationParameters).endPoint != null) {
                    return false;
                }
            } else if (!endPoint.equals(((CommonRegistrationParameters) registrationParameters).endPoint)) {
                return false;
            }
            String path = this.path;
            if (path == null) {
                if (((CommonRegistrationParameters) registrationParameters).path != null) {
                    return false;
                }
            } else if (!path.equals(((CommonRegistrationParameters) registrationParameters).path)) {
                return false;
            }
            Boolean serviceProvisioningEligible = this.serviceProvisioningEligible;
            if (serviceProvisioningEligible == null) {
                if (registrationParameters.getServiceProvisioningEligible() != null) {
                    return false;
                }
            } else if (!serviceProvisioningEligible.equals(registrationParameters.getServiceProvisioningEligible())) {
                return false;
            }
            // The last field decides the result: with a null accountGuid here, result stays true
            // only when the other's accountGuid is also null.
            String accountGuid = this.accountGuid;
            if (accountGuid == null) {
                if (registrationParameters.getAccountGuid() != null) {
                    result = false;
                }
                return result;
            } else if (!accountGuid.equals(registrationParameters.getAccountGuid())) {
                return false;
            }
        } else {
            return false;
        }
        // Reached only when accountGuid is non-null and equal and every earlier field matched, so
        // result is still true.
        return result;
    }

    @Override
    public String getHost() {
        return this.host;
    }

    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public int getPort() {
        return this.port;
    }

    /**
     * Hashes the same fields that equals compares, in the same order, so equal instances of this
     * class give equal hashes. It starts with (host hash XOR 1000003) times 1000003; each later
     * field's hash is then XORed into the running value and multiplied by 1000003, except the last
     * field. A null optional field contributes 0. The int arithmetic wraps on overflow, and only
     * the resulting bits matter.
     */
    @Override
    public int hashCode() {
        String referrer = this.referrer;
        int i = 0;
        int hashCode = (((((((((this.host.hashCode() ^ 1000003) * 1000003) ^ this.port) * 1000003) ^ (referrer == null ? 0 : referrer.hashCode())) * 1000003) ^ this.timeZone.hashCode()) * 1000003) ^ this.locale.hashCode()) * 1000003;
        String pushTokenType = this.pushTokenType;
        int hashCode2 = (hashCode ^ (pushTokenType == null ? 0 : pushTokenType.hashCode())) * 1000003;
        String pushToken = this.pushToken;
        int hashCode3 = (((hashCode2 ^ (pushToken == null ? 0 : pushToken.hashCode())) * 1000003) ^ this.deviceInfoMap.hashCode()) * 1000003;
        String email = this.email;
        int hashCode4 = (hashCode3 ^ (email == null ? 0 : email.hashCode())) * 1000003;
        String token = this.token;
        int hashCode5 = (hashCode4 ^ (token == null ? 0 : token.hashCode())) * 1000003;
        String endPoint = this.endPoint;
        int hashCode6 = (hashCode5 ^ (endPoint == null ? 0 : endPoint.hashCode())) * 1000003;
        String path = this.path;
        int hashCode7 = (hashCode6 ^ (path == null ? 0 : path.hashCode())) * 1000003;
        Boolean serviceProvisioningEligible = this.serviceProvisioningEligible;
        int hashCode8 = (hashCode7 ^ (serviceProvisioningEligible == null ? 0 : serviceProvisioningEligible.hashCode())) * 1000003;
        String accountGuid = this.accountGuid;
        // accountGuid is XORed in last with no trailing multiplication; i stays 0 when it is null.
        if (accountGuid != null) {
            i = accountGuid.hashCode();
        }
        return hashCode8 ^ i;
    }

    @Override
    public String getPushToken() {
        return this.pushToken;
    }

    @Override
    public String getPushTokenType() {
        return this.pushTokenType;
    }

    @Override
    public String getReferrer() {
        return this.referrer;
    }

    @Override
    public Boolean getServiceProvisioningEligible() {
        return this.serviceProvisioningEligible;
    }

    @Override
    public String getTimeZone() {
        return this.timeZone;
    }

    @Override
    public String getToken() {
        return this.token;
    }

    @Override
    public String getLocale() {
        return this.locale;
    }

    /**
     * Prints every field in declaration order as name=value inside braces; null fields print as
     * null, and the map prints through its own toString.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CommonRegistrationParameters{host=");
        sb.append(this.host);
        sb.append(", port=");
        sb.append(this.port);
        sb.append(", referrer=");
        sb.append(this.referrer);
        sb.append(", timeZone=");
        sb.append(this.timeZone);
        sb.append(", locale=");
        sb.append(this.locale);
        sb.append(", pushTokenType=");
        sb.append(this.pushTokenType);
        sb.append(", pushToken=");
        sb.append(this.pushToken);
        sb.append(", deviceInfoMap=");
        sb.append(this.deviceInfoMap);
        sb.append(", email=");
        sb.append(this.email);
        sb.append(", token=");
        sb.append(this.token);
        sb.append(", endPoint=");
        sb.append(this.endPoint);
        sb.append(", path=");
        sb.append(this.path);
        sb.append(", serviceProvisioningEligible=");
        sb.append(this.serviceProvisioningEligible);
        sb.append(", accountGuid=");
        return sb.append(this.accountGuid).append("}").toString();
    }

    /**
     * Mutable holder with public fields that callers assign directly before calling build;
     * RegistrationParameters.toBuilder returns one already filled from an existing instance.
     */
    public static final class CommonRegistrationParametersBuilder extends RegistrationParameters.RegistrationParametersBuilder {

        public String host;

        /**
         * Bit 1 records that port was assigned, because a primitive int has no null to show it is
         * missing; build's success path requires this byte to equal 1.
         */
        public byte initBits;

        public int port;

        public String referrer;

        public String timeZone;

        public String locale;

        public String pushTokenType;

        public String pushToken;

        public Map<String, Object> deviceInfoMap;

        public String email;

        public String token;

        public String endPoint;

        public String path;

        public Boolean serviceProvisioningEligible;

        public String accountGuid;

        /**
         * Succeeds only when the port bit is set and host, timeZone, locale and deviceInfoMap are
         * non-null; optional fields pass through as they are, null included.
         */
        public CommonRegistrationParameters build() {
            if (this.initBits == 1 && this.host != null && this.timeZone != null && this.locale != null && this.deviceInfoMap != null) {
                return new CommonRegistrationParameters(this.host, this.port, this.referrer, this.timeZone, this.locale, this.pushTokenType, this.pushToken, this.deviceInfoMap, this.email, this.token, this.endPoint, this.path, this.serviceProvisioningEligible, this.accountGuid);
            }
            // Otherwise it lists every missing required property, not only the first, in the order
            // host, port, timeZone, locale, deviceInfoMap. For example, with host null and the
            // port bit unset, the collected text is " host port", and the IllegalStateException
            // carries it after the "Missing required properties:" prefix.
            StringBuilder sb = new StringBuilder();
            if (this.host == null) {
                sb.append(" host");
            }
            if ((this.initBits & 1) == 0) {
                sb.append(" port");
            }
            if (this.timeZone == null) {
                sb.append(" timeZone");
            }
            if (this.locale == null) {
                sb.append(" locale");
            }
            if (this.deviceInfoMap == null) {
                sb.append(" deviceInfoMap");
            }
            throw new IllegalStateException(Messages.concat("Missing required properties:", sb));
        }
    }
}
