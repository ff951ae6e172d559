/*
 * Maps card profiles to and from the password manager's credit card documents, using the SDK
 * instance resolved when the handler is built. Every method makes its calls through that
 * instance's credit card service. Reads copy a document's id, monitoring guid and card fields into
 * a profile, taking the update time and falling back to the creation time. Writes build or copy a
 * CreditCard, turning absent optional strings into empty strings. Most failures arrive as
 * PasswordManagerException and become a logged error plus a null, empty or false result.
 */
package personalprofile2

import android.app.Application
import com.peltara.shaded.slf4j.LoggerFactory
import app.vault5.PasswordManagerProvider
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityCreditOrDebitCardProfile
import com.peltara.shaded.slf4j.Logger
import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.shared.exceptions.PasswordManagerException
import com.elrilio.shared.models.document.CreditCard

/**
 * Stores credit/debit card profiles through the password manager SDK's credit card service.
 */
class CreditOrDebitCardProfileHandlerImpl(application: Application):CreditOrDebitCardProfileHandler {

    /**
     * Resolved once per handler and reused by every call, so no other state is kept between calls.
     */
    private val passwordManagerSDK: IPasswordManagerSDK = PasswordManagerProvider.holder.getInstance(application)
    private val logger: Logger = LoggerFactory.getLogger(CreditOrDebitCardProfileHandlerImpl::class.java.name)

    override suspend fun getCreditOrDebitCardProfile(id: String): SdkDVSecurityCreditOrDebitCardProfile? {
        // A thrown PasswordManagerException makes this null, so the caller gets null and cannot
        // tell a failed lookup apart from an empty one.
        val document = try {
            passwordManagerSDK.creditCardService.get(id)
        } catch (ex: PasswordManagerException) {
            logger.error("EVRATO-CC-Profile  Getting credit/debit card document failed " +
                    "with error code ${ex.code}", ex)
            null
        }

        // The date field uses updatedAt when set, otherwise createdAt, so a card that was never
        // edited reports its creation time.
        return if (document != null) {
            val creditCard = document.data
            SdkDVSecurityCreditOrDebitCardProfile(
                document.id,
                creditCard.name,
                creditCard.number,
                creditCard.securityCode,
                creditCard.expirationDateMonth,
                creditCard.expirationDateYear,
                creditCard.pinCode,
                creditCard.cardName,
                document.monitoringGuid,
                creditCard.meta.updatedAt ?: creditCard.meta.createdAt
            )
        } else {
            null
        }
    }

    override suspend fun addCreditOrDebitCardProfile(
        cardHolderName: String,
        cardNumber: String,
        securityCode: String?,
        expiryMonth: String,
        expiryYear: String,
        pinCode: String?,
        cardProviderName: String?
    ): String? {
        // If the lookup throws or finds no type, the type becomes an empty string and creation
        // still goes ahead.
        val ccType = try {
            passwordManagerSDK.validationService.getCreditCardType(cardNumber)?.type ?: ""
        } catch (ex: PasswordManagerException) {
            logger.error("EVRATO-CC-Profile Fetching ccType for card number failed", ex)
            ""
        }

        // Null security code, PIN or provider name is stored as an empty string, never as null.
        var creditCard = CreditCard(
            name = cardHolderName,
            cardName = cardProviderName ?: "",
            number = cardNumber,
            securityCode = securityCode ?: "",
            pinCode = pinCode ?: "",
            type = ccType,
            expirationDateMonth = expiryMonth,
            expirationDateYear = expiryYear
        )
        try {
            // The id returned by the service is passed back to the caller, who later uses it with
            // get, remove and update.
            var id = passwordManagerSDK.creditCardService.create(creditCard)
            return id
        } catch (ex: PasswordManagerException) {
            logger.error(
                "Credit/Debit card document creation is failed " +
                        "with error code ${ex.code}", ex
            )
            return null
        }
    }

    override suspend fun getAllCreditOrDebitCardProfiles(): List<SdkDVSecurityCreditOrDebitCardProfile> {
        val creditCardProfiles = mutableListOf<SdkDVSecurityCreditOrDebitCardProfile>()
        // A failed listing gives null here, which becomes an empty list below, so the result is
        // never null.
        val documents = try {
            passwordManagerSDK.creditCardService.getAll()
        } catch (ex: PasswordManagerException) {
            logger.error("EVRATO-CC-Profile Getting credit/debit card document list failed " +
                    "with error code ${ex.code}", ex)
            null
        }

        // Each document is converted the same way as in getCreditOrDebitCardProfile, and the order
        // from getAll is kept.
        creditCardProfiles.addAll(documents?.map { document ->
            document.data.let { creditCard ->
                SdkDVSecurityCreditOrDebitCardProfile(
                    document.id,
                    creditCard.name,
                    creditCard.number,
                    creditCard.securityCode,
                    creditCard.expirationDateMonth,
                    creditCard.expirationDateYear,
                    creditCard.pinCode,
                    creditCard.cardName,
                    document.monitoringGuid,
                    creditCard.meta.updatedAt ?: creditCard.meta.createdAt
                )
            }
        } ?: emptyList())

        return creditCardProfiles
    }

    /**
     * Returns true only when delete returns without throwing, and false after logging the error
     * code.
     */
    override suspend fun removeCreditOrDebitCardProfile(documentId: String): Boolean {
        return try {
            passwordManagerSDK.creditCardService.delete(documentId)
            true
        } catch (ex: PasswordManagerException) {
            logger.error(
                "Failed to delete credit/debit card document identified by id $documentId"
                        + " with error code ${ex.code}", ex
            )
            false
        }
    }

    /**
     * Read-modify-write: fields not named in the copy below, such as type and meta, keep their
     * stored values.
     */
    override suspend fun updateCreditOrDebitCardProfile(profile: SdkDVSecurityCreditOrDebitCardProfile): String? {
        // Get existing document
        val existingDocument = passwordManagerSDK.creditCardService.get(profile.mId)
        // The profile's null label, security code or PIN become empty strings, matching how
        // addCreditOrDebitCardProfile stores them.
        val creditCard = existingDocument.data

        // Update fields
        val updatedCreditCard = creditCard.copy(
            name = profile.mCardHolderName,
            cardName = profile.mLabel ?: "",
            number = profile.mCardNumber,
            securityCode = profile.mSecurityCode ?: "",
            pinCode = profile.mPin ?: "",
            expirationDateMonth = profile.mExpiryMonth,
            expirationDateYear = profile.mExpiryYear
        )

        // Create new document with updates
        val updatedDocument = existingDocument.copy(data = updatedCreditCard)

        // Returns whatever update returns on success, or null after logging when it throws.
        return try {
            // Save changes back
            passwordManagerSDK.creditCardService.update(updatedDocument)

        } catch (ex: PasswordManagerException) {
            logger.error(
                "Failed to update credit/debit card document identified by id ${profile.mId}" +
                        " with error code ${ex.code}", ex
            )
            null
        }
    }
}
