/*
 * Asks the vault manager whether a vault exists and turns its callback answer into a suspending
 * Boolean. An error reported to the callback counts as not set up; otherwise setup is done only
 * when both the id and the creation time are non-null.
 */
package autofill

import app.evrato.VaultSdkClient
import altefen.AlteFenManager
import selsabex.biometric.BiometricAlteFenResult
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import com.peltara.shaded.slf4j.LoggerFactory

class AutoFillAlteFenHelper(private val vaultUnlockRetryManager: VaultSdkClient) {
    private val logger = LoggerFactory.getLogger(AutoFillAlteFenHelper::class.java.name)

    /**
     * Suspends until the existence callback fires, so an error in that callback reaches the caller
     * as false and is never thrown.
     */
    suspend fun isMasterKeySetupDone(): Boolean {
        return suspendCoroutine {
            AlteFenManager.instance.vault.checkVaultExists(
                VaultExistenceCallback {id,creationTime,error->
                    if (error != null){
                        it.resume(BiometricAlteFenResult.Error(error))
                    }else{
                        it.resume(BiometricAlteFenResult.Success(id != null && creationTime != null))
                    }
                }
            )
        }.let {
            if (it is BiometricAlteFenResult.Error) {
                false
            } else {
                (it as BiometricAlteFenResult.Success).result
            }
        }



    }



}
