package app.registration2;

import account2.AccountChangeRecord;

import rx.p_2;

public interface RegistrationService {
    boolean isAvailable();
    /**
     * Yields account change records for a registration made with these parameters.
     */
    p_2<AccountChangeRecord> observeRegistration(RegistrationParameters parameters);
}
