/*
 * Turns callback-based vault facade calls for medical IDs, driver licenses, passports, SSNs and
 * personal document lists into suspend functions that return DocumentResult or DocumentResult2.
 * Each method opens a suspendCoroutine block and starts one VaultFacade call. The callback it
 * passes resumes the continuation with a Success, or with an Error that carries an ErrorCode and
 * the SDK's error detail. Some callbacks are anonymous objects; HealthInsuranceCallback,
 * PersonalDocumentsCallback and SsnCallback are separate classes that receive this instance only
 * to reach its logger. getVaultStatus builds on fetchDocumentTypes to fetch every supported type
 * and total the returned profiles.
 */
package app.vault.api

import app.errors3.ErrorCode
import com.peltara.shaded.slf4j.LoggerFactory as Loggers
import app.vault5.VaultFacade
import app.vault.callbacks.AddOrUpdatePassportNumberCallback
import app.vault.callbacks.DocumentsByTypeCallback
import app.vault.callbacks.AddOrUpdateDriverLicenseNumberCallback
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddOrUpdateDriverLicenseNumberError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddOrUpdatePassportNumberError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityGetPersonalDocumentsError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentList
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import com.peltara.shaded.slf4j.Logger
import java.util.EnumSet
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class DocumentsInteractorImpl : AlteFenApi {
    /**
     * This is not private because the separate callback classes log through
     * documentsInteractor.logger, so narrowing its visibility would break them.
     */
    val logger: Logger = Loggers.getLogger(DocumentsInteractorImpl::class.java.name)

    /**
     * List of supported document types.
     */
    private val documentTypes = EnumSet.of(
        SdkDVSecurityPersonalDocumentType.EMAIL,
        SdkDVSecurityPersonalDocumentType.PHONE,
        SdkDVSecurityPersonalDocumentType.MEDICAL_ID,
        SdkDVSecurityPersonalDocumentType.CREDIT_OR_DEBIT_CARD,
        SdkDVSecurityPersonalDocumentType.DRIVERS_LICENSE,
        SdkDVSecurityPersonalDocumentType.BANK_ACCOUNT,
        SdkDVSecurityPersonalDocumentType.PASSPORT,
        SdkDVSecurityPersonalDocumentType.WEB_ACCOUNT_AND_PASSWORD,
        SdkDVSecurityPersonalDocumentType.USER_ACCOUNT_NAME,
        SdkDVSecurityPersonalDocumentType.ADDRESS,
        SdkDVSecurityPersonalDocumentType.PERSONAL_IDENTITY,
        SdkDVSecurityPersonalDocumentType.NATIONAL_ID,
        SdkDVSecurityPersonalDocumentType.SSN,
    )

    /**
     * Forwards all five arguments unchanged to addOrUpdateMedicalId. The caller stays suspended
     * until HealthInsuranceCallback resumes it with the new document id or an Error with
     * FAILED_TO_ADD_OR_UPDATE_MEDICAL_ID.
     */
    override suspend fun unlockWithCredentials(
        username: String,
        password: String,
        birthDate: String,
        initials: Boolean,
        fourDigitCode: String
    ): DocumentResult =
        suspendCoroutine { continuation ->
            VaultFacade.getInstance().addOrUpdateMedicalId(
                username, password, birthDate, initials, fourDigitCode,
                HealthInsuranceCallback(this@DocumentsInteractorImpl, continuation)
            )
        }

    /**
     * The cast only satisfies the compiler: generic types are erased at runtime, so an EnumSet of
     * some other enum passes here without a check and reaches getPersonalDocuments as is.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun fetchDocumentTypes(types: EnumSet<*>): DocumentResult2 =
        suspendCoroutine {
            logger.info("Getting Personal Documents of Type $types")
            VaultFacade.getInstance().getPersonalDocuments(types as EnumSet<SdkDVSecurityPersonalDocumentType>, PersonalDocumentsCallback(this@DocumentsInteractorImpl, it))
        }

    /**
     * Passes the DriverLicenseItem fields other than label straight to
     * addOrUpdateDriverLicenseNumber, including a possibly null documentId, dateOfExpiry and
     * monitoringGuid.
     */
    override suspend fun saveDocument(item: DriverLicenseItem): DocumentResult =
        suspendCoroutine { continuation ->
            VaultFacade.getInstance().addOrUpdateDriverLicenseNumber(
                item.documentId,
                item.driverLicenseNumber,
                item.countryCode,
                item.state,
                item.dateOfExpiry,
                item.skippedValidation,
                item.monitoringGuid,
                object : AddOrUpdateDriverLicenseNumberCallback {
                    // Exactly one of these two methods must run, and only once: suspendCoroutine
                    // throws IllegalStateException on a second resume, and the coroutine stays
                    // suspended if neither runs.
                    override fun onSuccess(documentId: String) {
                        logger.info("addDriverLicense success ")
                        continuation.resume(DocumentResult.Success(documentId))
                    }

                    override fun onError(error: SdkDVSecurityAddOrUpdateDriverLicenseNumberError) {
                        // The log shows the SDK's own error code name, while the returned Error
                        // keeps only the detail text and pairs it with a fixed ErrorCode.
                        logger.error("addDriverLicense error: ${error.mErrorCode.name}")
                        continuation.resume(DocumentResult.Error(ErrorCode.FAILED_TO_ADD_OR_UPDATE_SSN, error.mErrorDetail))
                    }
                })
        }

    /**
     * Requests all thirteen supported types in one facade call, then either returns the document
     * list with a total count or maps the failure to a DocumentListResult.Error.
     */
    override suspend fun getVaultStatus(): DocumentListResult {

        val documentListResponse = fetchDocumentTypes(documentTypes)

        // A null list counts as zero. For example, 2 emails, a null phone list, 1 passport and
        // every other list empty or null give a total of 3.
        return if (documentListResponse is DocumentResult2.Success) {

            // count the documents of every type
            val documentCounts = with(documentListResponse.result) {
                (emailAddressProfileList?.size ?: 0) +
                        (phoneNumberProfileList?.size ?: 0) +
                        (medicalIdProfileList?.size ?: 0) +
                        (creditOrDebitCardProfileList?.size ?: 0) +
                        (driverLicenseProfileList?.size ?: 0) +
                        (bankAccountProfileList?.size ?: 0) +
                        (passportProfileList?.size ?: 0) +
                        (webAccountAndPasswordProfiles?.size ?: 0) +
                        (userAccountNameProfiles?.size ?: 0) +
                        (addressProfileList?.size ?: 0) +
                        (personalIdentityProfileList?.size ?: 0) +
                        (nationalIdProfileList?.size ?: 0) +
                        (ssnProfileList?.size ?: 0)
            }

            DocumentListResult.Success(documentListResponse.result, documentCounts)
        } else {
            // Anything that is not Success is cast to Error, so a result of any other type would
            // throw ClassCastException here. Only the detail survives; the ErrorCode becomes
            // FAILED_TO_FETCH_ALL_DOCUMENTS_DATA.
            val errorResponse = documentListResponse as DocumentResult2.Error
            DocumentListResult.Error(ErrorCode.FAILED_TO_FETCH_ALL_DOCUMENTS_DATA, errorResponse.detail)
        }

    }

    /**
     * oldPassword and newPassword are passed as the two string arguments of addOrUpdateSsn, and
     * SsnCallback turns the outcome into a DocumentResult.
     */
    override suspend fun setPassword(oldPassword: String, newPassword: String): DocumentResult =
        suspendCoroutine { continuation ->
            VaultFacade.getInstance().addOrUpdateSsn(
                oldPassword, newPassword, SsnCallback(this@DocumentsInteractorImpl, continuation))
        }

    /**
     * The callback object is built first and handed to addOrUpdatePassportNumber as its last
     * argument, together with the item's issue and expiry dates, validation flag and nullable ids.
     */
    override suspend fun verifyBiometric(item: PassportItem): DocumentResult =
        suspendCoroutine { continuation ->

            val addOrUpdatePassportNumb: AddOrUpdatePassportNumberCallback =
                object : AddOrUpdatePassportNumberCallback {
                    override fun onSuccess(documentId: String) {
                        logger.info("EVRATO-DI-Passport addPassportNumber success ")
                        continuation.resume(DocumentResult.Success(documentId))
                    }

                    override fun onError(error: SdkDVSecurityAddOrUpdatePassportNumberError) {
                        logger.error("EVRATO-DI-Passport addPassportNumber error: ${error.mErrorCode.name}")
                        continuation.resume(
                            DocumentResult.Error(
                                ErrorCode.FAILED_TO_ADD_OR_UPDATE_PASSPORT_NUMBER,
                                error.mErrorDetail
                            )
                        )
                    }
                }
            VaultFacade.getInstance().addOrUpdatePassportNumber(
                item.documentId,
                item.passportNumber,
                item.countryCode,
                item.dateOfIssue,
                item.dateOfExpiry,
                item.skippedValidation,
                item.monitoringGuid,
                addOrUpdatePassportNumb
            )

        }

    /**
     * Maps results the same way as fetchDocumentTypes with PersonalDocumentsCallback, but wraps
     * the single type in a one-element EnumSet and uses an inline callback.
     */
    override suspend fun getPersonalDocument(type: SdkDVSecurityPersonalDocumentType): DocumentResult2 =
        suspendCoroutine {
            logger.info("Getting Personal Documents of Type $type")
            VaultFacade.getInstance().getPersonalDocuments(EnumSet.of(type), object : DocumentsByTypeCallback {
                override fun onSuccess(personalProfiles: SdkDVSecurityPersonalDocumentList) {
                    logger.info("getDocumentsByType success")
                    it.resume(DocumentResult2.Success(personalProfiles))
                }

                override fun onError(error: SdkDVSecurityGetPersonalDocumentsError) {
                    // Errors are logged at info level here, as in PersonalDocumentsCallback.
                    logger.info("getDocumentsByType error"+error.mErrorCode.name)
                    it.resume(DocumentResult2.Error(ErrorCode.FAILED_TO_FETCH_ALL_DOCUMENTS_DATA, error.mErrorDetail))
                }
            })
        }


}
