/*
 * Turns the callback-based vault facade into suspend functions for web-account documents, password
 * generation and scoring, and data import. Each method wraps one facade call in suspendCoroutine
 * and resumes the continuation from the facade's success or error callback. SDK errors become the
 * package's sealed result types, holding an app-level code and usually the SDK's detail text. The
 * facade is looked up through VaultFacade.getInstance() on every call, so the class keeps no state
 * beyond its logger. Provider listing and document listing use named callback classes, and the
 * document-list callback borrows this class's logger.
 */
package evrato.adapter.webaccount

import android.net.Uri
import app.errors3.ErrorCode
import app.vault5.VaultFacade
import com.peltara.sdkdatavaultsecurity.models.ImportProvider
import com.peltara.sdkdatavaultsecurity.models.ImportProvider.FormatType
import com.peltara.sdkdatavaultsecurity.models.ImportProvider.ProviderCode
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddOrUpdateWebAccountAndPasswordError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityGeneratePasswordError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityGetPersonalDocumentDetailError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityImportDataError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityImportResult
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPasswordGeneratorOptions
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPasswordGeneratorOptions.AllowedCharacters
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPasswordScore
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPasswordScoreError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentDetail
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityRemovePersonalDocumentError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityWebAccountAndPasswordProfile
import java.util.Date
import java.util.EnumSet
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import com.peltara.shaded.slf4j.LoggerFactory
import callbacks.GeneratePasswordCallback
import callbacks.ImportCallback
import callbacks.PasswordScoreCallback
import callbacks.ProvidersCallback
import app.vault.callbacks.AddOrUpdateWebAccountAndPasswordCallback
import app.vault.callbacks.DocumentDetailCallback
import app.vault.callbacks.RemoveDocumentCallback

/**
 * Every suspend method here relies on its facade callback firing exactly once. A second resume on
 * a suspendCoroutine continuation throws IllegalStateException, and if no callback ever fires, the
 * caller stays suspended.
 */
class WebAccountInteractorImpl: WebAccountInteractor {

    /**
     * Not private, because WebAccountListCallback writes its log lines through interactor.logger.
     */
    val logger = LoggerFactory.getLogger(WebAccountInteractorImpl::class.java.name)

    /**
     * Asks the facade for a single WEB_ACCOUNT_AND_PASSWORD document by id and suspends until
     * DocumentDetailCallback answers.
     */
    override suspend fun fetchWebAccountById(documentId: String): FetchWebAccountResult =
        suspendCoroutine { continuation ->
            VaultFacade.getInstance().getPersonalDocumentDetail(
                SdkDVSecurityPersonalDocumentType.WEB_ACCOUNT_AND_PASSWORD, documentId,
                object : DocumentDetailCallback {
                    override fun onSuccess(personalDocumentDetail: SdkDVSecurityPersonalDocumentDetail) {
                        logger.info("EVRATO-ADAPTER Fetch webAccount by id is successful for document id : $documentId")
                        // The SDK detail object goes into Success as is; Success also permits
                        // null, but this path always supplies a value.
                        continuation.resume(FetchWebAccountResult.Success(personalDocumentDetail))
                    }

                    override fun onError(e: SdkDVSecurityGetPersonalDocumentDetailError) {
                        logger.error(
                            "EVRATO-ADAPTER Fetch webAccounts by id failed with error ${e.mErrorCode} for document id : $documentId"
                        )
                        // Only the app error code is set, so detail stays null here. Unlike the
                        // other methods, the SDK's mErrorDetail is not forwarded, and mErrorCode
                        // survives only in the log line above.
                        continuation.resume(
                            FetchWebAccountResult.Error(
                                ErrorCode.FAILED_TO_FETCH_WEB_ACCOUNT_DATA_BY_ID
                            )
                        )
                    }
                })
        }

    /**
     * Removes the WEB_ACCOUNT_AND_PASSWORD document with this id and suspends until
     * RemoveDocumentCallback reports back.
     */
    override suspend fun removeWebAccount(documentId: String): RemoveResult =
        suspendCoroutine { continuation ->
            VaultFacade.getInstance().removePersonalDocument(
                SdkDVSecurityPersonalDocumentType.WEB_ACCOUNT_AND_PASSWORD, documentId,
                object : RemoveDocumentCallback {
                    override fun onSuccess(removed: Boolean) {
                        logger.info("EVRATO-ADAPTER WebAccount and password remove by id is successful, for document id : $documentId")
                        continuation.resume(RemoveResult.Success(true))
                    }

                    override fun onError(error: SdkDVSecurityRemovePersonalDocumentError) {
                        logger.error("EVRATO-ADAPTER Remove web account failed with error : ${error.mErrorCode} for document id : $documentId")
                        // Pairs the fixed app code with the SDK's detail text; the SDK's own error
                        // code appears only in the log.
                        continuation.resume(
                            RemoveResult.Error(
                                ErrorCode.FAILED_TO_REMOVE_WEB_ACCOUNTS_DATA_BY_ID,
                                error.mErrorDetail
                            )
                        )
                    }
                })
        }

