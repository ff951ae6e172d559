/*
 * Tests importing password files through the program's ImportRepository on a started and unlocked
 * vault, with each test class opening its own vault through unlockedVault. The successful test
 * writes a two-row CSV, imports it, and then reads the vault's accounts and one entry back. The
 * error test first exports the vault to a password-protected JSON file, then imports that file
 * with the wrong password and imports a file that does not exist. The helpers exportProtected and
 * unlock turn the facade's callbacks into suspend functions that resume with a readable string.
 */
package identity.data

import android.app.Application
import android.net.Uri
import app.navigation3.DelegatingProvider
import app.vault5.VaultFacade
import app.vault5.VaultStart
import callbacks.UnlockCallback
import com.peltara.sdkdatavaultsecurity.models.ExportDataFormat
import com.peltara.sdkdatavaultsecurity.models.ImportProvider
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityExportDataError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityError
import evrato.adapter.webaccount.FetchWebAccountResult
import evrato.adapter.webaccount.ImportErrorType
import evrato.adapter.webaccount.ImportResult2
import evrato.adapter.webaccount.WebAccountInteractorImpl
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import spsdk.onMain
import vault.export.ExportCallback

/**
 * Importing passwords from a file, as the import screen's importFile() asks its ImportRepository
 * (built by the program's DelegatingProvider over WebAccountInteractorImpl) on a vault that the
 * program started through its facade and unlocked.
 */
@RunWith(RobolectricTestRunner::class)
class ImportRepositoryTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aCsvFileIsImportedAndItsAccountsAppearInTheVault() {
        val repository = unlockedVault(app)
        val file = File(app.filesDir, "chrome-passwords.csv")
        // Per CSV quoting, the Mail row's password "pa,ss""1" reads as pa,ss"1, a comma and a
        // doubled quote inside one field, and that row's note is empty.
        file.writeText(
            "name,url,username,password,note\n" +
                "Mail,https://mail.example,bob,\"pa,ss\"\"1\",\n" +
                "Bank,https://bank.example,carol,Bank-Pass-9,joint account\n",
        )

        // An empty file password is passed because a plain CSV is not protected.
        val result = onMain { repository.importFromProvider(ImportProvider.ProviderCode.CHROME, Uri.fromFile(file), ImportProvider.FormatType.CSV, "") }

        // If the import returned an Error, the cast throws ClassCastException and the test fails
        // there.
        val imported = (result as ImportResult2.Success).result!!
        // One success log entry of type Account for each of the two data rows.
        assertEquals(listOf("Account", "Account"), imported.mImportSuccessLogList.map { it.mType })
        assertTrue(imported.mImportErrorLogList.isEmpty())
        // The vault ends with three accounts: the two from the file and a shop account that the
        // file does not contain, so that account must come from the vault the earlier start
        // created. The comparison is on a set, so order does not matter.
        val accounts = onMain { repository.getWebAccountProfiles() }!!
        assertEquals(
            setOf("https://shop.example ann", "https://mail.example bob", "https://bank.example carol"),
            accounts.map { it.mUrl + " " + it.mUsername }.toSet(),
        )
        // single() throws unless exactly one account has the username carol; its id is then used
        // to fetch the full profile.
        val bank = onMain { repository.getProviderById(accounts.single { it.mUsername == "carol" }.mId) }
        val entry = repository.toPasswordEntry((bank as FetchWebAccountResult.Success).result!!.webAccountAndPasswordProfile)
        // The CSV's name, password and note columns come back as the entry's label, password and
        // notes.
        assertEquals(listOf("Bank", "Bank-Pass-9", "joint account"), listOf(entry.label, entry.password, entry.notes))
    }
}

/**
 * The import's error paths, on a vault of their own (the facade starts once per test process).
 */
@RunWith(RobolectricTestRunner::class)
class ImportErrorsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * A protected file that does not open with the password given comes back as a crypto error
     * (the screen asks for the file password again); a missing file as a failed import.
     */
    @Test
    fun aWrongFilePasswordIsACryptoErrorAndAMissingFileAFailedImport() {
        val repository = unlockedVault(app)
        val file = File(app.filesDir, "vault.json")
        // The vault's contents are exported into a JSON file protected by a file password; on
        // failure the error code's name appears in the assertion message instead of "exported".
        assertEquals("exported", onMain { exportProtected(Uri.fromFile(file), "File-Pass-5") })

        val wrong = onMain { repository.importFromProvider(ImportProvider.ProviderCode.ELRILIO, Uri.fromFile(file), ImportProvider.FormatType.JSON, "Not-The-File-Pass") }
        // The file exists but does not open with this password, so the import must report
        // ERROR_WITH_CRYPTO.
        assertEquals(ImportErrorType.ERROR_WITH_CRYPTO, (wrong as ImportResult2.Error).errorCode)

        val missing = onMain { repository.importFromProvider(ImportProvider.ProviderCode.CHROME, Uri.fromFile(File(app.filesDir, "none.csv")), ImportProvider.FormatType.CSV, "") }
        // A file that does not exist must yield this exact Error value, compared with equals.
        assertEquals(ImportResult2.Error(ImportErrorType.ERROR_WHILE_IMPORTING_ACCOUNT, "IMPORT_FILE_NOT_FOUND"), missing)
        // Neither failed import may add an account, so this vault still holds only its one
        // existing account.
        assertEquals(1, onMain { repository.getWebAccountProfiles() }!!.size)
    }
}

/** The program's ImportRepository on a vault that an earlier start made, started and unlocked. */
private fun unlockedVault(app: Application): ImportRepository {
    VaultStart.earlierStartMadeAVault(app)
    VaultStart.startThroughTheFacade()
    assertEquals("unlocked", onMain { unlock(VaultStart.MASTER_PASSWORD) })
    // The provider built over a fresh WebAccountInteractorImpl is cast to ImportRepository; the
    // cast throws if it yields some other type.
    return DelegatingProvider({ WebAccountInteractorImpl() }, 1).get() as ImportRepository
}

/**
 * suspendCoroutine resumes with whichever callback fires first; if neither fires, the caller stays
 * suspended, which the test does not bound.
 */
private suspend fun exportProtected(file: Uri, filePassword: String): String = suspendCoroutine { done ->
    VaultFacade.getInstance().onExport(VaultStart.MASTER_PASSWORD, file, ExportDataFormat.JSON, filePassword, object : ExportCallback {
        override fun onSuccess() = done.resume("exported")
        override fun onError(error: SdkDVSecurityExportDataError) = done.resume(error.mErrorCode.name)
    })
}

/**
 * Calls the facade's onPasswordRejected with the master password and resumes with "unlocked" or
 * the error's name, which lets unlockedVault assert on the result.
 */
private suspend fun unlock(masterPassword: String): String = suspendCoroutine { done ->
    VaultFacade.getInstance().onPasswordRejected(masterPassword, object : UnlockCallback {
        override fun onSuccess() = done.resume("unlocked")
        override fun onError(error: SdkDVSecurityError) = done.resume(error.name)
    })
}
