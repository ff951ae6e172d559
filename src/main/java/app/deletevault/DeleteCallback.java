/*
 * Callback contract that receives a DeleteVaultListener as the outcome of a vault delete.
 */
package app.deletevault;

import app.vaultlisteners.DeleteVaultListener;

public interface DeleteCallback {
    void onDeleteResult(DeleteVaultListener callback);
}
