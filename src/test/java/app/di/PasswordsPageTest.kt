package app.di

import account2.AccountSettings
import account2.AccountSettingsProvider
import androidx.lifecycle.viewModelScope
import app.di.components.ServiceLocator
import di.LanguageSync
import app.sample.data.CheckSavedPasswordCoroutine
import app.sample.data.PasswordsViewModel
import app.vault5.VaultFacade
import app.vault5.VaultStart
import app.vaultlisteners.CreateVaultListener
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityError
import evrato.adapter.webaccount.SaveResult2
import evrato.adapter.webaccount.WebAccountData
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import spsdk.idleUntil
import spsdk.onMain
import start.Start

/**
 * The passwords page's view model as the graph builds it (PasswordManagerBindings) for a paid
 * account: on a new, empty vault it flags the first-time state; once one web account is saved
 * through the program's ImportRepository, the next check (the page runs it on every resume) clears it.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordsPageTest {

    @Test
    fun anEmptyVaultIsTheFirstTimeStateAndOneSavedAccountEndsIt() {
        ServiceLocator.get(AccountSettingsProvider::class.java)
            .setSettings(Start().account(activated = true, type = AccountSettings.AccountType.PRO))
        VaultStart.startThroughTheFacade()
        assertEquals("created", onMain { createVault(VaultStart.MASTER_PASSWORD) })

        val viewModel = PasswordManagerBindings.passwordsViewModel((RuntimeEnvironment.getApplication() as LanguageSync).component)
        idleUntil { viewModel.weakPasswords.value == true }
        check(viewModel)
        idleUntil { viewModel.passwordSavedInAccount.value == true }

        val saved = onMain {
            viewModel.webAccountManager.saveWebAccountProfile(
                WebAccountData("Mail", "https://mail.example", "dan", "", "s3cret!", null, null, false, null))
        }
        assertTrue(saved is SaveResult2.SuccessSaveResult)
        check(viewModel)
        idleUntil { viewModel.passwordSavedInAccount.value == false }
        assertEquals(listOf("Mail"), onMain { viewModel.webAccountManager.getWebAccountProfiles() }!!.map { it.mLabel })
    }

    /** What the page does on resume: the saved-accounts check in the view model's scope. */
    private fun check(viewModel: PasswordsViewModel) {
        viewModel.passwordSavedInAccount.value = null
        viewModel.viewModelScope.launch(viewModel.dispatcher) { CheckSavedPasswordCoroutine(viewModel)(this) }
    }

    private suspend fun createVault(masterPassword: String): String = suspendCoroutine { done ->
        VaultFacade.getInstance().createVault2(masterPassword, object : CreateVaultListener {
            override fun onSuccess(recoveryKey: String, isVaultUnlocked: Boolean) = done.resume(if (isVaultUnlocked) "created" else "locked")
            override fun onError(exception: SdkDVSecurityError) = done.resume(exception.name)
        })
    }
}
