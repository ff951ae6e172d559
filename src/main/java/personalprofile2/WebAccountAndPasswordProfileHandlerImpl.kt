/*
 * Maps between the SDK's web-account profile type and the password manager's Account documents,
 * passing each create, read, update, delete and list request to the accountService of one
 * password-manager SDK instance. Add builds a new Account from loose fields. Update reads the
 * stored document first and copies the profile's fields onto it, so fields the profile does not
 * carry keep their stored values. Single reads and updates translate the social media service
 * between the two enums by name. When the SDK throws a PasswordManagerException, the error is
 * logged with its code and turned into an Error result, false, null or an empty list, except for
 * update's first read, where it reaches the caller.
 */
package personalprofile2

import android.app.Application
import app.vault5.PasswordManagerProvider
import com.peltara.sdkdatavaultsecurity.models.ProfileResult
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecuritySocialMediaService
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityWebAccountAndPasswordProfile
import com.peltara.shaded.slf4j.Logger
import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.shared.exceptions.PasswordManagerException
import com.elrilio.shared.generated.SocialMediaType.*
import com.elrilio.shared.models.document.Account
import com.elrilio.shared.models.document.Document
import com.elrilio.shared.models.document.Password
import com.peltara.shaded.slf4j.LoggerFactory
import java.util.ArrayList

/**
 * The Application is used only to obtain the SDK instance; it is not kept as a property.
 */
