/*
 * Holds one immutable snapshot of the import screen. It covers the master key and file password
 * inputs with their error, visibility and validity flags, the picked file and its format, the
 * progress and snackbar flags, and the provider, format and MIME lists.
 */
package app.lorririx

import android.net.Uri
import com.peltara.sdkdatavaultsecurity.models.ImportProvider

/**
 * The defaults describe an empty form. Inputs are blank, every flag is false and there is no file.
 * Every list is empty except fileTypeList, which holds each ProviderCode entry's name in
 * declaration order.
 */
data class ImportDataScreenUiState(
    val masterKey: String = "",
    val masterKeyError: String = "",
    val masterKeyVisibility: Boolean = false,
    val isMasterKeyValid: Boolean = false,
    val filePassword: String = "",
    val filePasswordError: String = "",
    val filePasswordVisibility: Boolean = false,
    val isFilePasswordValid: Boolean = false,
    val isImportButtonEnabled: Boolean = false,
    val isLaunchActivityForResult: Boolean = false,
    val isValidationInProgress: Boolean = false,
    val fileUri: Uri? = null,
    val fileType: ImportProvider.FormatType? = null,
    val fileProviderType: String? = null,
    val showFileProtectionInput: Boolean = false,
    val showInvalidImportedFileSnackBar: Boolean = false,
    val uploadedFileData: ImportedFileModel? = null,
    val showProgressDrawer: Boolean = false,
    val fileName: String? = null,
    val providerLists: List<ImportProvider> = emptyList(),
    val importFormatList: List<ImportProvider.ImportFormat> = emptyList(),
    val fileTypeList: List<String> = ImportProvider.ProviderCode.entries.map { it.name },
    val mimeTypeList: List<String> = emptyList<String>()
)
