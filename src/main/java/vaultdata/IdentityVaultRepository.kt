/*
 * Every method follows the same shape: suspendCoroutine suspends the caller, the matching
 * VaultFacade call starts with an anonymous callback, and that callback's onSuccess or onError
 * resumes the caller with a Success or an Error value. Facade errors therefore come back as
 * values, not exceptions. The address, email and phone writes tell a duplicate apart from other
 * failures; the name write and the read do not. The facade is fetched through getInstance() on
 * every call, and the class keeps no state besides its logger.
 */
package vaultdata

import app.errors3.ErrorCode
import app.vault.callbacks.AddOrUpdateAddressCallback
import app.vault.callbacks.AddOrUpdateEmailAddressCallback
import app.vault.callbacks.AddOrUpdatePersonalIdentityCallback
import app.vault.callbacks.AddOrUpdatePhoneNumberCallback
import app.vault.callbacks.DocumentsByTypeCallback
import app.vault3.AddResult
import app.vault3.AddressItem
import app.vault3.GetResult
import app.vault3.VaultRepository
import app.vault5.VaultFacade
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddOrUpdateAddressError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddOrUpdateEmailAddressError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddOrUpdatePersonalIdentityError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddOrUpdatePhoneNumberError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityGetPersonalDocumentsError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentList
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import com.peltara.shaded.slf4j.LoggerFactory
import java.util.EnumSet
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The identity documents of the vault (name, email, phone, address) as suspend calls over the vault
 * facade's callbacks: the document store's VaultRepository. Each call resumes once, with the saved
 * document's id or the documents read, or with the error code that the facade's error maps to.
 */
class IdentityVaultRepository : VaultRepository {
    private val logger = LoggerFactory.getLogger(IdentityVaultRepository::class.java.name)

    /**
     * Asks the facade for just this one type, wrapped in a single-element EnumSet; whatever list
     * comes back is passed on unchanged.
     */
    override suspend fun getDocumentDetails(type: SdkDVSecurityPersonalDocumentType): GetResult = suspendCoroutine { continuation ->
        VaultFacade.getInstance().getPersonalDocuments(EnumSet.of(type), object : DocumentsByTypeCallback {
            // The caller stays suspended until the facade calls one of these two methods.
            override fun onSuccess(personalProfiles: SdkDVSecurityPersonalDocumentList) {
                continuation.resume(GetResult.Success(personalProfiles))
            }

            override fun onError(error: SdkDVSecurityGetPersonalDocumentsError) {
                // The log line carries the requested type and the facade's code name; the facade's
                // detail text goes into the result instead.
                logger.error("getPersonalDocuments $type error: " + error.mErrorCode.name)
                // Every read failure maps to FAILED_TO_FETCH_PERSONAL_DATA, whatever the facade's
                // code was.
                continuation.resume(GetResult.Error(ErrorCode.FAILED_TO_FETCH_PERSONAL_DATA, error.mErrorDetail))
            }
        })
    }

    /**
     * The address fields are passed positionally, so their order must match addOrUpdateAddress's
     * parameters; the item's documentId decides which document is written.
     */
    override suspend fun fetchDocument(address: AddressItem): AddResult = suspendCoroutine { continuation ->
        VaultFacade.getInstance().addOrUpdateAddress(
            address.documentId, address.addressLine1, address.addressLine2, address.city, address.state,
            address.country, address.postalCode, address.label,
            object : AddOrUpdateAddressCallback {
                override fun onSuccess(documentId: String) {
                    // Success carries the id the facade reports for the saved document.
                    continuation.resume(AddResult.Success(documentId))
                }

                override fun onError(error: SdkDVSecurityAddOrUpdateAddressError) {
                    logger.error("addOrUpdateAddress error: " + error.mErrorCode.name)
                    // Only the facade's duplicated-address code maps to
                    // FAILED_TO_ADD_OR_UPDATE_DUPLICATED_ADDRESS, so callers can report a repeated
                    // address on its own; any other facade code becomes the general
                    // FAILED_TO_ADD_OR_UPDATE_ADDRESS.
                    val code = if (error.mErrorCode == SdkDVSecurityAddOrUpdateAddressError.ErrorCode.FAILED_TO_ADD_OR_UPDATE_DUPLICATED_ADDRESS)
                        ErrorCode.FAILED_TO_ADD_OR_UPDATE_DUPLICATED_ADDRESS else ErrorCode.FAILED_TO_ADD_OR_UPDATE_ADDRESS
                    continuation.resume(AddResult.Error(code, error.mErrorDetail))
                }
            })
    }

