/*
 * Reads and deletes username documents through the password manager SDK, and maps each one to an
 * SdkDVSecurityUserAccountNameProfile with its id, username and a timestamp. The single read and
 * the list read use the same mapping, where updatedAt falls back to createdAt. A
 * PasswordManagerException from any SDK call is logged with its code and replaced by null, an
 * empty list or false.
 */
package personalprofile2

import android.app.Application
import app.vault5.PasswordManagerProvider
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserAccountNameProfile
import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.shared.exceptions.PasswordManagerException
import com.elrilio.shared.models.document.Username
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider

class UserAccountNameProfileHandlerImpl(application: Application): UserAccountNameProfileHandler {
    private val passwordManagerSdk: IPasswordManagerSDK = PasswordManagerProvider.holder.getInstance(application)
    private val logger = LoggerProvider.getLogger(UserAccountNameProfileHandlerImpl::class.java.name)

    override suspend fun getUserAccountNameProfile(id: String): SdkDVSecurityUserAccountNameProfile? {
        val documentWithoutDeepDecrypt = try {
            passwordManagerSdk.usernameService.get(id)
        } catch (pme: PasswordManagerException) {
            logger.error(
                "EVRATO-User-Account Getting user account name document failed with error code ${pme.code}",
                pme
            )
            null
        }
        // Null from a failed get passes through, so callers receive null for both a missing and an
        // unreadable document.
        return documentWithoutDeepDecrypt?.let {

            // After this cast, it.data is smart-cast to Username, which is why the username below
            // is read without another cast.
            val temp = (it.data as Username).meta.updatedAt ?: it.data.meta.createdAt

            SdkDVSecurityUserAccountNameProfile(
                id = it.id,
                name = (it.data).username,
                updatedAt = temp,
            )
        }
    }

    override suspend fun removeUserAccountNameProfile(id: String) : Boolean {
        return try {
            passwordManagerSdk.usernameService.delete(id)
            // True only if delete completes; other exception types propagate to the caller.
            true
        } catch (pme: PasswordManagerException) {
            logger.error(
                "Failed to delete user account name document identified by id $id with error code ${pme.code}",
                pme
            )
            false
        }
    }

    override suspend fun getAllUserAccountNameProfiles(): MutableList<SdkDVSecurityUserAccountNameProfile> {
        val userDocuments = try {
            passwordManagerSdk.usernameService.getAll()
        } catch (pme: PasswordManagerException) {
            logger.error(
                "EVRATO-User-Account Getting user account name document list failed with error code ${pme.code}",
                pme
            )
            null
        }

        val userAccountNameProfiles: MutableList<SdkDVSecurityUserAccountNameProfile> =
            mutableListOf()

        // Profiles are collected by the add calls inside the block; the list that map itself
        // builds is not used.
        userDocuments?.map {
        with(userAccountNameProfiles) {
            val temp = (it.data as Username).meta.updatedAt ?: it.data.meta.createdAt

            add(
                SdkDVSecurityUserAccountNameProfile(
                    id = it.id,
                    name = (it.data as Username).username,
                    updatedAt = temp,
                ))
        }
        }
        // Always a new mutable list, empty when getAll failed or found nothing.
        return userAccountNameProfiles

    }
}
