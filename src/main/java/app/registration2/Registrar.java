/*
 * Takes a callback for account change records and reports whether it is ready.
 */
package app.registration2;

import account2.AccountChangeRecord;

public interface Registrar {
    void setCallback(AccountChangeRecord callback);
    boolean isReady();
}
