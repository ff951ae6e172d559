/*
 * Declares a source that emits the contacts feature's enabled flag as an Observable of booleans.
 */
package app.contacts.ui;

import rx.Observable;

public interface ContactsEnabledSource {
    Observable<Boolean> observeEnabled();
}
