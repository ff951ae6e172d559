/*
 * Writes a string to a content URI through the importer's ContentResolver in "w" mode; a null
 * descriptor means nothing is written and no error is raised.
 */
package vault.importexport

import android.net.Uri
import java.io.FileOutputStream

class WriteToFileUriAction(
    private val vaultImporter: VaultDataImporterExporterImpl,
    private val fileUri: Uri,
    private val content: String
) {
    suspend fun writeToFileUri() {
        vaultImporter.context.contentResolver.openFileDescriptor(fileUri, "w")?.use { pfd ->
            FileOutputStream(pfd.fileDescriptor).use {
                it.write(content.toByteArray())
            }
        }
    }
}
