/*
 * Converts between the password-manager SDK's stored driver license documents and
 * SdkDVSecurityDriverLicenseProfile objects for reading, creating, listing, updating and deleting.
 * Every method calls the driverLicenseService of one SDK instance obtained when the handler is
 * built. Where a PasswordManagerException is caught, it is logged and turned into null, false or
 * an empty list, so callers see a plain result rather than an exception. Updating reads the stored
 * document first and writes back a copy with only the license fields replaced.
 */
package personalprofile2

import android.app.Application
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityDriverLicenseProfile
import com.peltara.shaded.slf4j.Logger
import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.shared.exceptions.PasswordManagerException
import com.elrilio.shared.models.EncryptedStoragePutOptions
import com.elrilio.shared.models.document.Document
import com.elrilio.shared.models.document.DriverLicense
import com.peltara.shaded.slf4j.LoggerFactory
import app.vault5.PasswordManagerProvider
import java.util.Date

internal class DriverLicenseProfileHandlerImpl(applicationContext: Application) :
    DriverLicenseProfileHandler {
    /**
     * The SDK instance comes from the provider's holder for this application and is shared by all
     * methods of this handler.
     */
    private val sdk: IPasswordManagerSDK = PasswordManagerProvider.holder.getInstance(applicationContext)
    private val logger: Logger = LoggerFactory.getLogger(
        DriverLicenseProfileHandlerImpl::class.java.name
    )

    /**
     * The profile's last-updated value falls back to meta.createdAt when meta.updatedAt is null,
     * so a document never edited reports its creation time.
     */
    override suspend fun getDriverLicenseProfile(documentId: String): SdkDVSecurityDriverLicenseProfile? {
        try {
            val document: Document<DriverLicense>? = sdk.driverLicenseService!!.get(documentId) as Document<DriverLicense>?
            if (document == null) {
                // A missing document returns null, the same value as the failure path, so callers
                // cannot tell the two apart.
                return null
            }
            val driverLicense: DriverLicense = document.data as DriverLicense
            return SdkDVSecurityDriverLicenseProfile(
                document.id,
                driverLicense.number,
                driverLicense.country,
                driverLicense.state,
                driverLicense.dateOfExpiry,
                document.monitoringGuid,
                driverLicense.meta.skippedValidation,
                driverLicense.meta.updatedAt ?: driverLicense.meta.createdAt
            )
        } catch (ex: PasswordManagerException) {
            logger.error(
                "EVRATO-DL-Profile Getting driver license document failed with error code " + ex.code,
                ex
            )
            return null
        }
    }

    override suspend fun addDriverLicenseProfile(
        driverLicenseNumber: String,
        countryCode: String?,
        state: String?,
        dateOfExpiry: Date?,
        skipValidation: Boolean,
        tags: String?
    ): String? {
        // A null country or state is stored as an empty string, so a profile read back later shows
        // "" rather than null for these fields.
        val driverLicenseDocument = DriverLicense(
            driverLicenseNumber,
            countryCode ?: "",
            state ?: "",
            dateOfExpiry
        )
        try {
            // The create call's result is cast to String? and returned; skipValidation and tags
            // reach the SDK only through EncryptedStoragePutOptions.
            return sdk.driverLicenseService!!
                .create(
                    driverLicenseDocument,
                    EncryptedStoragePutOptions(skipValidation, tags)
                ) as String?
        } catch (e: PasswordManagerException) {
            logger.error("Driver license document creation is failed with error code " + e.code, e)
            return null
        }
    }

    override suspend fun removeDriverLicenseProfile(documentId: String): Boolean {
        try {
            sdk.driverLicenseService!!.delete(documentId)
            // Returns true only when delete completes without throwing a PasswordManagerException.
            return true
        } catch (ex: PasswordManagerException) {
            logger.error(
                "Failed to delete driver license document identified by id "
                        + documentId + " with error code " + ex.code,
                ex
            )
        }
        return false
    }

    override suspend fun getAllDriverLicenseProfiles(): ArrayList<SdkDVSecurityDriverLicenseProfile> {
        var documents: List<Document<DriverLicense>>?
        try {
            documents = sdk.driverLicenseService!!.getAll() as List<Document<DriverLicense>>?
        } catch (ex: PasswordManagerException) {
            logger.error(
                "EVRATO-DL-Profile Getting driver license document list failed with error code " + ex.code,
                ex
            )
            // Clearing documents here makes a failed fetch end in an empty list, which callers
            // cannot distinguish from having no stored licenses.
            documents = null
        }
        // Each document is mapped the same way as in getDriverLicenseProfile, including the
        // createdAt fallback.
        val results = ArrayList<SdkDVSecurityDriverLicenseProfile>()
        if (documents != null) {
            documents
                .map { document ->
                    val driverLicense: DriverLicense? = document.data as DriverLicense?
                    SdkDVSecurityDriverLicenseProfile(
                        document.id,
                        driverLicense!!.number,
                        driverLicense.country,
                        driverLicense.state,
                        driverLicense.dateOfExpiry,
                        document.monitoringGuid,
                        driverLicense.meta.skippedValidation,
                        driverLicense.meta.updatedAt ?: driverLicense.meta.createdAt
                    )
                }
                .toCollection(results)
        }
        return results
    }

    override suspend fun updateDriverLicenseProfile(
        driverLicenseProfile: SdkDVSecurityDriverLicenseProfile,
        skipValidation: Boolean,
        tags: String?
    ): String? {
        // The stored document is fetched first so that the copy keeps its id and every other field
        // except the license data.
        val sdkDocument: Document<DriverLicense> =
            sdk.driverLicenseService!!.get(driverLicenseProfile.mId) as Document
        val license: DriverLicense = sdkDocument.data as DriverLicense
        // Only number, country, state and expiry are replaced on the stored license; null country
        // or state become empty strings, as in addDriverLicenseProfile.
        val content = license.copy(
            driverLicenseProfile.mDriverLicenseNumber,
            driverLicenseProfile.mCountryCode ?: "",
            driverLicenseProfile.mState ?: "",
            driverLicenseProfile.mDateOfExpiry
        )
        // Only the data field is swapped, so the document's other properties, such as its id, pass
        // to update unchanged.
        val driverLicense = sdkDocument.copy(data = content)
        try {
            return sdk.driverLicenseService!!
                .update(
                    driverLicense,
                    EncryptedStoragePutOptions(skipValidation, tags)
                ) as String?
        } catch (ex: PasswordManagerException) {
            logger.error(
                "Failed to update driver license document identified by id " + driverLicenseProfile.mId + " with error code " + ex.code,
                ex
            )
        }
        // Reached only after a caught PasswordManagerException, so null means the update failed.
        return null
    }
}
