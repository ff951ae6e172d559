/*
 * Maps passport documents stored through a password manager SDK to and from
 * SdkDVSecurityPassportProfile objects. Every operation goes through the SDK's passportService,
 * and most catch PasswordManagerException, log its error code and return null, an empty list or
 * false instead of throwing. An update first reads the stored document, copies it with the
 * profile's new fields, then writes it back. The skipped-validation flag and monitoring GUID are
 * sent as EncryptedStoragePutOptions on create and update, not inside the Passport data.
 */
package personalprofile2

import android.app.Application
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPassportProfile
import com.peltara.shaded.slf4j.Logger
import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.shared.exceptions.PasswordManagerException
import com.elrilio.shared.models.EncryptedStoragePutOptions
import com.elrilio.shared.models.document.Passport
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider
import app.vault5.PasswordManagerProvider
import java.util.Date

class PassportProfileHandlerImpl(application: Application):
    PassportProfileHandler {

    /**
     * Resolved once from the shared provider when the handler is built, then reused by every
     * method.
     */
    private val passwordManagerSdk: IPasswordManagerSDK = PasswordManagerProvider.holder.getInstance(application)
    private val logger: Logger = LoggerProvider.getLogger(PassportProfileHandlerImpl::class.java.name)

    /**
     * Returns null when the lookup throws PasswordManagerException, so callers see a failed read
     * the same way as an absent document.
     */
    override suspend fun getPassportProfile(passportId: String): SdkDVSecurityPassportProfile? {
        val document = try {
            passwordManagerSdk.passportService.get(passportId)
        } catch (e: PasswordManagerException) {
            logger.error(
                "EVRATO-PP-Profile Getting passport document failed with error code " + e.code, e
            )
            null
        }

        return if (document != null) {
            SdkDVSecurityPassportProfile(
                document.id,
                document.data.number,
                document.data.country,
                document.data.dateOfIssue,
                document.data.dateOfExpiry,
                document.monitoringGuid,
                document.data.meta.skippedValidation,
                document.data.meta.updatedAt ?: document.data.meta.createdAt
            )
        } else null
    }

    /**
     * Returns the value produced by create, or null when create throws PasswordManagerException.
     */
    override suspend fun addPassportProfile(
        passportNumber: String,
        countryCode: String,
        dateofIssue: Date?,
        dateofExpiry: Date?,
        skippedValidation: Boolean,
        monitoringGuid: String?
    ): String? {

        // Only the four visible fields are set here; validation state and the monitoring GUID go
        // through the put options below.
        val data = Passport(
            number = passportNumber,
            country = countryCode,
            dateOfIssue = dateofIssue,
            dateOfExpiry = dateofExpiry,
        )
        return try {
            logger.info("EVRATO-SDK-PassportHandler addPassportProfile")
            val options = EncryptedStoragePutOptions(skippedValidation, monitoringGuid)
            passwordManagerSdk.passportService.create(data, options)
        } catch (e: PasswordManagerException) {
            logger.error(
                "EVRATO-SDK-PassportHandler Passport number document creation is failed with error code " + e.code, e
            )
            return null
        }
    }

    override suspend fun getAllPassportProfiles(): ArrayList<SdkDVSecurityPassportProfile> {
        val passportProfileList = try {
            passwordManagerSdk.passportService.getAll()
        } catch (e: PasswordManagerException) {
            logger.error(
                "EVRATO-PP-Profile Getting passport document list failed with error code " + e.code, e
            )
            null
        }
        // A failed getAll yields null, which becomes an empty list, so failure and "no passports"
        // look the same to the caller.
        return ArrayList(passportProfileList?.map {
            SdkDVSecurityPassportProfile(
                it.id,
                it.data.number,
                it.data.country,
                it.data.dateOfIssue,
                it.data.dateOfExpiry,
                it.monitoringGuid,
                it.data.meta.skippedValidation,
                it.data.meta.updatedAt ?: it.data.meta.createdAt
            )
        } ?: emptyList())
    }

    override suspend fun updatePassportProfile(profile: SdkDVSecurityPassportProfile): String? {
        // This read is outside the try block, so a PasswordManagerException from it reaches the
        // caller instead of becoming null.
        val passportProfile = passwordManagerSdk.passportService.get(profile.mId)
        // Copying keeps the stored id, meta and monitoringGuid and replaces only number, country
        // and the two dates.
        val updatePassportProfile = passportProfile.copy(
            data = passportProfile.data.copy(
                number = profile.mPassportNumber,
                dateOfIssue = profile.mDateOfIssue,
                dateOfExpiry = profile.mDateOfExpiry,
                country = profile.mCountryCode
            )
        )
        return try {
            logger.info("EVRATO-SDK-PassportHandler updatePassportProfile : ${updatePassportProfile.id}")
            val options = EncryptedStoragePutOptions(profile.mSkippedValidation, profile.mMonitoringGuid)
            passwordManagerSdk.passportService.update(updatePassportProfile, options)
        } catch (e: PasswordManagerException) {
            logger.error(
                "EVRATO-SDK-PassportHandler Failed to update passport document identified by id " + profile.mId + " with error code " + e.code, e
            )
            null
        }
    }

    /**
     * Returns true unless delete throws PasswordManagerException, in which case the error is
     * logged and false is returned.
     */
    override suspend fun removePassportProfile(passportId: String): Boolean {
        var retVal = true
        try {
            passwordManagerSdk.passportService.delete(passportId)
        } catch (e: PasswordManagerException) {
            logger.error(
                "Failed to delete passport document identified by id " + passportId + " with error code " + e.code, e
            )
            retVal = false
        }
        return retVal
    }
}
