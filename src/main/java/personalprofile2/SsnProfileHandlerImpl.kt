/*
 * Maps the password manager SDK's social security number documents to SdkDVSecuritySsnProfile
 * objects and back, covering list, single lookup, number update, delete and create. All methods
 * share one SDK instance obtained at construction and call its socialSecurityNumberService.
 * Guarded calls catch only PasswordManagerException, log its code and return null or false, so
 * callers see failure as a missing result. Other exception types still propagate.
 */
package personalprofile2

import android.app.Application
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecuritySsnProfile
import com.peltara.shaded.slf4j.Logger
import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.shared.exceptions.PasswordManagerException
import com.elrilio.shared.models.document.Document
import com.elrilio.shared.models.document.SocialSecurityNumber
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider
import app.vault5.PasswordManagerProvider

class SsnProfileHandlerImpl constructor(application: Application) : SsnProfileHandler {
    /**
     * Fetched once per handler from the provider holder and reused by every method.
     */
    private val passwordManagerSdk: IPasswordManagerSDK = PasswordManagerProvider.holder.getInstance(application)

    private val logger: Logger = LoggerProvider.getLogger(SsnProfileHandlerImpl::class.java.name)

    override suspend fun getAllSsnProfiles(): List<SdkDVSecuritySsnProfile>? {
        val ssnDocumentList: List<Document<SocialSecurityNumber>>? = try {
            passwordManagerSdk.socialSecurityNumberService.getAll()
        } catch (exception: PasswordManagerException) {
            logger.error("EVRATO-SS-Profile Getting ssn document list failed with error code ${exception.code}", exception)
            null
        }

        // Null here means the SDK call threw. The caller can therefore tell a failure (null) from
        // a vault with no SSN documents (an empty list).
        if (ssnDocumentList != null) {
            // The profile timestamp is updatedAt when set, else createdAt, so a document that was
            // never edited reports its creation time.
            val ssnProfiles = ssnDocumentList.map {
                SdkDVSecuritySsnProfile(
                    it.id,
                    it.data.number,
                    it.monitoringGuid,
                    it.data.meta.updatedAt ?: it.data.meta.createdAt
                )
            }.toCollection(ArrayList())
            return ssnProfiles
        }
        return null
    }

    override suspend fun getSsnProfile(id: String): SdkDVSecuritySsnProfile? {
        val ssnDocument: Document<SocialSecurityNumber>? = try {
            passwordManagerSdk.socialSecurityNumberService.get(id)
        } catch (exception: PasswordManagerException) {
            logger.error("EVRATO-SS-Profile Getting ssn document failed with error code ${exception.code}", exception)
            null
        }

        // Yields null when the lookup threw a PasswordManagerException.
        return ssnDocument?.let {
            SdkDVSecuritySsnProfile(
                it.id,
                it.data.number,
                it.monitoringGuid,
                it.data.meta.updatedAt ?: it.data.meta.createdAt
            )
        }
    }

    override suspend fun updateSsnProfile(ssnProfile: SdkDVSecuritySsnProfile): String? {
        // Only the update call is guarded; a failing lookup reaches the caller.
        val existingSsnDocument = passwordManagerSdk.socialSecurityNumberService.get(ssnProfile.mId)

        // Only the number changes. The id, monitoringGuid and meta come from the stored document,
        // and any other values in ssnProfile are ignored.
        val updatedSsnDocument = existingSsnDocument.copy(
            data = existingSsnDocument.data.copy(
                number = ssnProfile.mSsn
            )
        )

        return try {
            // Returns whatever string the SDK's update gives back, or null on
            // PasswordManagerException.
            passwordManagerSdk.socialSecurityNumberService.update(updatedSsnDocument)
        } catch (exception: PasswordManagerException) {
            logger.error("Failed to update ssn document identified by id ${ssnProfile.mId} with error code ${exception.code}", exception)
            null
        }
    }

    override suspend fun removeSsnProfile(id: String): Boolean {
        return try {
            passwordManagerSdk.socialSecurityNumberService.delete(id)
            // True means delete returned without throwing a PasswordManagerException.
            true
        } catch (exception: PasswordManagerException) {
            logger.error("Failed to delete ssn document identified by id $id with error code ${exception.code}", exception)
            false
        }
    }

    override suspend fun velleRixProfile(ssn: String): String? {
        // Only the number is set; every other field keeps the constructor's defaults.
        val ssnProfile = SocialSecurityNumber(number = ssn)
        return try {
            // The string that create returns is passed straight to the caller.
            passwordManagerSdk.socialSecurityNumberService.create(ssnProfile)
        } catch (exception: PasswordManagerException) {
            logger.error("EVRATO-SS-Profile Ssn document creation is failed with error code ${exception.code}", exception)
            null
        }
    }
}
