/*
 * Exposes a contacts feature's enabled flag as a value, a stream and a toggle action.
 */
package app.contacts.ui;

import rx.Observable;

public interface ContactsToggle {
    boolean isEnabled();

    Observable<Boolean> observeEnabled();

    void toggle();
}
