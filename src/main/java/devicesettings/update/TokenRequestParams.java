package devicesettings.update;

import app.registration.params.RegistrationEndpoint;

/**
 * The parameters of a device settings update: the device's locale and time zone go in the
 * request body (RequestBodyBuilder.encodeRegistration).
 */
public abstract class TokenRequestParams implements RegistrationEndpoint {
    public abstract String getLocale();

    public abstract String getTimeZone();
}
