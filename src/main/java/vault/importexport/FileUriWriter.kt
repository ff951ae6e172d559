package vault.importexport

import android.net.Uri
import app.device2.CharsetConstants
import java.io.FileNotFoundException

/**
 * Writes the exported vault data to the file the user picked, replacing what it held. A file that
 * cannot be opened gives FileNotFoundException, a failed write IOException.
 */
internal fun writeToFileUriAction(importer: VaultDataImporterExporterImpl, uri: Uri, data: String) {
    val stream = importer.context.contentResolver.openOutputStream(uri, "wt")
        ?: throw FileNotFoundException("Unable to open $uri")
    stream.use { it.write(data.toByteArray(CharsetConstants.utf8)) }
}