    /** The name: first and last name, then the document's id (none or empty adds a new one). */
    override suspend fun revokeToken(firstName: String, lastName: String, documentId: String?): AddResult = suspendCoroutine { continuation ->
        VaultFacade.getInstance().addOrUpdatePersonalIdentity(documentId, firstName, lastName, object : AddOrUpdatePersonalIdentityCallback {
            override fun onSuccess(documentId: String) {
                continuation.resume(AddResult.Success(documentId))
            }

            override fun onError(error: SdkDVSecurityAddOrUpdatePersonalIdentityError) {
                logger.error("addOrUpdatePersonalIdentity error: " + error.mErrorCode.name)
                // Every name failure maps to FAILED_TO_ADD_OR_UPDATE_BASIC_INFO, since this write
                // has no duplicate case.
                continuation.resume(AddResult.Error(ErrorCode.FAILED_TO_ADD_OR_UPDATE_BASIC_INFO, error.mErrorDetail))
            }
        })
    }

    /** An email address: the address, the document's id, whether validation was skipped, its monitoring id. */
    override suspend fun authenticate(emailAddress: String, documentId: String?, skippedValidation: Boolean, monitoringGuid: String?): AddResult =
        suspendCoroutine { continuation ->
            VaultFacade.getInstance().addOrUpdateEmailAddress(documentId, emailAddress, skippedValidation, monitoringGuid, object : AddOrUpdateEmailAddressCallback {
                override fun onSuccess(documentId: String) {
                    continuation.resume(AddResult.Success(documentId))
                }

                override fun onError(error: SdkDVSecurityAddOrUpdateEmailAddressError) {
                    logger.error("addOrUpdateEmailAddress error: " + error.mErrorCode.name)
                    // The same split as for addresses: the duplicated-email code maps to its own
                    // app code, and every other code becomes FAILED_TO_ADD_OR_UPDATE_EMAIL.
                    val code = if (error.mErrorCode == SdkDVSecurityAddOrUpdateEmailAddressError.ErrorCode.FAILED_TO_ADD_OR_UPDATE_DUPLICATED_EMAIL_ADDRESS)
                        ErrorCode.FAILED_TO_ADD_OR_UPDATE_DUPLICATED_EMAIL_ADDRESS else ErrorCode.FAILED_TO_ADD_OR_UPDATE_EMAIL
                    continuation.resume(AddResult.Error(code, error.mErrorDetail))
                }
            })
        }

    /** A phone number: number, country code, the document's id, its label, validation skipped, its monitoring id. */
    override suspend fun createSession(
        phoneNumber: String, countryCode: String, documentId: String?, label: String?, skippedValidation: Boolean, monitoringGuid: String?
    ): AddResult = suspendCoroutine { continuation ->
        VaultFacade.getInstance().addOrUpdatePhoneNumber(
            documentId, phoneNumber, countryCode, label, skippedValidation, monitoringGuid,
            object : AddOrUpdatePhoneNumberCallback {
                // As with the other writes, the id returned is the one the facade reports for the
                // saved number.
                override fun onSuccess(documentId: String) {
                    continuation.resume(AddResult.Success(documentId))
                }

                override fun onError(error: SdkDVSecurityAddOrUpdatePhoneNumberError) {
                    logger.error("addOrUpdatePhoneNumber error: " + error.mErrorCode.name)
                    // The facade's duplicate-phone code maps to
                    // FAILED_TO_ADD_OR_UPDATE_DUPLICATE_PHONE_NUMBER, and any other code becomes
                    // FAILED_TO_ADD_OR_UPDATE_PHONE_NUMBER; the detail text is kept in both cases.
                    val code = if (error.mErrorCode == SdkDVSecurityAddOrUpdatePhoneNumberError.ErrorCode.FAILED_TO_ADD_OR_UPDATE_DUPLICATE_PHONE_NUMBER)
                        ErrorCode.FAILED_TO_ADD_OR_UPDATE_DUPLICATE_PHONE_NUMBER else ErrorCode.FAILED_TO_ADD_OR_UPDATE_PHONE_NUMBER
                    continuation.resume(AddResult.Error(code, error.mErrorDetail))
                }
            })
    }
}
