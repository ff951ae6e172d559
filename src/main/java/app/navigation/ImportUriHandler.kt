/*
 * Handles a picked import file URI by rewriting the LorriRix view model's UI state in steps. It
 * clears the file password, derives a format type from the content's MIME type and stores the URI.
 * It then records the file name with the file protection flag, or reports an invalid file. Last,
 * it recomputes whether the import button is enabled. Each step copies the current uiState value
 * and writes mutableUiState.
 */
package app.navigation

import android.net.Uri
import android.webkit.MimeTypeMap
import app.lorririx.LorriRixViewModel
import app.lorririx.ImportedFileModel
import com.peltara.sdkdatavaultsecurity.models.ImportProvider
import documents.DocumentQueries
import documents.PickedDocumentFile

/**
 * Updates the ImportData vault screen UI state when an import file has been selected.
 * Determines the file type and displays the password input mode or error state.
 */
internal class ImportUriHandler(
    private val viewModel: LorriRixViewModel,
) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        // Clears any password typed for a previously picked file.
        viewModel.mutableUiState.value =
            viewModel.uiState.value.copy(
                filePassword = "",
            )
        // The wrapper carries the application context and the URI so that the name lookup further
        // down can query the document.
        val file =
            PickedDocumentFile(null).apply {
                context = viewModel.application
                this.uri = uri
            }
        val rawMimeType =
            DocumentQueries.queryString(
                viewModel.application,
                uri,
                "mime_type",
            )
        // A directory MIME type is treated as no type, which skips the file type update entirely.
        val mimeType =
            if ("vnd.android.document/directory" == rawMimeType) {
                null
            } else {
                rawMimeType
            }
        mimeType?.let {
            // The MIME type is queried a second time through the wrapper's context and URI, with
            // the same directory filter. The platform MimeTypeMap then maps it to an extension and
            // returns null for an unknown type.
            val extension =
                MimeTypeMap.getSingleton().getExtensionFromMimeType(
                    DocumentQueries.queryString(
                        file.context,
                        file.uri,
                        "mime_type",
                    ).let { rawMimeType ->
                        if ("vnd.android.document/directory" == rawMimeType) {
                            null
                        } else {
                            rawMimeType
                        }
                    },
                )
            extension?.let {
                // The extension is upper-cased and matched against the enum names, so json becomes
                // JSON. Any other extension, such as pdf, falls back to FSK.
                val fileType =
                    when (extension.uppercase()) {
                        ImportProvider.FormatType.TXT.name -> ImportProvider.FormatType.TXT
                        ImportProvider.FormatType.CSV.name -> ImportProvider.FormatType.CSV
                        ImportProvider.FormatType.JSON.name -> ImportProvider.FormatType.JSON
                        ImportProvider.FormatType.XML.name -> ImportProvider.FormatType.XML
                        else -> ImportProvider.FormatType.FSK
                    }
                viewModel.mutableUiState.value =
                    viewModel.uiState.value.copy(
                        fileType = fileType,
                    )
            }
        }
        // The URI is stored whether or not a file type was found.
        viewModel.mutableUiState.value =
            viewModel.uiState.value.copy(
                fileUri = file.uri,
            )

        val fileName = file.getName()
        // The same flag goes into the imported file model and into the showFileProtectionInput
        // field.
        val showFileProtectionInput = viewModel.isJsonFormat()
        val importedFile =
            ImportedFileModel(
                fileName,
                showFileProtectionInput,
            )
        // When the name is null, this handler writes no imported file and reports the file as
        // invalid instead.
        if (fileName != null) {
            viewModel.mutableUiState.value =
                viewModel.uiState.value.copy(
                    importedFile = importedFile,
                    showFileProtectionInput = showFileProtectionInput,
                )
        } else {
            viewModel.showInvalidFileError()
        }

        // Recomputed last from the master key currently held in mutableUiState, so picking a file
        // refreshes the button state even when no key text changed.
        viewModel.mutableUiState.value =
            viewModel.uiState.value.copy(
                isImportButtonEnabled = viewModel.canSubmitPassword(viewModel.mutableUiState.value.masterKey),
            )
    }
}