class WebAccountAndPasswordProfileHandlerImpl(
    application: Application,
) : WebAccountAndPasswordProfileHandler {
    /**
     * Resolved once at construction through PasswordManagerProvider.holder; every method below
     * calls accountService on this instance.
     */
    private val passwordManagerSDK: IPasswordManagerSDK = PasswordManagerProvider.holder.getInstance(application)

    /**
     * Named after the class's fully qualified name and used only in catch blocks, to log the
     * failing operation with the exception's code.
     */
    private val logger: Logger = LoggerFactory.getLogger(WebAccountAndPasswordProfileHandlerImpl::class.java.name)

    /**
     * Returns Success wrapping whatever create returns, or Error carrying the exception's string
     * form; favorite is the only input that cannot be null.
     */
    override suspend fun addWebAccountAndPassword(
        url: String?,
        username: String?,
        password: String?,
        notes: String?,
        favorite: Boolean,
        title: String?,
    ): ProfileResult {
        // Null url, username, password, notes and title are stored as empty strings; socialMediaType is not set,
        // so it keeps the Account default.
        val account =
            Account(
                username = username ?: "",
                url = url ?: "",
                title = title ?: "",
                password = Password(true, "", password ?: ""),
                favorite = favorite,
                notes = notes ?: "",
            )

        // Only PasswordManagerException is caught here; any other exception thrown by create
        // reaches the caller.
        return try {
            val result = passwordManagerSDK.accountService.create(account)
            ProfileResult.Success(result)
        } catch (ex: PasswordManagerException) {
            // Logs the SDK error code and the exception; none of the account fields, the password
            // included, are logged.
            logger.error("EVRATO-Web-Account Web account document creation is failed with error code ${ex.code}", ex)
            // "$ex" is the exception's toString, which gives its class name and message rather
            // than the numeric code logged above.
            ProfileResult.Error("$ex")
        }
    }

    /**
     * Read, modify, then write: the stored document is fetched by mId and copied. Fields not set
     * here, such as lastPasswordUpdate, keep their stored values. Every listed field is
     * overwritten, and null profile values become empty strings.
     */
    override suspend fun updateWebAccountAndPassword(
        webAccountAndPasswordProfile: SdkDVSecurityWebAccountAndPasswordProfile,
    ): ProfileResult {
        // This read is outside the try below, so a PasswordManagerException for a missing or
        // unreadable id propagates instead of becoming an Error result.
        val document = passwordManagerSDK.accountService.get(webAccountAndPasswordProfile.mId, true)
        // Throws ClassCastException if the stored document's data is not an Account.
        val data = document.data as Account

        val result =
            document.copy(
                data =
                    data.copy(
                        username = webAccountAndPasswordProfile.mUsername ?: "",
                        url = webAccountAndPasswordProfile.mUrl ?: "",
                        title = webAccountAndPasswordProfile.mLabel ?: "",
                        password = Password(true, "", webAccountAndPasswordProfile.mPassword ?: ""),
                        favorite = webAccountAndPasswordProfile.mFavorite,
                        notes = webAccountAndPasswordProfile.mNotes ?: "",
                        socialMediaType =
                            when (webAccountAndPasswordProfile.mSdkAlteFenSecuritySocialMediaService) {
                                // Maps by matching name; any value without a branch, including
                                // UNKNOWN, falls to else and stores null. For example, GITHUB is
                                // stored as GITHUB, while UNKNOWN is stored as null, which
                                // getWebAccountAndPassword later reads back as UNKNOWN.
                                SdkDVSecuritySocialMediaService.AIM -> AIM
                                SdkDVSecuritySocialMediaService.ABOUT_ME -> ABOUT_ME
                                SdkDVSecuritySocialMediaService.ANGEL_LIST -> ANGEL_LIST
                                SdkDVSecuritySocialMediaService.BEHANCE -> BEHANCE
                                SdkDVSecuritySocialMediaService.CRUNCHBASE -> CRUNCHBASE
                                SdkDVSecuritySocialMediaService.DRIBBLE -> DRIBBLE
                                SdkDVSecuritySocialMediaService.FACEBOOK -> FACEBOOK
                                SdkDVSecuritySocialMediaService.FLICKR -> FLICKR
                                SdkDVSecuritySocialMediaService.FOUR_SQUARE -> FOUR_SQUARE
                                SdkDVSecuritySocialMediaService.GITHUB -> GITHUB
                                SdkDVSecuritySocialMediaService.GITLAB -> GITLAB
                                SdkDVSecuritySocialMediaService.GRAVATAR -> GRAVATAR
                                SdkDVSecuritySocialMediaService.GOOGLE -> GOOGLE
                                SdkDVSecuritySocialMediaService.ICQ -> ICQ
                                SdkDVSecuritySocialMediaService.INDEED -> INDEED
                                SdkDVSecuritySocialMediaService.INSTAGRAM -> INSTAGRAM
                                SdkDVSecuritySocialMediaService.KLOUT -> KLOUT
                                SdkDVSecuritySocialMediaService.LINKEDIN -> LINKEDIN
                                SdkDVSecuritySocialMediaService.MEDIUM -> MEDIUM
                                SdkDVSecuritySocialMediaService.MSN -> MSN
                                SdkDVSecuritySocialMediaService.MYSPACE -> MYSPACE
                                SdkDVSecuritySocialMediaService.PINTEREST -> PINTEREST
                                SdkDVSecuritySocialMediaService.QUORA -> QUORA
                                SdkDVSecuritySocialMediaService.REDDIT -> REDDIT
                                SdkDVSecuritySocialMediaService.SKYPE -> SKYPE
                                SdkDVSecuritySocialMediaService.SOUND_CLOUD -> SOUND_CLOUD
                                SdkDVSecuritySocialMediaService.STACK_OVERFLOW -> STACK_OVERFLOW
                                SdkDVSecuritySocialMediaService.STEAM -> STEAM
                                SdkDVSecuritySocialMediaService.TELEGRAM -> TELEGRAM
                                SdkDVSecuritySocialMediaService.TWITTER -> TWITTER
                                SdkDVSecuritySocialMediaService.VIMEO -> VIMEO
                                SdkDVSecuritySocialMediaService.WORDPRESS -> WORDPRESS
                                SdkDVSecuritySocialMediaService.XING -> XING
                                SdkDVSecuritySocialMediaService.YAHOO -> YAHOO
                                SdkDVSecuritySocialMediaService.YOUTUBE -> YOUTUBE
                                else -> null
                            },
                    ),
            )

        return try {
            // The copied document keeps the fetched document's id, so update targets the same
            // record that was read.
            val updated = passwordManagerSDK.accountService.update(document = result)
            ProfileResult.Success(updated)
        } catch (ex: PasswordManagerException) {
            // Includes the profile id so the failing document can be identified from the log.
            logger.error(
                "Failed to update web account document identified by id " +
                    "${webAccountAndPasswordProfile.mId} with error code ${ex.code}",
                ex,
            )
            ProfileResult.Error("$ex")
        }
    }

    /**
     * True once delete returns without a PasswordManagerException, false after such an exception
     * is logged; other exception types propagate.
     */
    override suspend fun removeWebAccountAndPassword(webAccountId: String): Boolean =
        try {
            passwordManagerSDK.accountService.delete(webAccountId)
            true
        } catch (ex: PasswordManagerException) {
            logger.error("Failed to delete web account document identified by id $webAccountId with error code ${ex.code}", ex)
            false
        }

    /**
     * A failed listing is logged and yields an empty list, so callers get the same result as when
     * no accounts exist.
     */
    override suspend fun getAllWebAccountAndPasswordProfiles(): List<SdkDVSecurityWebAccountAndPasswordProfile> {
        val passwordDocuments =
            (
                try {
                    // The false flag matches the note below: listed documents are not decrypted.
                    passwordManagerSDK.accountService.getAll(false)
                } catch (ex: PasswordManagerException) {
                    logger.error("EVRATO-Web-Account Getting web account document list failed with error code ${ex.code}", ex)
                    null
                }
                ) ?: emptyList()

        // Documents are listed without decryption, so only the encrypted password value is passed on.
        return ArrayList<SdkDVSecurityWebAccountAndPasswordProfile>().apply {
            // Each document's data is cast to Account, so one non-Account document aborts the
            // whole listing with ClassCastException rather than being skipped. The service is
            // always UNKNOWN here, whatever type is stored, unlike in the single-document read.
            addAll(
                (passwordDocuments).map { dataObject ->
                    SdkDVSecurityWebAccountAndPasswordProfile(
                        dataObject.id,
                        (dataObject.data as Account).url,
                        (dataObject.data as Account).username,
                        (dataObject.data as Account).password.encryptedValue,
                        (dataObject.data as Account).notes,
                        (dataObject.data as Account).favorite,
                        (dataObject.data as Account).title,
                        (dataObject.data as Account).lastPasswordUpdate,
                        SdkDVSecuritySocialMediaService.UNKNOWN,
                        dataObject.monitoringGuid,
                    )
                },
            )
        }
    }

    /**
     * Returns null when get throws a PasswordManagerException. The profile carries password.value
     * rather than the encryptedValue used by the listing, consistent with the true flag passed to
     * get.
     */
    override suspend fun getWebAccountAndPassword(webAccountId: String): SdkDVSecurityWebAccountAndPasswordProfile? {
        val document =
            try {
                // The same true flag is used by the update path, so both single-document paths
                // read the stored account the same way.
                passwordManagerSDK.accountService.get(webAccountId, true)
            } catch (ex: PasswordManagerException) {
                logger.error("EVRATO-Web-Account Getting web account document failed with error code ${ex.code}", ex)
                null
            }

        // Every field of the profile is taken from the Account, with the document's own id and
        // monitoringGuid added.
        return if (document != null) {
            SdkDVSecurityWebAccountAndPasswordProfile(
                document.id,
                (document.data as Account).url,
                (document.data as Account).username,
                (document.data as Account).password.value,
                (document.data as Account).notes,
                (document.data as Account).favorite,
                (document.data as Account).title,
                (document.data as Account).lastPasswordUpdate,
                when ((document.data as Account).socialMediaType) {
                    // Reverses the update mapping: a null or unmatched stored type becomes
                    // UNKNOWN, so the returned profile always has a service value.
                    AIM -> SdkDVSecuritySocialMediaService.AIM
                    ABOUT_ME -> SdkDVSecuritySocialMediaService.ABOUT_ME
                    ANGEL_LIST -> SdkDVSecuritySocialMediaService.ANGEL_LIST
                    BEHANCE -> SdkDVSecuritySocialMediaService.BEHANCE
                    CRUNCHBASE -> SdkDVSecuritySocialMediaService.CRUNCHBASE
                    DRIBBLE -> SdkDVSecuritySocialMediaService.DRIBBLE
                    FACEBOOK -> SdkDVSecuritySocialMediaService.FACEBOOK
                    FLICKR -> SdkDVSecuritySocialMediaService.FLICKR
                    FOUR_SQUARE -> SdkDVSecuritySocialMediaService.FOUR_SQUARE
                    GITHUB -> SdkDVSecuritySocialMediaService.GITHUB
                    GITLAB -> SdkDVSecuritySocialMediaService.GITLAB
                    GRAVATAR -> SdkDVSecuritySocialMediaService.GRAVATAR
                    GOOGLE -> SdkDVSecuritySocialMediaService.GOOGLE
                    ICQ -> SdkDVSecuritySocialMediaService.ICQ
                    INDEED -> SdkDVSecuritySocialMediaService.INDEED
                    INSTAGRAM -> SdkDVSecuritySocialMediaService.INSTAGRAM
                    KLOUT -> SdkDVSecuritySocialMediaService.KLOUT
                    LINKEDIN -> SdkDVSecuritySocialMediaService.LINKEDIN
                    MEDIUM -> SdkDVSecuritySocialMediaService.MEDIUM
                    MSN -> SdkDVSecuritySocialMediaService.MSN
                    MYSPACE -> SdkDVSecuritySocialMediaService.MYSPACE
                    PINTEREST -> SdkDVSecuritySocialMediaService.PINTEREST
                    QUORA -> SdkDVSecuritySocialMediaService.QUORA
                    REDDIT -> SdkDVSecuritySocialMediaService.REDDIT
                    SKYPE -> SdkDVSecuritySocialMediaService.SKYPE
                    SOUND_CLOUD -> SdkDVSecuritySocialMediaService.SOUND_CLOUD
                    STACK_OVERFLOW -> SdkDVSecuritySocialMediaService.STACK_OVERFLOW
                    STEAM -> SdkDVSecuritySocialMediaService.STEAM
                    TELEGRAM -> SdkDVSecuritySocialMediaService.TELEGRAM
                    TWITTER -> SdkDVSecuritySocialMediaService.TWITTER
                    VIMEO -> SdkDVSecuritySocialMediaService.VIMEO
                    WORDPRESS -> SdkDVSecuritySocialMediaService.WORDPRESS
                    XING -> SdkDVSecuritySocialMediaService.XING
                    YAHOO -> SdkDVSecuritySocialMediaService.YAHOO
                    YOUTUBE -> SdkDVSecuritySocialMediaService.YOUTUBE
                    else -> SdkDVSecuritySocialMediaService.UNKNOWN
                },
                document.monitoringGuid,
            )
        } else {
            null
        }
    }
}
