/*
 * Converts health-insurance documents from the SDK's healthInsuranceService into
 * SdkDVSecurityMedicalIdProfile objects and back, to read, list, create, update and delete them.
 * Each handler gets its SDK instance once from PasswordManagerProvider for the given Application.
 * Reads catch PasswordManagerException, log its code, and return null or an empty list. Create and
 * update return the service's string result, or null on failure, and delete reports success as a
 * Boolean. Update reads the stored document first and changes only its number and provider.
 */
package personalprofile2

import android.app.Application
import com.peltara.shaded.slf4j.LoggerFactory
import app.vault5.PasswordManagerProvider
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityMedicalIdProfile
import com.peltara.shaded.slf4j.Logger
import com.elrilio.shared.exceptions.PasswordManagerException
import com.elrilio.shared.models.EncryptedStoragePutOptions
import com.elrilio.shared.models.document.Document
import com.elrilio.shared.models.document.HealthInsurance

class MedicalIdProfileHandlerImpl (application: Application) : MedicalIdProfileHandler {

    private val sdk = PasswordManagerProvider.holder.getInstance(application)
    private val logger: Logger = LoggerFactory.getLogger(MedicalIdProfileHandlerImpl::class.java.name)

    override suspend fun getMedicalIdProfile(sId: String): SdkDVSecurityMedicalIdProfile? {

        var sdkDVSecurityMedicalIdProfile : SdkDVSecurityMedicalIdProfile? = null

        val insurance : Document<HealthInsurance>? = try{
            sdk.healthInsuranceService.get(documentId = sId)
        } catch (e : PasswordManagerException){
            logger.error("EVRATO-Med-Profile Getting medical id document failed with error code ${e.code}", e)
            null
        }

        // A failed or missing fetch leaves insurance null, so the method returns null without
        // building a profile.
        insurance?.let { doc ->
            sdkDVSecurityMedicalIdProfile = SdkDVSecurityMedicalIdProfile(
                doc.id,
                (doc.data as HealthInsurance).number,
                (doc.data as HealthInsurance).provider,
                doc.monitoringGuid,
                (doc.data as HealthInsurance).meta.skippedValidation,
                (doc.data as HealthInsurance).meta.updatedAt ?: (doc.data as HealthInsurance).meta.createdAt
            )
        }

        return sdkDVSecurityMedicalIdProfile
    }

    override suspend fun getAllMedicalIdProfiles(): ArrayList<SdkDVSecurityMedicalIdProfile>{

        val sdkDVSecurityMedicalIdProfiles : ArrayList<SdkDVSecurityMedicalIdProfile> = ArrayList()
        val insuranceList : List<Document<HealthInsurance>>? = try{
            sdk.healthInsuranceService.getAll()
        } catch (e : PasswordManagerException){
            logger.error("EVRATO-Med-Profile Getting medical id document list failed with error code ${e.code}", e)
            null
        }

        // When getAll throws, the list stays empty, so callers get the same empty result for a
        // failure as for having no stored documents.
        insuranceList?.let { list ->
            sdkDVSecurityMedicalIdProfiles.addAll(list.map { doc ->
                SdkDVSecurityMedicalIdProfile(
                    doc.id,
                    (doc.data as HealthInsurance).number,
                    (doc.data as HealthInsurance).provider,
                    doc.monitoringGuid,
                    (doc.data as HealthInsurance).meta.skippedValidation,
                    (doc.data as HealthInsurance).meta.updatedAt ?: (doc.data as HealthInsurance).meta.createdAt
                )
            })
        }
        return sdkDVSecurityMedicalIdProfiles
    }

    override suspend fun removeMedicalIdProfile(sId: String): Boolean {
        return try{
            // This returns true only when delete finishes without a PasswordManagerException; any
            // other exception type is not caught here.
            sdk.healthInsuranceService.delete(sId)
            true
        } catch (e : PasswordManagerException){
            logger.error("Failed to delete medical id document identified by id $sId with error code ${e.code}", e)
            false
        }
    }

    override suspend fun updateMedicalIdProfile(sdkDVSecurityMedicalIdProfile: SdkDVSecurityMedicalIdProfile) : String? {

        // This read is outside the try block, so a PasswordManagerException thrown while loading
        // the current document reaches the caller instead of turning into null.
        val insurance = sdk.healthInsuranceService.get(documentId = sdkDVSecurityMedicalIdProfile.mId)

        // copy keeps every other HealthInsurance field, including meta, and a null provider name
        // is stored as an empty string.
        val data = (insurance.data as HealthInsurance).copy(number = sdkDVSecurityMedicalIdProfile.mMedicalIdNumber, provider = sdkDVSecurityMedicalIdProfile.mMedicalIdProviderName ?: "")

        val updatedInsurance = insurance.copy(data = data)

        return try{
            // The skip-validation flag and monitoring GUID travel in the put options, not in the
            // document data, and the service's returned string is passed back to the caller.
            sdk.healthInsuranceService.update(
                document = updatedInsurance,
                options = EncryptedStoragePutOptions(
                    shouldSkipValidation = sdkDVSecurityMedicalIdProfile.mSkippedValidation,
                    monitoringGuid = sdkDVSecurityMedicalIdProfile.mMonitoringGuid
                )
            )
        } catch (e : PasswordManagerException) {
            logger.error("Failed to update medical id document identified by id ${sdkDVSecurityMedicalIdProfile.mId} with error code ${e.code}", e)
            null
        }
    }

    override suspend fun addMedicalIdProfile(mMedicalIdNumber: String, mMedicalIdProviderName: String?, skippedValidation: Boolean, monitoringGUID: String?) : String? {

        // A null provider name becomes an empty string, the same rule that update applies.
        val insurance = HealthInsurance(number = mMedicalIdNumber, provider = mMedicalIdProviderName ?: "")

        return try {
            sdk.healthInsuranceService.create(insurance, options = EncryptedStoragePutOptions(
                shouldSkipValidation = skippedValidation,
                monitoringGuid = monitoringGUID
            ))
        } catch (e : PasswordManagerException){
            logger.error("EVRATO-Med-Profile Medical id document creation is failed with error code ${e.code}", e)
            null
        }
    }

}
