package app.deletevault;

import app.evrato.VaultDeleteCallback;

/**
 * Receives the outcome of a vault deletion as a VaultDeleteCallback value.
 */
public interface DeleteCallback {
    void onDeleteResult(VaultDeleteCallback callback);
}