    /**
     * password is forwarded to the SDK unchanged.
     */
    override suspend fun importWebAccounts(
        providerCode: ProviderCode,
        downloadUri: Uri,
        fileType: FormatType, password: String
    ): ImportResult2 = suspendCoroutine { continuation ->
        VaultFacade.getInstance().onImport(providerCode, downloadUri, fileType, password,
            object : ImportCallback {
                // The SDK import result is passed through unwrapped, and unlike the error path,
                // success writes no log line.
                override fun onSuccess(importResult: SdkDVSecurityImportResult) {
                    continuation.resume(ImportResult2.Success(importResult))
                }

                override fun onError(e: SdkDVSecurityImportDataError) {
                    logger.error("EVRATO-ADAPTER Import webAccounts failed with error ${e.mErrorCode}")
                    // Only CRYPTO_ERROR maps to ERROR_WITH_CRYPTO; every other SDK code becomes
                    // ERROR_WHILE_IMPORTING_ACCOUNT. Both branches carry the SDK code's toString()
                    // as detail, so callers can still tell the original codes apart.
                    if (e.mErrorCode== SdkDVSecurityImportDataError.ErrorCode.CRYPTO_ERROR) {
                        continuation.resume(
                            ImportResult2.Error(
                                ImportErrorType.ERROR_WITH_CRYPTO,
                                e.mErrorCode.toString()
                            )
                        )
                    } else {
                        continuation.resume(
                            ImportResult2.Error(
                                ImportErrorType.ERROR_WHILE_IMPORTING_ACCOUNT,
                                e.mErrorCode.toString()
                            )
                        )
                    }
                }
            })
    }

    /**
     * Requests the importable providers and lets ProviderListCallback resume with the list.
     * ProvidersCallback offers only onProvidersLoaded, so that is the sole path that ends this
     * suspension.
     */
    override suspend fun getImportProviders(): List<ImportProvider> =
        suspendCoroutine { continuation ->
            VaultFacade.getInstance().onImportResult(ProviderListCallback(continuation))
        }

    /**
     * Builds the SDK generator options from the length and four toggles, then suspends until
     * GeneratePasswordCallback answers. The length is passed on unchanged.
     */
    override suspend fun generatePassword(
        length: Int,
        isSelectLowercase: Boolean,
        isSelectUppercase: Boolean,
        isSelectNumbers: Boolean,
        isSelectSymbols: Boolean
    ): SaveResult = suspendCoroutine { continuation ->
        val allowedCharacters = EnumSet.noneOf(AllowedCharacters::class.java)
        // Each true flag adds one character class. For example, lowercase=true and numbers=true
        // with the other two false gives {PASSWORD_CHARS_LOWERCASE, PASSWORD_CHARS_NUMBERS}. If
        // all four are false, the set stays empty and is still handed to the SDK.
        if (isSelectLowercase) {
            allowedCharacters.add(AllowedCharacters.PASSWORD_CHARS_LOWERCASE)
        }

        if (isSelectUppercase) {
            allowedCharacters.add(AllowedCharacters.PASSWORD_CHARS_UPPERCASE)
        }

        if (isSelectNumbers) {
            allowedCharacters.add(AllowedCharacters.PASSWORD_CHARS_NUMBERS)
        }

        if (isSelectSymbols) {
            allowedCharacters.add(AllowedCharacters.PASSWORD_CHARS_SPECIAL)
        }

        val sdkDVSecurityPasswordGeneratorOptions =
            SdkDVSecurityPasswordGeneratorOptions(length, allowedCharacters)
        VaultFacade.getInstance()
            .generatePassword(sdkDVSecurityPasswordGeneratorOptions,
                object : GeneratePasswordCallback {
                    override fun onSuccess(password: String) {
                        logger.info("EVRATO-ADAPTER Generate strong password is successfully")
                        // The generated password is returned as SaveResult, not the SaveResult2
                        // that addOrUpdateWebAccount uses.
                        continuation.resume(SaveResult.SuccessSaveResult(password))
                    }

                    override fun onError(error: SdkDVSecurityGeneratePasswordError) {
                        logger.error("EVRATO-ADAPTER error while generating strong password ${error.mErrorCode}")
                        // The failure carries FAILED_TO_GENERATE_PASSWORD and the SDK's detail
                        // text; the SDK error code is only logged.
                        continuation.resume(
                            SaveResult.Error(
                                ErrorCode.FAILED_TO_GENERATE_PASSWORD,
                                error.mErrorDetail
                            )
                        )
                    }
                })
    }

