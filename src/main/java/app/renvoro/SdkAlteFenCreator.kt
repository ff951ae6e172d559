/*
 * Holds the password manager SDK, the vault account helper, a coroutine scope built from the given
 * context, and the Main dispatcher that CreateVaultCoroutine uses for listener callbacks.
 * createVault2 launches that coroutine on the IO dispatcher in this scope, with a shared exception
 * handler, wrapped in SafeLaunchBlock. createVaultSuspend is the SDK call the coroutine makes.
 */
package app.renvoro

import android.app.Application
import app.autofill.AutofillCoroutineHandlers
import app.autofill2.SafeLaunchBlock
import app.altefen.VaultUserAccountImpl
import app.altefen.VaultUserAccountUtilities
import com.peltara.shaded.slf4j.LoggerFactory
import app.vault5.PasswordManagerProvider
import app.vaultlisteners.CreateVaultListener
import com.peltara.shaded.slf4j.Logger
import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.shared.exceptions.PasswordManagerException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class SdkAlteFenCreator(
    application: Application,
    context: CoroutineContext,
) : VaultCallback {
    val passwordManagerSdk: IPasswordManagerSDK = PasswordManagerProvider.holder.getInstance(application)
    val vaultApi: VaultUserAccountUtilities = VaultUserAccountImpl(application, context!!)
    /**
     * If the given context holds a Job, cancelling it also cancels vault creations launched by
     * createVault2.
     */
    val scope: CoroutineScope = CoroutineScope(context)
    val dispatcher: CoroutineDispatcher = Dispatchers.Main
    val logger: Logger = LoggerFactory.getLogger(SdkAlteFenCreator::class.java.getName())


    suspend fun createVaultSuspend(masterPassword: String): String? {
        return try {
            // Only PasswordManagerException is caught and turned into null after logging its code;
            // other exceptions propagate to the caller.
            passwordManagerSdk.userService.createVault(masterPassword)
        } catch (e: PasswordManagerException) {
            logger.error("EVRATO-Vault createVault() API is failed with error code ${e.code}", e)
            null
        }
    }

    override fun createVault2(masterPassword: String, callback: CreateVaultListener) {
        scope.launch(Dispatchers.IO + AutofillCoroutineHandlers.exceptionHandler) {
            // createVault2 returns at once; results arrive only through the listener.
            SafeLaunchBlock(CreateVaultCoroutine(this@SdkAlteFenCreator, masterPassword, callback))()
        }
    }
}
