/*
 * Abstract read-only view of registration values, with one getter per value plus the endpoint and
 * path inherited from RegistrationEndpoint. The static toBuilder copies any implementation into a
 * CommonRegistrationParameters builder after checking the four required reference values, so a
 * caller can change some fields and build a new instance.
 */
package app.registration.params;

import java.util.Map;

public abstract class RegistrationParameters implements RegistrationEndpoint {

    /**
     * Required values are checked in the order host, timeZone, locale, deviceInfoMap, and the
     * first null one stops the copy with a NullPointerException naming it. For example, "Null
     * timeZone" is thrown when host is present but timeZone is not; unlike build, this reports
     * only the first missing value. Optional values are copied as they are, null included, and the
     * map reference is shared, not duplicated.
     */
    public static CommonRegistrationParameters.CommonRegistrationParametersBuilder toBuilder(RegistrationParameters registrationParameters) {
        CommonRegistrationParameters.CommonRegistrationParametersBuilder commonRegistrationParametersBuilder = new CommonRegistrationParameters.CommonRegistrationParametersBuilder();
        String host = registrationParameters.getHost();
        if (host != null) {
            commonRegistrationParametersBuilder.host = host;
            commonRegistrationParametersBuilder.port = registrationParameters.getPort();
            // Port is copied together with host and sets bit 1, so build on the returned builder
            // succeeds without further assignments.
            commonRegistrationParametersBuilder.initBits = (byte) (commonRegistrationParametersBuilder.initBits | 1);
            commonRegistrationParametersBuilder.referrer = registrationParameters.getReferrer();
            String timeZone = registrationParameters.getTimeZone();
            if (timeZone != null) {
                commonRegistrationParametersBuilder.timeZone = timeZone;
                String locale = registrationParameters.getLocale();
                if (locale != null) {
                    commonRegistrationParametersBuilder.locale = locale;
                    commonRegistrationParametersBuilder.pushToken = registrationParameters.getPushToken();
                    commonRegistrationParametersBuilder.pushTokenType = registrationParameters.getPushTokenType();
                    Map<String, Object> deviceInfoMap = registrationParameters.getDeviceInfoMap();
                    if (deviceInfoMap != null) {
                        commonRegistrationParametersBuilder.deviceInfoMap = deviceInfoMap;
                        commonRegistrationParametersBuilder.email = registrationParameters.getEmail();
                        commonRegistrationParametersBuilder.token = registrationParameters.getToken();
                        commonRegistrationParametersBuilder.endPoint = registrationParameters.getEndPoint();
                        commonRegistrationParametersBuilder.serviceProvisioningEligible = registrationParameters.getServiceProvisioningEligible();
                        commonRegistrationParametersBuilder.accountGuid = registrationParameters.getAccountGuid();
                        commonRegistrationParametersBuilder.path = registrationParameters.getPath();
                        return commonRegistrationParametersBuilder;
                    }
                    throw new NullPointerException("Null deviceInfoMap");
                }
                throw new NullPointerException("Null locale");
            }
            throw new NullPointerException("Null timeZone");
        }
        throw new NullPointerException("Null host");
    }

    /**
     * Implementations decide nullability; CommonRegistrationParameters treats host, time zone,
     * locale and device info map as required and the other reference values as nullable.
     */
    public abstract String getAccountGuid();

    public abstract Map<String, Object> getDeviceInfoMap();

    public abstract String getEmail();

    public abstract String getHost();

    public abstract String getLocale();

    public abstract int getPort();

    public abstract String getPushToken();

    public abstract String getPushTokenType();

    public abstract String getReferrer();

    public abstract Boolean getServiceProvisioningEligible();

    public abstract String getTimeZone();

    public abstract String getToken();

    /**
     * Empty base type for builders; it declares no members.
     */
    public abstract static class RegistrationParametersBuilder {
    }
}
