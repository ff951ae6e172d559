/*
 * Reports availability and gives an RxJava Single that emits one account change record or an
 * error.
 */
package app.registration2;

import account2.AccountChangeRecord;

import rx.Single;

public interface RegistrationService {
    boolean isAvailable();
    Single<AccountChangeRecord> observeRegistration(RegistrationParameters parameters);
}
