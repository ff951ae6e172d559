/*
 * Builds anonymous registration parameters from the token that the refresher returns at the moment
 * of the call.
 */
package snap;

import app.push.token.PushToken;
import app.push.token.PushTokenRefresher;

import app.registration2.AnonymousRegistrationParameters;
import app.registration2.ParametersProvider;

public final class SnapDeviceIdentityProvider implements ParametersProvider {
    public final PushTokenRefresher deviceInfoSource;

    public SnapDeviceIdentityProvider(PushTokenRefresher deviceInfoSource) {
        this.deviceInfoSource = deviceInfoSource;
    }

    @Override // app.registration2.ParametersProvider
    public final AnonymousRegistrationParameters getParameters() {
        PushToken token = this.deviceInfoSource.getToken();
        // The registration id goes first and the token type second. With no token, both are null,
        // which the registration repository rejects as a missing push token.
        return new AnonymousRegistrationParameters(token != null ? token.registrationId : null, token != null ? token.tokenType : null);
    }
}
