/*
 * Implements the ImportExportCallbacks entry points for importing, listing import providers and
 * exporting vault data. Each launches a coroutine in a new CoroutineScope built from the
 * constructor's CoroutineContext, so the caller returns at once. Import runs importDataCoroutine.
 * Provider loading and export hand this instance to LoadSupportedProvidersCoroutine and
 * ExportDataCoroutine, which can then use its SDK, account store, unlock helper, dispatchers,
 * context and logger. readFileUri reads a whole content URI as text on the IO dispatcher. Results
 * reach the caller only through the passed callbacks.
 */
package vault.importexport

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import app.altefen.VaultUserAccountImpl
import app.altefen.VaultUserAccountUtilities
import app.device2.CharsetConstants
import app.vault.unlock.AlteFenUnlockImpl
import app.vault.unlock.UnlockCallbacks
import app.vault5.PasswordManagerProvider
import com.peltara.sdkdatavaultsecurity.models.ExportDataFormat
import com.peltara.sdkdatavaultsecurity.models.ImportProvider
import com.peltara.shaded.slf4j.Logger
import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import callbacks.ImportCallback
import callbacks.ProvidersCallback
import java.io.DataInputStream
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import com.peltara.shaded.slf4j.LoggerFactory
import vault.export.ExportCallback

class VaultDataImporterExporterImpl(
    application: Application,
    private val coroutineContext: CoroutineContext
) : ImportExportCallbacks {

    val context: Context = application
    /**
     * Obtained from PasswordManagerProvider.holder once per instance, when the importer is
     * constructed.
     */
    internal val passwordManagerSdk: IPasswordManagerSDK = PasswordManagerProvider.holder.getInstance(application)
    /**
     * This and the unlock helper below share the coroutineContext that the launched jobs also use.
     */
    internal val vaultStore: VaultUserAccountUtilities = VaultUserAccountImpl(application, coroutineContext)
    internal val vaultKeyStore: UnlockCallbacks = AlteFenUnlockImpl(application, coroutineContext)
    /**
     * readFileUri switches to this dispatcher so the blocking file read stays off the caller's
     * thread.
     */
    internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    internal val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
    val logger: Logger = LoggerFactory.getLogger(VaultDataImporterExporterImpl::class.java.name)

    /**
     * Starts importing data from a password manager export file.
     */
    override fun onImport(
        provider: ImportProvider.ProviderCode,
        uri: Uri,
        format: ImportProvider.FormatType,
        subject: String,
        importCallback: ImportCallback
    ) {
        // A fresh scope is made on every call and is not kept here, so the job's lifetime follows
        // whatever Job the supplied context carries.
        val allJobs = CoroutineScope(coroutineContext)
        allJobs.launch {
            importDataCoroutine(provider, format, uri, subject, importCallback)
        }
    }

    @Throws(IOException::class, FileNotFoundException::class)
    suspend fun readFileUri(fileUri: Uri): String = withContext(ioDispatcher) {
        // openFileDescriptor can return null for an unreadable URI; that case is turned into an
        // IOException.
        val fileDescriptor: ParcelFileDescriptor = context.contentResolver.openFileDescriptor(fileUri, "r") ?: throw IOException("failed to read the file.")
        // Both use blocks close the stream and the descriptor even when reading or decoding
        // throws.
        fileDescriptor.use { pfd ->
            DataInputStream(FileInputStream(pfd.fileDescriptor)).use { it ->
                val buf = ByteArray(pfd.statSize.toInt())
                // The buffer is sized from statSize, and readFully blocks until the buffer is
                // full, throwing EOFException if the file ends first; a 10-byte file gives a
                // 10-byte buffer.
                it.readFully(buf)
                String(buf, CharsetConstants.utf8)
            }
        }
    }


    /**
     * Loads the supported import providers and hands them to the callback.
     */
    override fun onImportResult(providerListCallbacks: ProvidersCallback) {
        val allJobs = CoroutineScope(coroutineContext)
        allJobs.launch {
            // Passes this instance so the loader can reach the shared SDK and helpers; run
            // executes inside the launched coroutine.
            LoadSupportedProvidersCoroutine(this@VaultDataImporterExporterImpl, providerListCallbacks).run()
        }
    }

    /**
     * Starts exporting vault data to the given destination file.
     */
    override fun onExport(
        masterPassword: String,
        destinationFileUri: Uri,
        contentType: ExportDataFormat,
        subject: String?,
        exportCallback: ExportCallback
    ) {
        val allJobs = CoroutineScope(coroutineContext)
        allJobs.launch {
            // The master password and a possibly null subject go straight to ExportDataCoroutine,
            // which reports the outcome only through exportCallback.
            ExportDataCoroutine(this@VaultDataImporterExporterImpl, masterPassword, contentType, subject, destinationFileUri, exportCallback).run()
        }
    }
}
