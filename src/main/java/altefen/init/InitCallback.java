package altefen.init;

import java.util.Map;

import masterkey.MasterKeySetupViewModel;

public interface InitCallback {

    /**
     * Receives the backup token auth parameters as a map of strings.
     */
    void initialize(Map<String, String> backupTokenAuthParams,
                    MasterKeySetupViewModel initVault);
}
