/*
 * Runs one Robolectric test that makes a vault with VaultStart, starts it through the facade and
 * drives a SettingsInteractor built on a recording client, with each suspend call run through
 * onMain. All the steps share one vault and must run in order: export, import back, a refused
 * export, restore with the recovery key, then two password changes. Each step's password is
 * therefore the one the step before it set. The client's onResult flags collect in checks and are
 * compared only at the end.
 */
package vault.export

import android.net.Uri
import app.errors3.ErrorCode
import app.evrato.VaultSdkClient
import app.vault5.VaultFacade
import app.vault5.VaultStart
import callbacks.ImportCallback
import com.peltara.sdkdatavaultsecurity.models.ExportDataFormat
import com.peltara.sdkdatavaultsecurity.models.ImportProvider
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityImportDataError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityImportResult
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

/**
 * Export and backup on a vault that the program started through its facade: the vault written to
 * a file as CSV and read back through the vault's importer, then the master password reset with the recovery key (restore) and changed
 * (delete backup), each answer checked against the vault.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsInteractorTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Holds every success flag passed to onResult, in the order it arrives; only the final
     * assertion reads it.
     */
    private val checks = mutableListOf<Boolean>()
    private val client = object : VaultSdkClient {
        override fun onResult(success: Boolean) {
            checks += success
        }
        // Failures are dropped rather than recorded, so only onResult reports ever reach checks.
        override fun onFailure() = Unit
        override fun getStatus(): Int = 0
        override suspend fun getNetworkTime(): Long = System.currentTimeMillis()
    }

    @Test
    fun theVaultIsExportedToAFileAndItsMasterPasswordRestoredAndChanged() {
        // The vault must exist before the facade start, and the key returned here is needed later
        // for restoreBackup and for the check that restore issues a new key.
        val recoveryKey = VaultStart.earlierStartMadeAVault(app)
        VaultStart.startThroughTheFacade()
        val settings = SettingsInteractor(client)
        val file = File(app.filesDir, "vault-export.csv")

        // The expected file is a header row plus one fully quoted row for the single account, with
        // empty notes written as "".
        assertEquals(ExportResult.Success(true), onMain { settings.exportToFile(VaultStart.MASTER_PASSWORD, Uri.fromFile(file), ExportDataFormat.CSV, "") })
        assertEquals(
            listOf("name,url,username,password,notes", "\"Shop\",\"https://shop.example\",\"ann\",\"s3cret!\",\"\""),
            file.readLines(),
        )
        // Read back through the vault's importer: the file holds the one web account.
        assertEquals(listOf("Account"), onMain { importBack(Uri.fromFile(file)) })
        // Goes to a separate file, so a refused export leaves vault-export.csv as checked above; a
        // wrong password gives an Error with a null second field rather than an exception.
        val refused = onMain { settings.exportToFile("Not-The-Password", Uri.fromFile(File(app.filesDir, "other.csv")), ExportDataFormat.CSV, "") }
        assertEquals(ExportResult.Error(ErrorCode.FAILED_TO_EXPORT_DATA, null), refused)

        // The recovery key stands in for the old password here; success must carry a new recovery
        // key that differs from the one used.
        val restored = onMain { settings.restoreBackup("Restored-Pass-2", recoveryKey) }
        assertTrue(restored is ResetPasswordResult.Success && restored.recoveryKey != recoveryKey)
        // A wrong password is reported as Success(false) rather than an Error, which is why the
        // old password is checked on the next line.
        assertEquals(MasterKeyCheckResult.Success(true), onMain { settings.inspectBackup("Restored-Pass-2") })
        assertEquals(MasterKeyCheckResult.Success(false), onMain { settings.inspectBackup(VaultStart.MASTER_PASSWORD) })

        // The first argument is the current password and the second is the new one; after this
        // call, Restored-Pass-2 is stale.
        assertTrue(onMain { settings.deleteBackup("Restored-Pass-2", "Changed-Pass-3") } is ResetPasswordResult.Success)
        assertEquals(MasterKeyCheckResult.Success(true), onMain { settings.inspectBackup("Changed-Pass-3") })
        // Reusing the stale password fails with UNABLE_TO_RESET_MASTER_PASSWORD and leaves
        // Changed-Pass-3 in force.
        assertEquals(
            ResetPasswordResult.Error(ErrorCode.UNABLE_TO_RESET_MASTER_PASSWORD),
            onMain { settings.deleteBackup("Restored-Pass-2", "Another-Pass-4") },
        )
        assertEquals(listOf(true, false, true), checks)
    }

    /**
     * Wraps the callback importer in a coroutine that resumes once, from whichever callback fires;
     * if neither fires, the test hangs here.
     */
    private suspend fun importBack(file: Uri): List<String> = suspendCoroutine { done ->
        VaultFacade.getInstance().onImport(ImportProvider.ProviderCode.CHROME, file, ImportProvider.FormatType.CSV, "", object : ImportCallback {
            // Success gives the type of each imported item, followed by each failed item's type
            // prefixed with "error ", so one web account reads as ["Account"].
            override fun onSuccess(result: SdkDVSecurityImportResult) = done.resume(result.mImportSuccessLogList.map { it.mType } + result.mImportErrorLogList.map { "error " + it.mType })
            override fun onError(error: SdkDVSecurityImportDataError) = done.resume(listOf(error.mErrorCode.name))
        })
    }
}
