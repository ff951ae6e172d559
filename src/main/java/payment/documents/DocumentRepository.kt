/*
 * Turns callback-based vault calls into suspending functions that return AddResult or FetchResult.
 * Each method builds a callback, hands it to the shared VaultFacade instance, and suspends until
 * onSuccess or onError resumes the coroutine. Save methods return the vault's document id on
 * success, and fetch methods return the document list for one document type. Vault error codes are
 * logged and mapped to app ErrorCode values before reaching the caller.
 */
package payment.documents

import app.errors3.ErrorCode
import app.vault5.VaultFacade
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddOrUpdateBankAccountError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddOrUpdateCreditOrDebitCardError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityGetPersonalDocumentsError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentList
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import java.util.EnumSet
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import app.vault.callbacks.AddOrUpdateBankAccountCallback
import app.vault.callbacks.AddOrUpdateCreditOrDebitCardCallback
import app.vault.callbacks.DocumentsByTypeCallback
import com.peltara.shaded.slf4j.LoggerFactory

class DocumentRepository : FinanceInteractor {
    private val logger = LoggerFactory.getLogger(
        DocumentRepository::class.java.name
    )

    /**
     * Suspends until the vault answers. If neither callback fires, the caller stays suspended, and
     * a second resume from a callback would throw IllegalStateException.
     */
    override suspend fun addOrUpdateCreditOrDebitCard(item: CreditOrDebitCardItem): AddResult = suspendCoroutine { continuation ->
        val callback = object : AddOrUpdateCreditOrDebitCardCallback {
            override fun onSuccess(documentId: String) {
                logger.info("addOrUpdateCreditOrDebitCard success ")
                // Success carries the document id reported by the vault, not item.documentId.
                continuation.resume(AddResult.Success(documentId))
            }

            override fun onError(error: SdkDVSecurityAddOrUpdateCreditOrDebitCardError) {
                logger.error("addOrUpdateCreditOrDebitCard error: " + error.mErrorCode.name)
                // Only FAILED_TO_ADD_OR_UPDATE_CREDIT_DEBIT_CARD maps to the plain failure code.
                // Any other vault code, whatever it is, is reported as a duplicate card.
                val errorcode = if (error.mErrorCode == SdkDVSecurityAddOrUpdateCreditOrDebitCardError.ErrorCode.FAILED_TO_ADD_OR_UPDATE_CREDIT_DEBIT_CARD) {
                    ErrorCode.FAILED_TO_ADD_OR_UPDATE_CREDIT_OR_DEBIT_CARD
                }
                else {
                    ErrorCode.FAILED_TO_ADD_OR_UPDATE_DUPLICATE_CREDIT_OR_DEBIT_CARD
                }

                // The vault's detail text travels with the mapped code, so the caller can show or
                // log it.
                continuation.resume(AddResult.Error(errorcode, error.mErrorDetail))
            }
        }
        // Positional arguments must match the facade's order; swapping two String fields such as
        // expiryMonth and expiryYear would still compile.
        VaultFacade.getInstance().addOrUpdateCreditOrDebitCard(
            item.documentId,
            item.cardHolderName,
            item.cardNumber,
            item.securityCode,
            item.expiryMonth,
            item.expiryYear,
            item.pin,
            item.label.orEmpty(),
            callback
        )
    }

    /**
     * Uses the same suspend-and-resume pattern as the card save, with separate nullable fields
     * instead of an item object.
     */
    override suspend fun addOrUpdateBankAccount(bankName: String?, accountNumber: String?, routingNumber: String?, accountType: String?): AddResult = suspendCoroutine { continuation ->
        val callback = object : AddOrUpdateBankAccountCallback {
            override fun onSuccess(documentId: String) {
                logger.info("addOrUpdateBankAccount success ")
                continuation.resume(AddResult.Success(documentId))
            }

            override fun onError(error: SdkDVSecurityAddOrUpdateBankAccountError) {
                logger.error("addOrUpdateBankAccount error: " + error.mErrorCode.name)
                val code = error.mErrorCode;
                // As with cards, every code other than FAILED_TO_ADD_OR_UPDATE_BANK_ACCOUNT is
                // reported as a duplicate bank account.
                val errorcode = if (code == SdkDVSecurityAddOrUpdateBankAccountError.ErrorCode.FAILED_TO_ADD_OR_UPDATE_BANK_ACCOUNT) {
                    ErrorCode.FAILED_TO_ADD_OR_UPDATE_BANK_ACCOUNT
                }
                else {
                    ErrorCode.FAILED_TO_ADD_OR_UPDATE_DUPLICATE_BANK_ACCOUNT
                }
                continuation.resume(AddResult.Error(errorcode, error.mErrorDetail))
            }
        }
        // All four arguments may be null; the vault takes the last three as empty texts then.
        VaultFacade.getInstance().addOrUpdateBankAccount(bankName, accountNumber.orEmpty(), routingNumber.orEmpty(), accountType.orEmpty(), callback)
    }

    /**
     * Asks the vault for documents of the single type CREDIT_OR_DEBIT_CARD, and hands the success
     * list back as received.
     */
    override suspend fun getAllCreditCards(): FetchResult = suspendCoroutine { continuation ->
        VaultFacade.getInstance().getPersonalDocuments(
            EnumSet.of(SdkDVSecurityPersonalDocumentType.CREDIT_OR_DEBIT_CARD),
            object : DocumentsByTypeCallback {
                override fun onSuccess(personalDocumentList: SdkDVSecurityPersonalDocumentList) {
                    logger.info("getAllCreditCards success")
                    continuation.resume(FetchResult.Success(personalDocumentList))
                }

                override fun onError(error: SdkDVSecurityGetPersonalDocumentsError) {
                    logger.error("getAllCreditCards error: " + error.mErrorCode.name)
                    // Every fetch failure maps to one code regardless of the vault's code, which
                    // survives only in the log line above.
                    continuation.resume(
                        FetchResult.Error(
                            errorCode = ErrorCode.FAILED_TO_FETCH_CREDIT_OR_DEBIT_CARD_DATA,
                            detail = error.mErrorDetail
                        )
                    )
                }

            })
    }

    /**
     * Mirrors getAllCreditCards for the BANK_ACCOUNT type, with its own failure code.
     */
    override suspend fun getAllBankAccounts(): FetchResult = suspendCoroutine { continuation ->
        VaultFacade.getInstance().getPersonalDocuments(
            EnumSet.of(SdkDVSecurityPersonalDocumentType.BANK_ACCOUNT),
            object : DocumentsByTypeCallback {
                override fun onSuccess(personalDocumentList: SdkDVSecurityPersonalDocumentList) {
                    logger.info("getAllBankAccounts success")

                    continuation.resume(FetchResult.Success(personalDocumentList))
                }

                override fun onError(error: SdkDVSecurityGetPersonalDocumentsError) {
                    logger.info("getAllBankAccounts error" + error.mErrorCode.name)
                    // The vault's own error code is dropped here too; only the detail text reaches
                    // the caller.
                    continuation.resume(
                        FetchResult.Error(
                            ErrorCode.FAILED_TO_FETCH_ALL_BANK_ACCOUNTS_DATA,
                            detail = error.mErrorDetail
                        )
                    )
                }

            })
    }
}
