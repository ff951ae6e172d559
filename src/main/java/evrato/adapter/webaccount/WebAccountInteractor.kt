/*
 * Reads and removes single web accounts by document id, adds or updates them, lists them all,
 * imports them from a provider's exported file, and generates or rates passwords.
 */
package evrato.adapter.webaccount

import android.net.Uri
import com.peltara.sdkdatavaultsecurity.models.ImportProvider
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityWebAccountAndPasswordProfile

/**
 * The vault's web accounts and password tools as suspend functions, each answering with its
 * result type instead of a callback.
 */
interface WebAccountInteractor {
    suspend fun fetchWebAccountById(documentId: String): FetchWebAccountResult

    suspend fun removeWebAccount(documentId: String): RemoveResult

    /**
     * Takes the provider that exported the file, where it was downloaded, its format, and the
     * password given for the file.
     */
    suspend fun importWebAccounts(
        providerCode: ImportProvider.ProviderCode,
        downloadUri: Uri,
        fileType: ImportProvider.FormatType,
        password: String
    ): ImportResult2

    suspend fun getImportProviders(): List<ImportProvider>

    suspend fun generatePassword(
        length: Int,
        isSelectLowercase: Boolean,
        isSelectUppercase: Boolean,
        isSelectNumbers: Boolean,
        isSelectSymbols: Boolean
    ): SaveResult

    /**
     * The result is nullable, so callers must handle null as well as an empty list.
     */
    suspend fun getAllWebAccountsList(): List<SdkDVSecurityWebAccountAndPasswordProfile>?

    suspend fun addOrUpdateWebAccount(data: WebAccountData): SaveResult2

    suspend fun getPasswordScore(password: String): PasswordScoreResult
}
