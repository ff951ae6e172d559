/*
 * Declares a GUID validity check and rx streams of account status changes and registration outcome
 * for an endpoint.
 */
package app.registration3;

import account2.AccountChangeRecord;

import app.registration.params.RegistrationEndpoint;

import rx.Observable;

public interface RegistrationRepository {
    boolean isValid(String guid);
    Observable<AccountChangeRecord> observeStatus(RegistrationEndpoint endpoint);
    Observable<Boolean> observeRegistration(RegistrationEndpoint endpoint);
}
