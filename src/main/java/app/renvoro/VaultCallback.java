/*
 * Declares a call that creates a vault from a password and reports to a listener.
 */
package app.renvoro;

import app.vaultlisteners.CreateVaultListener;

public interface VaultCallback {
    void createVault2(String password, CreateVaultListener callback);
}
