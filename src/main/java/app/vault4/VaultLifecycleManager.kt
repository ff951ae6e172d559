/*
 * Locks the vault when the whole app goes to the background and opens the unlock screen once when
 * the app returns. execute registers a process lifecycle observer. On ON_STOP, onAppBackgrounded
 * checks the master key and the vault state, sets the "vault_was_unlocked" preference and locks an
 * unlocked vault. On ON_START, that flag is read and cleared, and then launchVaultLockScreen runs.
 * The preference is the only state carried between the two events, so each auto-lock produces one
 * unlock screen. Nothing happens until execute has run, and the coroutines start on the injected
 * dispatcher.
 */
package app.vault4

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import app.evrato.AlteFenHelper
import app.evrato.VaultUnlockedResult
import app.init2.Callback
import app.vault5.VaultFacade
import com.att.mobilesecurity.compose.masterkey.MasterKeySetupActivity
import com.peltara.shaded.slf4j.Logger
import selsabex.biometric.BiometricAlteFenHelper
import selsabex.biometric.AlteFenResult
import selsabex.biometric.LockVaultCallback
import deeplink.referral.ReferralDeepLinkHandler
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.peltara.shaded.slf4j.LoggerFactory
import reactive.observers.Subscription

class VaultLifecycleManager(
    private val vaultStateRepository: AlteFenHelper,
    private val config: ReferralDeepLinkHandler,
    private val vaultManager: BiometricAlteFenHelper,
    private val prefs: SharedPreferences,
    dispatcher: CoroutineDispatcher,
    private val context: Context
) : Callback {
    companion object {
        private var lifecycleObserved: Boolean = false
        /**
         * Shared by every instance; while true, onAppBackgrounded returns before checking or
         * locking the vault.
         */
        var vaultLockPending = false

        /**
         * Any Error result counts as not set up; otherwise the Boolean carried by the Success
         * result is returned.
         */
        suspend fun isMasterKeySetUp(vaultLifecycleManager: VaultLifecycleManager): Boolean {
            val result = vaultLifecycleManager.vaultStateRepository.awaitSdkReady()

            return when (result) {
                is AlteFenResult.Error -> false
                else -> (result as AlteFenResult.Success).result
            }
        }
    }

    private val log: Logger = LoggerFactory.getLogger(VaultLifecycleManager::class.java)
    /**
     * Work launched here runs on the injected dispatcher unless it switches with withContext, as
     * the Main blocks do.
     */
    private val scope = CoroutineScope(dispatcher)
    private var uiState: Subscription? = null
    /**
     * Each call adds a further observer, so every extra call would run the handlers again per
     * event.
     */
    override fun execute() {


        log.info("VaultLifecycleManager: applicationOnCreate called and observing app lifecycle")

        scope.launch {
            // Lifecycle observers are registered on the main thread
            withContext(Dispatchers.Main) {
                // ProcessLifecycleOwner sends ON_STOP only after no activity of the process is
                // visible and ON_START when the first one is visible again, so moving between the
                // app's own activities does not lock the vault.
                ProcessLifecycleOwner.get().lifecycle.addObserver(
                    LifecycleEventObserver { _, event ->
                        if (event == Lifecycle.Event.ON_STOP) {
                            onAppBackgrounded()
                        } else if (event == Lifecycle.Event.ON_START && prefs.getBoolean("vault_was_unlocked", false)) {
                            // Back in front after an auto-lock: the unlock screen opens once.
                            prefs.edit { putBoolean("vault_was_unlocked", false) }
                            launchVaultLockScreen()
                        }
                    }
                )
            }
        }
    }

    /**
     * Launches the vault lock screen.
     */
    fun launchVaultLockScreen() {
        scope.launch {
            // The activity is started from the main thread
            withContext(Dispatchers.Main) {


                // Read at launch time, so the flag current at that moment is passed as
                // extra_is_identity_feature.
                val isIdentityFeature = prefs.getBoolean("IS_IDENTITY_FEATURE", false)

                // Launch activity directly with MasterKeySetupActivity
                val intent = Intent(context, MasterKeySetupActivity::class.java).apply {
                    putExtra("IS_MASTER_KEY_SETUP", false) // false for login screen
                    putExtra("IS_LOGIN_SCREEN", true) // true for login screen
                    putExtra(
                        "extra_vault_lock_screen_source",
                        "extra_vault_auto_lock"
                    ) // Indicate source
                    putExtra("extra_is_identity_feature", isIdentityFeature) // Pass identity feature flag
                    // NEW_TASK lets startActivity work from a non-activity Context. With
                    // CLEAR_TOP, if MasterKeySetupActivity is already in the task, the activities
                    // above it are finished rather than a new copy being stacked on top.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }

                context.startActivity(intent)
            }
        }
    }


    private fun onAppBackgrounded() {
        // Runs on the scope's dispatcher rather than Main; the master key check suspends until
        // awaitSdkReady returns.
        scope.launch {

            // Check master key state only when app is backgrounded
            val masterKeyStatus = isMasterKeySetUp(this@VaultLifecycleManager)

            // Don't lock the vault if master key is not set up or a lock is already pending
            if (!masterKeyStatus || vaultLockPending) {
                log.info("VaultLifecycleManager: Master key setup not done, no action needed")
                return@launch
            }

            // Check vault lock state
            val vaultUnlockedResult = vaultStateRepository.isVaultUnlocked()

            // An Error leaves the vault alone and does not set the flag, so the next ON_START
            // opens no unlock screen.
            when (vaultUnlockedResult) {
                is VaultUnlockedResult.Error -> {
                    log.error("VaultLifecycleManager: Error checking vault state: ${vaultUnlockedResult.errorCode}")
                }

                is VaultUnlockedResult.Success -> {
                    if (vaultUnlockedResult.isVaultUnlocked) {
                        log.info("VaultLifecycleManager: Vault is unlocked, locking it immediately due to app background")

                        // The flag is written before the lock is attempted, so the unlock screen
                        // still opens on return even if locking then throws.
                        prefs.edit { putBoolean("vault_was_unlocked", true) }

                        // The lock runs in its own coroutine, so the backgrounding coroutine ends
                        // without waiting for it.
                        scope.launch {

                            try {
                                log.info("VaultLifecycleManager: Locking vault.")
                                // Suspends until the continuation handed to LockVaultCallback is
                                // resumed; resuming with an exception lands in the catch below
                                // instead of the success log.
                                suspendCoroutine { continuation: Continuation<AlteFenResult> ->
                                    VaultFacade.getInstance().onStateChanged(
                                        LockVaultCallback(
                                            vaultManager,
                                            continuation
                                        )
                                    )
                                }
                                log.info("VaultLifecycleManager: Vault locked successfully")
                            } catch (e: Exception) {
                                log.error(
                                    "VaultLifecycleManager: Error locking vault",
                                    e.message
                                )
                            }
                        }
                    } else {
                        log.info("VaultLifecycleManager: Vault was already locked, no action needed")
                    }
                }
            }
        }
    }
}
