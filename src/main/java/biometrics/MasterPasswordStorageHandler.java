/*
 * Contract for keeping a master password behind biometrics, with each operation in suspend form
 * taking a Continuation. Store and retrieve also take a BiometricCryptoRequest, and store reports
 * its success as a Boolean.
 */
package biometrics;

import app.keystore.BiometricCryptoRequest;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface MasterPasswordStorageHandler {
    Object deleteMasterPassword(Continuation<? super Unit> continuation);

    Object doesMasterPasswordExist(Continuation<? super Boolean> continuation);

    Object retrieveMasterPassword(BiometricCryptoRequest biometricCryptoRequest, Continuation<? super String> continuation);

    Object storeMasterPassword(String password, BiometricCryptoRequest biometricCryptoRequest, Continuation<? super Boolean> continuation);
}
