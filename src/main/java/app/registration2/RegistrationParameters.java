/*
 * Base type whose three getters AnonymousRegistrationParameters compares in equals.
 */
package app.registration2;

public abstract class RegistrationParameters {
    public abstract String getPushToken();
    public abstract String getPushTokenType();
    public abstract String getTokenIdentity();
}
