package app.vault2

import app.status3.ManagerFailure
import app.telemetry3.VaultCallTelemetry
import com.elrilio.sdk.PasswordManagerSDK
import com.elrilio.shared.exceptions.PasswordManagerException

/**
 * Resets the device to "no vault": marks the session inactive, clears the local caches and the
 * local vault, sets the state to `LOCKED`, logs out of the SDK when it is initialized and wipes
 * the SDK storage.
 *
 * Any failure is reported on the call event and rethrown. A "not_logged_in" error from the SDK is
 * ignored; once the app caches are cleared, the SDK storage is wiped whether the logout worked or not.
 */
internal class LogoutAndClearCoroutine(private val manager: VaultManager) {

    suspend fun run() {
        val call = app.telemetry3.CallEvent("reset", true)
        // App cache clearing
        runCatching {
            // A failure here is rethrown by fail, so run() exits before the SDK logout and storage
            // wipe.
            with(manager) {
                setSessionActive(false)
                settingsStore.clear()
                vaultStorage.close()
                documentCache.clear()
                vaultState.value = VaultManager.ConnectionState.LOCKED
            }
        }.onFailure { call.fail(it) }

        // Logout and clear from the SDK Layer
        with(manager.passwordManagerSdk) {
            try {
                try {
                    if (isInitialized) userService.logout(true)
                    call.finish()
                } catch (error: PasswordManagerException) {
                    // Other codes go to the outer catch, which reports and rethrows them.
                    if (error.code != "not_logged_in") throw error
                } finally {
                    // Runs whether the logout succeeded, was skipped or threw.
                    PasswordManagerSDK.clearStorage(manager.context)
                }
            } catch (error: Throwable) {
                // Also reports a failure from clearStorage.
                call.fail(error)
            }
        }
    }

    /**
     * The error is sent on the event and the same cause rethrown.
     */
    private fun VaultCallTelemetry.CallEvent.fail(cause: Throwable): Nothing {
        sendWithError(ManagerFailure.from(cause))
        throw cause
    }
}
