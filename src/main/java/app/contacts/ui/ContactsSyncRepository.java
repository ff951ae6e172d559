/*
 * Declares storage for the contacts sync status that callers can both observe and set.
 */
package app.contacts.ui;

import rx.Observable;

public interface ContactsSyncRepository {
    Observable<ContactsSyncStatus> observeStatus();

    void setStatus(ContactsSyncStatus contactsSyncStatus);
}
