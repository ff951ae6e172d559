/*
 * Drives the SDK end to end on Robolectric: a vault is created and unlocked, an account is stored,
 * and a second SDK instance on the same application reopens it. Every SDK call goes through
 * onMain. The second instance must find the vault existing but locked, and must reject a wrong
 * master password with the code "unauthorized". It opens only after recovery with the key that
 * createVault returned.
 */
package com.elrilio.sdk

import com.elrilio.sdk.webview.PasswordManagerSDKSettings
import com.elrilio.shared.exceptions.PasswordManagerException
import com.elrilio.shared.models.EnvironmentUrls
import com.elrilio.shared.models.document.Account
import com.elrilio.shared.models.document.Password
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import spsdk.onMain

@RunWith(RobolectricTestRunner::class)
class PasswordManagerSDKTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun settings(): PasswordManagerSDKSettings {
        // Every endpoint points at port 1 on the loopback address, where the test runs no server.
        val url = "http://127.0.0.1:1"
        // Of the twenty arguments, only the nineteenth is null; all the others take the same URL.
        val urls = EnvironmentUrls(url, url, url, url, url, url, url, url, url, url, url, url, url, url, url, url, url, url, null, url)
        return PasswordManagerSDKSettings(mapOf("default" to urls), emptyList(), "test", false)
    }

    /**
     * Each call builds a new PasswordManagerSDK on the same application and initializes it on the
     * main thread. The second call therefore works as a restart over the stored data.
     */
    private fun started() = PasswordManagerSDK(app).also { sdk -> onMain { sdk.initialize(settings()) } }

    @Test
    fun aVaultKeepsItsAccountsEncryptedAcrossStartsAndOpensOnlyWithTheMasterPassword() {
        val sdk = started()
        val recoveryKey = onMain { sdk.userService.createVault("Master-Pass-1") }
        onMain { sdk.userService.unlockVault("Master-Pass-1", false) }
        val id = onMain {
            sdk.accountService.create(Account("ann", "https://shop.example", "Shop", Password(true, "", "s3cret!"), false))
        }

        val plain = onMain { sdk.accountService.get(id, false) }
        // When the account is read with false, the stored password comes back still encrypted.
        assertFalse(plain.data.password.isDecrypted)

        val restarted = started()
        assertTrue(onMain { restarted.userService.doesVaultExist() })
        assertFalse(onMain { restarted.userService.isVaultUnlocked() })
        try {
            onMain { restarted.userService.unlockVault("wrong password", false) }
            fail("a wrong master password opened the vault")
        } catch (expected: PasswordManagerException) {
            assertEquals("unauthorized", expected.code)
        }
        // After recovery the vault is open. The account then reads back decrypted without a
        // separate unlock, and only the new master password checks true.
        onMain { restarted.userService.recoverPassword(recoveryKey, "New-Master-2") }
        val account = onMain { restarted.accountService.get(id, true) }
        assertEquals("s3cret!", account.data.password.value)
        assertEquals("Shop", account.data.title)
        assertTrue(onMain { restarted.userService.checkMasterPassword("New-Master-2") })
        assertFalse(onMain { restarted.userService.checkMasterPassword("Master-Pass-1") })
    }
}
