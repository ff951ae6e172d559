/*
 * Maps the password manager SDK's basic-info documents to and from
 * SdkDVSecurityPersonalIdentityProfile objects. It offers list, get, add, remove and update
 * operations. Each operation catches PasswordManagerException around its SDK call, logs it, and
 * returns a fallback instead: an empty list, null or false. The one exception is the lookup that
 * starts an update.
 */
package personalprofile2

import android.app.Application
import com.peltara.shaded.slf4j.LoggerFactory
import app.vault5.PasswordManagerProvider
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalIdentityProfile
import com.elrilio.shared.exceptions.PasswordManagerException
import com.elrilio.shared.models.document.BasicInfo

class PersonalIdentityProfileHandlerImpl(application: Application) :
    PersonalIdentityProfileHandler {
    /**
     * Obtained once per handler from the application, and shared by every operation below.
     */
    private val passwordManagerSdk = PasswordManagerProvider.holder.getInstance(application)
    private val logger = LoggerFactory.getLogger(PersonalIdentityProfileHandlerImpl::class.java.name)

    override suspend fun getAllPersonalIdentityProfiles(): List<SdkDVSecurityPersonalIdentityProfile> {
        val docs = try {
            passwordManagerSdk.basicInfoService.getAll()
        } catch (exception: PasswordManagerException) {
            logger.error(
                "EVRATO-PId-Profile Getting personal identity document list failed with error code ${exception.code}",
                exception
            )
            // A failed fetch becomes null, so the result below is an empty list rather than an
            // error.
            null
        }

        return ArrayList<SdkDVSecurityPersonalIdentityProfile>().apply {
            // When docs is null, the safe calls skip both map and toCollection, leaving the
            // ArrayList empty.
            docs?.map {
                val data = it.data
                // A document that was never edited has no updatedAt, so the profile reports its
                // creation time instead.
                val updateDate = data.meta.updatedAt ?: data.meta.createdAt
                SdkDVSecurityPersonalIdentityProfile(
                    it.id,
                    data.firstName,
                    data.lastName,
                    it.monitoringGuid,
                    updateDate,
                )
            }?.toCollection(this)
        }
    }

    override suspend fun getPersonalIdentityProfile(id: String): SdkDVSecurityPersonalIdentityProfile? {
        val doc = try {
            passwordManagerSdk.basicInfoService.get(id)
        } catch (exception: PasswordManagerException) {
            logger.error(
                "EVRATO-PId-Profile Getting personal identity document failed with error code ${exception.code}",
                exception
            )
            null
        }
        // Null covers both a failed lookup and a null document from the service.
        return doc?.let {
            val updateDate = it.data.meta.updatedAt ?: it.data.meta.createdAt
            SdkDVSecurityPersonalIdentityProfile(
                it.id,
                it.data.firstName,
                it.data.lastName,
                it.monitoringGuid,
                updateDate
            )
        }
    }

    override suspend fun addPersonalIdentityProfile(
        firstName: String?,
        lastName: String
    ): String? {
        // A missing first name is stored as an empty string, because BasicInfo is given a non-null
        // value here.
        val basicInfo = BasicInfo(
            firstName = firstName ?: "",
            lastName = lastName,
        )
        return try {
            passwordManagerSdk.basicInfoService.create(basicInfo)
        } catch (exception: PasswordManagerException) {
            logger.error(
                "Personal identity document creation is failed with error code ${exception.code}",
                exception
            )
            null
        }
    }

    override suspend fun removePersonalIdentityProfile(id: String): Boolean {
        return try {
            passwordManagerSdk.basicInfoService.delete(id)
            // True only if delete returned without throwing.
            true
        } catch (exception: PasswordManagerException) {
            logger.error(
                "Failed to delete personal identity document identified by id $id with error code ${exception.code}",
                exception
            )
            false
        }
    }

    override suspend fun updatePersonalIdentityProfile(profile: SdkDVSecurityPersonalIdentityProfile): String? {
        // Unlike the update call, this lookup sits outside the try, so its
        // PasswordManagerException reaches the caller instead of becoming null.
        val doc = passwordManagerSdk.basicInfoService.get(profile.mId)
        // Copies keep the fetched document's id, meta and monitoringGuid, and replace only the two
        // name fields.
        val updatedDoc = doc.copy(
            data = doc.data.copy(
                firstName = profile.mFirstName ?: "",
                lastName = profile.mLastName
            )
        )
        return try {
            passwordManagerSdk.basicInfoService.update(updatedDoc)
        } catch (exception: PasswordManagerException) {
            logger.error(
                "Failed to update personal identity document identified by id ${profile.mId} with error code ${exception.code}",
                exception
            )
            null
        }
    }
}