    /**
     * Fetches all documents for a one-element type set containing WEB_ACCOUNT_AND_PASSWORD, then
     * returns just the web-account profiles from the list.
     */
    override suspend fun getAllWebAccountsList(): List<SdkDVSecurityWebAccountAndPasswordProfile>? {
        // WebAccountListCallback receives this interactor only so it can log. On Error the method
        // returns an empty list, so callers cannot tell a failure from having no accounts. On
        // Success, a null document list yields null through the safe call.
        return when (val result = suspendCoroutine<PersonalDocumentListResult> { continuation ->
            VaultFacade.getInstance().getPersonalDocuments(
                EnumSet.of(SdkDVSecurityPersonalDocumentType.WEB_ACCOUNT_AND_PASSWORD),
                WebAccountListCallback(this, continuation))
        }) {
            is PersonalDocumentListResult.Success -> result.result?.webAccountAndPasswordProfiles
            is PersonalDocumentListResult.Error -> emptyList()
        }
    }

    /**
     * Sends every WebAccountData field to the facade, plus a Date() taken at call time, and
     * resumes with the document id the SDK returns.
     */
    override suspend fun addOrUpdateWebAccount(data: WebAccountData): SaveResult2 =
        suspendCoroutine { continuation ->
            VaultFacade.getInstance().addOrUpdateWebAccountAndPassword(data.documentId, data.url, data.userName, data.password,
                data.notes, data.favorite, data.label,
                Date(), object : AddOrUpdateWebAccountAndPasswordCallback {
                    // The same FAILED_TO_ADD_OR_UPDATE_WEB_ACCOUNT_DATA_BY_ID code is used whether
                    // the call added or updated, together with the SDK's detail text.
                    override fun onError(e: SdkDVSecurityAddOrUpdateWebAccountAndPasswordError) {
                        logger.error("EVRATO-ADAPTER error while adding web account ${e.mErrorCode}")
                        continuation.resume(
                            SaveResult2.Error(
                                ErrorCode.FAILED_TO_ADD_OR_UPDATE_WEB_ACCOUNT_DATA_BY_ID,
                                e.mErrorDetail
                            )
                        )
                    }

                    // This documentId comes from the SDK callback, not from data.documentId, and
                    // it is the value handed back to the caller.
                    override fun onSuccess(documentId: String) {
                        logger.info("EVRATO-ADAPTER Add or updated web account is successful")
                        continuation.resume(SaveResult2.SuccessSaveResult(documentId))
                    }
                })
        }

    /**
     * password is passed on unchanged. A successful result may be null and is
     * forwarded as is, hence the safe call in the log.
     */
    override suspend fun getPasswordScore(password: String): PasswordScoreResult =
        suspendCoroutine { continuation ->
            VaultFacade.getInstance()
                .getPasswordScore(password, object : PasswordScoreCallback {
                    override fun onError(e: SdkDVSecurityPasswordScoreError) {
                        logger.error("EVRATO-ADAPTER vault Failed to get password score with error code = ${e.mErrorCode}")
                        // Wraps FAILED_TO_GET_PASSWORD_SCORE with the SDK's detail text; the SDK
                        // code is only logged.
                        continuation.resume(
                            PasswordScoreResult.Error(
                                ErrorCode.FAILED_TO_GET_PASSWORD_SCORE,
                                e.mErrorDetail
                            )
                        )
                    }

                    override fun onSuccess(result: SdkDVSecurityPasswordScore?) {
                        logger.info("EVRATO-ADAPTER Get password score is successfully with password score : ${result?.value} ")
                        continuation.resume(PasswordScoreResult.Success(result))
                    }
                })
        }

    /**
     * A nested class, not an inner one, so it holds no reference to the interactor, only the
     * continuation. It resumes once with whatever list the SDK delivers, including an empty one.
     */
    class ProviderListCallback(private val continuation: Continuation<List<ImportProvider>>)
        : ProvidersCallback {
        override fun onProvidersLoaded(providers: List<ImportProvider>) {
            continuation.resume(providers)
        }
    }
}
