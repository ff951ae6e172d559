/*
 * Runs the vault facade against a vault that an earlier start made: checking and changing the
 * master password, unlocking and locking, logging out through the SDK, and deleting through
 * AlteFenHelper. Every facade call runs through onMain. Each callback-based call becomes a suspend
 * function that resumes with a fixed word on success or with the error's name, so one assertEquals
 * covers both outcomes. The second test shows that deleting through an initializer that was never
 * started returns an error result.
 */
package app.vault5

import app.evrato.AlteFenHelper
import app.evrato.AlteFenSdkInitializer
import app.evrato.DeleteVaultResult
import app.evrato.VaultErrorCode
import callbacks.LockCallback
import callbacks.UnlockCallback
import callbacks.VaultCallback
import features.ConstantFeatureGroup
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityError
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rx.schedulers.Schedulers
import spsdk.onMain

/**
 * The vault operations on a vault that the program started through its facade: checking the
 * master password, unlocking and locking, logging out of the SDK, and deleting the vault through
 * AlteFenHelper, which wipes the breach cache and the stored secrets first.
 */
@RunWith(RobolectricTestRunner::class)
class VaultOperationsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aStartedVaultChecksItsMasterPasswordLocksLogsOutAndIsDeleted() {
        // The vault is made before the facade starts, so the start finds an existing vault.
        VaultStart.earlierStartMadeAVault(app)
        val initializer = VaultStart.startThroughTheFacade()
        val vault = VaultFacade.getInstance()

        assertEquals(true, onMain { vault.checkMasterPassword(VaultStart.MASTER_PASSWORD) })
        assertEquals(false, onMain { vault.checkMasterPassword("Not-The-Password") })
        // "Short-7" is rejected as too short, so the master password stays the same for the
        // unlocks below.
        assertEquals(SdkDVSecurityError.MASTER_PASSWORD_TOO_SHORT.name, onMain { changeMasterPassword(vault, "Short-7") })

        assertEquals("unlocked", onMain { unlock(vault, VaultStart.MASTER_PASSWORD) })
        assertEquals(true, onMain { vault.isVaultUnlocked() })
        assertEquals("locked", onMain { lock(vault) })
        assertEquals(false, onMain { vault.isVaultUnlocked() })

        // Unlocks again so that the logout below can be seen to lock the vault.
        onMain { unlock(vault, VaultStart.MASTER_PASSWORD) }
        val sdk = PasswordManagerProvider.holder.getInstance(app)
        // Logging out through the SDK locks the vault but keeps it on the device.
        onMain { sdk.userService.logout(false) }
        assertEquals(false, onMain { vault.isVaultUnlocked() })
        assertEquals(true, onMain { vault.doesVaultExist() })

        // AlteFenHelper takes a supplier of the initializer, and here it gets the one that was
        // started.
        val deleted = onMain { AlteFenHelper { initializer }.deleteVault() }
        assertTrue(deleted is DeleteVaultResult.Success)
        assertEquals(false, onMain { vault.doesVaultExist() })
    }

    /** Deleting asks nothing of the vault until its SDK has started. */
    @Test
    fun aVaultIsNotDeletedBeforeItsSdkHasStarted() {
        // This initializer is never executed, and its account supplier throws if it is called.
        val notStarted = AlteFenSdkInitializer(
            Schedulers.io(), Schedulers.immediate(), { error("the account is not read") }, ConstantFeatureGroup(true), { emptyMap<String, String>() },
        )
        val result = onMain { AlteFenHelper { notStarted }.deleteVault() }
        // The error code and the message are compared together as one value.
        assertEquals(DeleteVaultResult.Error(VaultErrorCode.SDK_IS_NOT_INITIALIZED, "sdk not initialized"), result)
    }

    /**
     * Calls createVault with the current and the new password, and resolves with "changed" on
     * success or with the error's name.
     */
    private suspend fun changeMasterPassword(vault: VaultFacade, newMasterPassword: String): String = suspendCoroutine { done ->
        vault.createVault(VaultStart.MASTER_PASSWORD, newMasterPassword, object : VaultCallback {
            override fun onSuccess(recoveryKey: String) = done.resume("changed")
            override fun onError(error: SdkDVSecurityError) = done.resume(error.name)
        })
    }

    /**
     * Calls onPasswordRejected with the given password, and resolves with "unlocked" or with the
     * error's name.
     */
    private suspend fun unlock(vault: VaultFacade, masterPassword: String): String = suspendCoroutine { done ->
        vault.onPasswordRejected(masterPassword, object : UnlockCallback {
            override fun onSuccess() = done.resume("unlocked")
            override fun onError(error: SdkDVSecurityError) = done.resume(error.name)
        })
    }

    /**
     * Calls onStateChanged, and resolves with "locked" or with the error's name.
     */
    private suspend fun lock(vault: VaultFacade): String = suspendCoroutine { done ->
        vault.onStateChanged(object : LockCallback {
            override fun onSuccess() = done.resume("locked")
            override fun onError(error: SdkDVSecurityError) = done.resume(error.name)
        })
    }
}
