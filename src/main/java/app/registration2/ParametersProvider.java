/*
 * Supplies the anonymous registration parameters, a push token and its type.
 */
package app.registration2;

public interface ParametersProvider {
    AnonymousRegistrationParameters getParameters();
}
