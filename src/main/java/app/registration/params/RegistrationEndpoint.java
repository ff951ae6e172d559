/*
 * Exposes the endpoint and path strings of a registration target; RegistrationParameters
 * implements it.
 */
package app.registration.params;

public interface RegistrationEndpoint {

    String getEndPoint();

    String getPath();
}
