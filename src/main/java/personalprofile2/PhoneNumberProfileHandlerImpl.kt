/*
 * Converts phone-number documents held by a password-manager SDK's phone service to and from
 * SdkDVSecurityPhoneNumberProfile objects, for listing, reading, creating, updating and deleting
 * them. Each method calls sdk.phoneService and maps fields between Document<Phone> and the
 * profile: id, number, country code, title as label, monitoring guid, skipped-validation flag and
 * a timestamp. A PasswordManagerException is logged with its code and then turned into an empty
 * list, null or false.
 */
package personalprofile2

import android.app.Application
import com.peltara.shaded.slf4j.LoggerFactory
import app.vault5.PasswordManagerProvider
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPhoneNumberProfile
import com.peltara.shaded.slf4j.Logger
import com.elrilio.shared.exceptions.PasswordManagerException
import com.elrilio.shared.models.EncryptedStoragePutOptions
import com.elrilio.shared.models.document.Document
import com.elrilio.shared.models.document.Phone

internal class PhoneNumberProfileHandlerImpl constructor(application: Application) : PhoneNumberProfileHandler {
    /**
     * Obtained once when the handler is built, from the provider's holder for this application,
     * and shared by every method.
     */
    private val sdk = PasswordManagerProvider.holder.getInstance(application)
    private val logger: Logger = LoggerFactory.getLogger(
        PhoneNumberProfileHandlerImpl::class.java.name
    )
    override suspend fun getAllPhoneNumberProfiles(): ArrayList<SdkDVSecurityPhoneNumberProfile> {
        // Stays null when getAll throws, so a failed fetch returns an empty list, which looks the
        // same as having no stored numbers.
        var elrilioPhoneNumberProfilesList: List<Document<Phone>>? = null
        try {
            elrilioPhoneNumberProfilesList = sdk.phoneService.getAll()
        } catch (exception: PasswordManagerException) {
            logger.error(
                "EVRATO-PN-Profile Getting phone number document list failed with error code ${exception.code}",
                exception
            )
        }
        val safeProfileList = ArrayList<SdkDVSecurityPhoneNumberProfile>()
        if (elrilioPhoneNumberProfilesList != null) {
            val elrilioProfileList =
                elrilioPhoneNumberProfilesList.map { document ->
                    val documentData = document.data
                    // The timestamp is updatedAt, or createdAt for a document that was never
                    // updated.
                    SdkDVSecurityPhoneNumberProfile(
                        document.id,
                        documentData.number,
                        documentData.countryCode,
                        documentData.title,
                        document.monitoringGuid,
                        documentData.meta.skippedValidation,
                        documentData.meta.updatedAt ?: documentData.meta.createdAt
                    )
                }
            safeProfileList.addAll(elrilioProfileList)
        }
        return safeProfileList
    }

    override suspend fun addPhoneNumberProfile(
        phoneNumber: String, countryCode: String, label: String?, skippedValidation: Boolean,
        monitoringGuid: String?
    ): String? {
        // Returns whatever phoneService.create returns, or null if creation throws
        // PasswordManagerException.
        return try {
            // A null label is stored as an empty title, so reading it back gives "" rather than
            // null.
            val phone = Phone(
                title = label ?: "",
                number = phoneNumber,
                countryCode = countryCode
            )
            // The skipped-validation flag and monitoring guid go to the service as put options,
            // not as fields of Phone.
            val options =
                EncryptedStoragePutOptions(shouldSkipValidation = skippedValidation, monitoringGuid = monitoringGuid)
            sdk.phoneService.create(
                phone,
                options
            )
        } catch (exception: PasswordManagerException) {
            logger.error("Phone number document creation is failed with error code ${exception.code}", exception)
            null
        }
    }

    override suspend fun removePhoneNumberProfile(phoneId: String): Boolean {
        return try {
            // Returns true only when delete finishes without a PasswordManagerException.
            sdk.phoneService.delete(phoneId)
            true
        } catch (exception: PasswordManagerException) {
            logger.error("Failed to delete phone number document identified by id $phoneId with error code ${exception.code}", exception)
            false
        }
    }

    override suspend fun updatePhoneNumberProfile(profile: SdkDVSecurityPhoneNumberProfile): String? {
        // This get runs before the try, so a PasswordManagerException from fetching the document
        // reaches the caller instead of becoming null.
        val documentToBeUpdated = sdk.phoneService.get(profile.mId)
        val phoneDataToBeUpdated = documentToBeUpdated.data as Phone
        // copy keeps every other Phone field, including meta, and replaces only the title, number
        // and country code; a null label again becomes "".
        val updatedPhone = phoneDataToBeUpdated.copy(
            title = profile.mLabel ?: "",
            number = profile.mPhoneNumber,
            countryCode = profile.mCountryCode
        )
        // The document keeps its id and monitoringGuid; only its data is swapped, while the
        // profile's guid and flag are passed as options.
        val updatedDocument = documentToBeUpdated.copy(data = updatedPhone)
        return try {
            val options = EncryptedStoragePutOptions(
                shouldSkipValidation = profile.mSkippedValidation,
                monitoringGuid = profile.mMonitoringGuid
            )
            sdk.phoneService.update(
                updatedDocument,
                options
            )
        } catch (exception: PasswordManagerException) {
            logger.error("Failed to update phone number document identified by id ${profile.mId} with error code ${exception.code}", exception)
            null
        }
    }

    override suspend fun getPhoneNumberProfile(phoneId: String): SdkDVSecurityPhoneNumberProfile? {
        var profile: SdkDVSecurityPhoneNumberProfile? = null
        // Stays null when get throws, so the method returns null both for a failed fetch and when
        // no document is built.
        var phoneDocument: Document<Phone>? = null
        try {
            phoneDocument = sdk.phoneService.get(phoneId)
        } catch (exception: PasswordManagerException) {
            logger.error("EVRATO-PN-ProfileGetting phone number document failed with error code ${exception.code}", exception)
        }
        if (phoneDocument != null)
            with(phoneDocument) {
                val phoneData = data
                // Built with the same field mapping as getAllPhoneNumberProfiles, including the
                // updatedAt-or-createdAt timestamp.
                profile = SdkDVSecurityPhoneNumberProfile(
                    id,
                    phoneData.number,
                    phoneData.countryCode,
                    phoneData.title,
                    monitoringGuid,
                    phoneData.meta.skippedValidation,
                    phoneData.meta.updatedAt ?: phoneData.meta.createdAt
                )
            }
        return profile
    }
}
