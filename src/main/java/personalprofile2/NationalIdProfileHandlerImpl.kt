/*
 * Reads and deletes national ID documents through the password manager SDK, and turns each stored
 * document into an SdkDVSecurityNationalIdProfile. Both read methods use the same mapping: number
 * and country come from the NationalId payload, the timestamp is updatedAt or else createdAt, and
 * iso3Code is left null. Each SDK call catches PasswordManagerException, logs its code and returns
 * a neutral value (null, an empty list or false) instead of throwing.
 */
package personalprofile2

import android.app.Application
import app.vault5.PasswordManagerProvider
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityNationalIdProfile
import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.shared.exceptions.PasswordManagerException
import com.elrilio.shared.models.document.NationalId
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider

class NationalIdProfileHandlerImpl(application: Application): NationalIdProfileHandler {
    /**
     * One SDK instance, fetched from the provider holder when the object is built, serves all
     * three methods.
     */
    private val passwordManagerSdk: IPasswordManagerSDK = PasswordManagerProvider.holder.getInstance(application)
    private val logger = LoggerProvider.getLogger(NationalIdProfileHandlerImpl::class.java.name)
    override suspend fun getAllNationalIdProfiles(): List<SdkDVSecurityNationalIdProfile> {
        val nationalIdDocuments = try {
            passwordManagerSdk.nationalIdService.getAll()
        } catch (pme: PasswordManagerException) {
            logger.error(
                "EVRATO-NId-Profile Failed to get national id documents with error code ${pme.code}",
                pme
            )
            // Null here makes the method end with an empty list, so to callers a failed read looks
            // the same as having no documents.
            null
        }

        val nationalIDs = nationalIdDocuments?.map {


            // A document that was never edited has no updatedAt, so its createdAt is reported; the
            // cast throws ClassCastException if data is not a NationalId.
            val temp = (it.data as NationalId).meta.updatedAt ?: it.data.meta.createdAt

            SdkDVSecurityNationalIdProfile(
                id = it.id,
                governmentIdentifier = (it.data as NationalId).number,
                country = (it.data as NationalId).country,
                iso3Code = null,
                monitoringGuid = it.monitoringGuid,
                updatedAt = temp,
            )
        }
        return nationalIDs?.toList() ?: emptyList()
    }

    override suspend fun removeNationalIdProfile(id: String): Boolean {
       return try {
            passwordManagerSdk.nationalIdService.delete(id)
            // True only when delete returns normally; exceptions other than
            // PasswordManagerException are not caught and reach the caller.
            true
        } catch (pme: PasswordManagerException) {
            logger.error(
                "Failed to delete national id document identified by id $id with error code ${pme.code}",
                pme
            )
            false
        }
    }
    override suspend fun getNationalIdProfile(id: String): SdkDVSecurityNationalIdProfile? {
        val nationalIdDocument = try {
            passwordManagerSdk.nationalIdService.get(id)
        } catch (pme: PasswordManagerException) {
            logger.error(
                "EVRATO-NId-Profile Getting National id document failed with error code ${pme.code}",
                pme
            )
            null
        }
        // A failed or missing lookup yields null rather than a profile.
        return nationalIdDocument?.let {

            val temp = (nationalIdDocument.data as NationalId).meta.updatedAt ?: nationalIdDocument.data.meta.createdAt

            SdkDVSecurityNationalIdProfile(
                id = nationalIdDocument.id,
                governmentIdentifier = (it.data as NationalId).number,
                country = (it.data as NationalId).country,
                iso3Code = null,
                monitoringGuid = nationalIdDocument.monitoringGuid,
                updatedAt = temp,
            )
        }
    }
}
