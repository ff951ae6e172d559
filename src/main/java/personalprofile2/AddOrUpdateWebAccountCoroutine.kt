package personalprofile2

import app.vault.callbacks.AddOrUpdateWebAccountAndPasswordCallback
import com.peltara.sdkdatavaultsecurity.models.ProfileResult
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddOrUpdateWebAccountAndPasswordError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecuritySocialMediaService
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityWebAccountAndPasswordProfile
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * Coroutine for add/update web account and password
 *
 * @param documentId               Web Account & Password profile identifier; when null or empty a new profile is created.
 * @param personalProfileManager personal profile manager
 * @param username                 Web Account username.
 * @param password                 Web Account password.
 * @param website                  Website of the web account.
 * @param notes                    Notes of the web account.
 * @param skipValidation           Whether password validation is skipped.
 * @param tags                     Attach labels to profile.
 * @param updatedAt                Web Account & Profile last updated at
 * @param callback                 Receives the document id on success, or the error on failure.
 */
suspend fun addOrUpdateWebAccountCoroutine(
    documentId: String?,
    personalProfileManager: PersonalProfileManagerImpl,
    username: String?,
    password: String?,
    website: String?,
    notes: String?,
    skipValidation: Boolean,
    tags: String?,
    updatedAt: Date?,
    callback: AddOrUpdateWebAccountAndPasswordCallback
) {
    // A null or empty documentId creates a new profile. Any other value updates that existing
    // profile, and the update always sends UNKNOWN as the social media service.
    val profileResult = if (documentId.isNullOrEmpty())
        personalProfileManager.webAccountStore!!.addWebAccountAndPassword(
            username,
            password,
            website,
            notes,
            skipValidation,
            tags
        )
    else
        personalProfileManager.webAccountStore!!.updateWebAccountAndPassword(
            SdkDVSecurityWebAccountAndPasswordProfile(
                documentId,
                username,
                password,
                website,
                notes,
                skipValidation,
                tags,
                updatedAt,
                SdkDVSecuritySocialMediaService.UNKNOWN
            )
        )
    // The store call runs on the caller's context. Only the callback is invoked on the manager's
    // dispatcher.
    withContext(personalProfileManager.dispatcher) {
        // Every failure maps to the single add-or-update error code and keeps the store's detail
        // text. A result that is neither Error nor Success triggers no callback.
        if (profileResult is ProfileResult.Error) {
            callback.onError(
                SdkDVSecurityAddOrUpdateWebAccountAndPasswordError(
                    SdkDVSecurityAddOrUpdateWebAccountAndPasswordError.ErrorCode.FAILED_TO_ADD_OR_UPDATE_WEB_ACCOUNT_AND_PASSWORD,
                    profileResult.detail
                )
            )
        } else if (profileResult is ProfileResult.Success) {
            val documentIdResult = (profileResult as ProfileResult.Success).documentId
            val service = SdkDVSecuritySocialMediaService.AIM
            callback.onSuccess(documentIdResult)
        }
    }
}
