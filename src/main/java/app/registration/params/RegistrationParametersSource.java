/*
 * Supplies registration parameters as an rx Observable for subscribers to read.
 */
package app.registration.params;

import rx.Observable;

public interface RegistrationParametersSource {

    Observable<RegistrationParameters> getParameters();
}
