/*
 * Receives backup token auth parameters and a vault listener to start initialization.
 */
package altefen.init;

import java.util.Map;

import sdkcallback.DataVaultInitListener;

public interface InitCallback {

    void initialize(Map<String, String> backupTokenAuthParams,
                    DataVaultInitListener initVault);
}
