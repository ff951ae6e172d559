/*
 * Maps the password manager SDK's email documents to email address profile objects and exposes
 * create, read, list, update and delete as suspend functions. One SDK instance, obtained from the
 * provider for the given application, backs every call. Every read goes through one private
 * mapper, so list and single lookups build profiles the same way. A PasswordManagerException is
 * mostly logged and turned into null or false; the lookup at the start of an update is not caught
 * and reaches the caller.
 */
package personalprofile2

import android.app.Application
import app.vault5.PasswordManagerProvider
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityEmailAddressProfile
import com.peltara.shaded.slf4j.Logger
import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.shared.exceptions.PasswordManagerException
import com.elrilio.shared.models.EncryptedStoragePutOptions
import com.elrilio.shared.models.document.Document
import com.elrilio.shared.models.document.Email
import com.peltara.shaded.slf4j.LoggerFactory
import java.util.Date

class EmailAddressProfileHandlerImpl(application: Application) : EmailAddressProfileHandler {

    private val passwordManagerSDK: IPasswordManagerSDK = PasswordManagerProvider.holder.getInstance(application)

    private val logger: Logger = LoggerFactory.getLogger(EmailAddressProfileHandlerImpl::class.java.name)

    /**
     * On a failed SDK call this still returns an empty list, never null, so callers cannot tell a
     * failure apart from having no stored addresses.
     */
    override suspend fun getAllEmailAddressProfiles(): ArrayList<SdkDVSecurityEmailAddressProfile?>? {
        val emailAddressDocuments = try {
            passwordManagerSDK.emailService.getAll()
        } catch (e: PasswordManagerException) {
            logger.error("EVRATO-Email-Profile Getting email address document list failed with error code " + e.code, e)
            null
        }

        val profileList = ArrayList<SdkDVSecurityEmailAddressProfile?>()
        if (emailAddressDocuments != null) {
            val calculatedProfileList = emailAddressDocuments.map { docu ->
                convertToEmailAddressProfile(docu)
            }
            // The mapped profiles are appended to profileList so the declared ArrayList type is
            // returned rather than the plain List from map.
            calculatedProfileList.toCollection(profileList)
        }
        return profileList
    }

    override suspend fun updateEmailAddressProfile(updateProfile: SdkDVSecurityEmailAddressProfile): String? {
        // This lookup sits outside the try, so a PasswordManagerException here propagates to the
        // caller instead of producing null.
        val existingDocument = this.passwordManagerSDK.emailService.get(updateProfile.mId)
        // Only the email field of the data is replaced; the id, metadata and other fields are kept
        // from the stored document.
        var docu = existingDocument.copy(
            data = existingDocument.data.copy(
                email = updateProfile.mEmailAddress
            )
        )
        return try {
            // The profile's skipped-validation flag and monitoring guid become the put options,
            // and the SDK's result is returned unchanged.
            this.passwordManagerSDK.emailService.update(docu,EncryptedStoragePutOptions(updateProfile.mSkippedValidation,updateProfile.mMonitoringGuid))
        } catch (var5: PasswordManagerException) {
            logger.error(
                "Failed to update email address document identified by id " + updateProfile.mId + " with error code " + var5.code,
                var5
            )
            null
        }
    }

    override suspend fun getEmailAddressProfile(documentId: String): SdkDVSecurityEmailAddressProfile? {
        var emailAddressProfile: SdkDVSecurityEmailAddressProfile? = null
        val emailAddressDocument = try {
            passwordManagerSDK.emailService.get(documentId)
        } catch (e: PasswordManagerException) {
            logger.error("EVRATO-Email-Profile Getting email address document failed with error code " + e.code, e)
            null
        }
        // A null document here means the get call failed, and the method then returns null.
        if (emailAddressDocument != null) {
            emailAddressProfile = convertToEmailAddressProfile(emailAddressDocument)
        }

        return emailAddressProfile

    }

    override suspend fun removeEmailAddressProfile(documentId: String): Boolean {
        return try {
            this.passwordManagerSDK.emailService.delete(documentId)
            // True only means delete returned without throwing a PasswordManagerException.
            true
        } catch (var3: PasswordManagerException) {
            logger.error(
                "Failed to delete email address document identified by id $documentId with error code " + var3.code,
                var3
            )
            false
        }
    }

    override suspend fun addEmailAddressProfile(
        emailAdress: String,
        isSkipped: Boolean,
        monitoringGuid: String?
    ): String? {
        val emailDocumentForAPI = Email(emailAdress)
        val apiResult: String = try {
            passwordManagerSDK.emailService.create(emailDocumentForAPI,EncryptedStoragePutOptions(isSkipped,monitoringGuid))
        } catch (exc: PasswordManagerException) {
            logger.error("Email address document creation is failed with error code " + exc.code, exc)
            // Returning from inside the catch leaves the function, so apiResult is assigned only
            // when create succeeds.
            return null
        }
        return apiResult
    }

    private fun convertToEmailAddressProfile(emailAddress: Document<Email>): SdkDVSecurityEmailAddressProfile {
        val emailData: Email = emailAddress.data
        // Falls back to the creation date when the document was never updated
        val updatedAt: Date? = if (emailData.meta.updatedAt != null) {
            emailData.meta.updatedAt
        } else {
            emailData.meta.createdAt
        }
        // The monitoring guid comes from the document itself, while the skipped flag comes from
        // the data's metadata. For example, with updatedAt null and createdAt set, the profile
        // carries createdAt; with both null it carries null.
        return SdkDVSecurityEmailAddressProfile(
            emailAddress.id,
            emailData.email,
            emailAddress.monitoringGuid,
            emailData.meta.skippedValidation,
            updatedAt
        )
    }
}
