package app.ixderix

import android.app.Application
import android.content.Context
import app.navigation3.DelegatingProvider
import app.vault5.VaultFacade
import app.vault5.VaultStart
import callbacks.UnlockCallback
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityError
import evrato.adapter.webaccount.SaveResult2
import evrato.adapter.webaccount.WebAccountData
import evrato.adapter.webaccount.WebAccountInteractorImpl
import hashing.HashUtils
import identity.data.ImportRepository
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import spsdk.onMain

/**
 * The weak and duplicate password lists of the needs-attention screen, read through the program's
 * ImportRepository from an unlocked vault: Shop (made by an earlier start) and Mail share the weak
 * "s3cret!", Forum has a very weak password, Bank a strong one.
 */
@RunWith(RobolectricTestRunner::class)
class WeakDuplicatePasswordUseCaseTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun weakAccountsAndAccountsSharingAPasswordAreListed() {
        val lists: BrideDexCallbacks = WeakDuplicatePasswordUseCaseImpl(vaultWithFourAccounts(app), app.getSharedPreferences("needs-attention", Context.MODE_PRIVATE))

        val state = onMain { lists.awaitScanResult() }

        assertEquals(listOf("Forum", "Mail", "Shop"), state.weakPasswordList.map { it.accountWebsiteName }.sorted())
        val group = state.duplicatePasswordList.single()
        assertEquals(HashUtils.hash("s3cret!", HashUtils.HashAlgorithm.MD5), group.groupID)
        assertEquals(listOf("https://mail.example", "https://shop.example"), group.children.map { it.accountWebsiteUrl }.sorted())
    }
}

/**
 * What the screen's actions do to the lists: a weak account and a duplicate group that the user
 * dismissed stay out of them until the group is brought back, and the single-password checks.
 */
@RunWith(RobolectricTestRunner::class)
class WeakDuplicatePasswordRulesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun dismissedEntriesStayOutAndTheSinglePasswordChecks() {
        val lists = WeakDuplicatePasswordUseCaseImpl(vaultWithFourAccounts(app), app.getSharedPreferences("needs-attention", Context.MODE_PRIVATE))
        val before = onMain { lists.awaitScanResult() }
        val forum = before.weakPasswordList.single { it.accountWebsiteName == "Forum" }
        val groupId = before.duplicatePasswordList.single().groupID

        lists.onScanFinished(forum.accountId)
        lists.onScanFailed(groupId)
        val dismissed = onMain { lists.awaitScanResult() }
        assertEquals(listOf("Mail", "Shop"), dismissed.weakPasswordList.map { it.accountWebsiteName }.sorted())
        assertTrue(dismissed.duplicatePasswordList.isEmpty())
        assertEquals(false, onMain { lists.isDuplicatePassword("s3cret!") })

        lists.onScanStarted(groupId)
        assertEquals(1, onMain { lists.awaitScanResult() }.duplicatePasswordList.size)
        assertEquals(true, onMain { lists.isDuplicatePassword("s3cret!") })
        assertEquals(false, onMain { lists.isDuplicatePassword("tiny") })
        assertEquals(true, onMain { lists.isWeakPassword("tiny") })
        assertEquals(false, onMain { lists.isWeakPassword("Very-Strong-Pass-2024!xyz") })
    }
}

/** The program's ImportRepository on the started, unlocked vault, with Mail, Forum and Bank saved through it. */
private fun vaultWithFourAccounts(app: Application): ImportRepository {
    VaultStart.earlierStartMadeAVault(app)
    VaultStart.startThroughTheFacade()
    assertEquals("unlocked", onMain { unlock(VaultStart.MASTER_PASSWORD) })
    val repository = DelegatingProvider({ WebAccountInteractorImpl() }, 1).get() as ImportRepository
    for ((label, password) in listOf("Mail" to "s3cret!", "Forum" to "tiny", "Bank" to "Very-Strong-Pass-2024!xyz")) {
        val url = "https://" + label.lowercase() + ".example"
        val saved = onMain { repository.saveWebAccountProfile(WebAccountData(label, url, "dan", "", password, null, null, false, null)) }
        assertTrue(saved is SaveResult2.SuccessSaveResult)
    }
    return repository
}

private suspend fun unlock(masterPassword: String): String = suspendCoroutine { done ->
    VaultFacade.getInstance().onPasswordRejected(masterPassword, object : UnlockCallback {
        override fun onSuccess() = done.resume("unlocked")
        override fun onError(error: SdkDVSecurityError) = done.resume(error.name)
    })
}
