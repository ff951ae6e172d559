/*
 * Implements ImportRepository over a single WebAccountInteractor. Every suspend method forwards
 * its arguments unchanged and returns the interactor's result. Two plain functions convert between
 * the SDK profile, WebAccountData and AccountListItem.
 */
package identity.data

import android.net.Uri
import com.peltara.sdkdatavaultsecurity.models.ImportProvider
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityWebAccountAndPasswordProfile
import evrato.adapter.webaccount.AccountListItem
import evrato.adapter.webaccount.FetchWebAccountResult
import evrato.adapter.webaccount.ImportResult2
import evrato.adapter.webaccount.PasswordScoreResult
import evrato.adapter.webaccount.RemoveResult
import evrato.adapter.webaccount.SaveResult
import evrato.adapter.webaccount.SaveResult2
import evrato.adapter.webaccount.WebAccountData
import evrato.adapter.webaccount.WebAccountInteractor

internal class WebAccountManagerImpl(private val webAccountInteractor: WebAccountInteractor) :
    ImportRepository {

    /**
     * The five arguments go to generatePassword by position, so the Boolean flags must stay in the
     * order upper, lower, digits, symbols.
     */
    override suspend fun updatePasswordPolicy(length: Int, upper: Boolean, lower: Boolean, digits: Boolean, symbols: Boolean): SaveResult =
        webAccountInteractor.generatePassword(length, upper, lower, digits, symbols)

    override suspend fun getPasswordScore(password: String): PasswordScoreResult = webAccountInteractor.getPasswordScore(password)

    /**
     * Forwards name to removeWebAccount, so the result is a RemoveResult, not a provider.
     */
    override suspend fun getProviderByName(name: String): RemoveResult = webAccountInteractor.removeWebAccount(name)

    override suspend fun importFromProvider(provider: ImportProvider.ProviderCode, fileType: Uri, formatType: ImportProvider.FormatType, fileName: String): ImportResult2 = webAccountInteractor.importWebAccounts(provider, fileType, formatType, fileName)

    /**
     * A null list from the interactor is returned as null and is not replaced with an empty list.
     */
    override suspend fun getWebAccountProfiles(): List<SdkDVSecurityWebAccountAndPasswordProfile>? = webAccountInteractor.getAllWebAccountsList()

    override suspend fun saveWebAccountProfile(accountSettings: WebAccountData): SaveResult2 = webAccountInteractor.addOrUpdateWebAccount(accountSettings)

    override suspend fun getImportProviders(): List<ImportProvider> = webAccountInteractor.getImportProviders()

    override suspend fun getProviderById(id: String): FetchWebAccountResult = webAccountInteractor.fetchWebAccountById(id)

    /**
     * A null label becomes an empty name. The other fields are copied as they are, and password
     * and notes are not carried into the list item.
     */
    override fun toPasswordEntryInfo(webAccountDetail: WebAccountData): AccountListItem {
        return AccountListItem(
            accountId = webAccountDetail.documentId,
            accountWebsiteName = webAccountDetail.label ?: "",
            accountWebsiteUrl = webAccountDetail.url,
            accountUsername = webAccountDetail.userName,
            isFavorite = webAccountDetail.favorite,
        )
    }

    /**
     * Arguments are positional, so their order must match the WebAccountData constructor. A
     * profile with a null URL, username or id throws NullPointerException here. A null password
     * becomes an empty string, while label, notes, monitoring id, favourite flag and service pass
     * through unchanged.
     */
    override fun toPasswordEntry(webAccountDetail: SdkDVSecurityWebAccountAndPasswordProfile): WebAccountData {
        return WebAccountData(
            webAccountDetail.mLabel,
            webAccountDetail.mUrl!!,
            webAccountDetail.mUsername!!,
            webAccountDetail.mId!!,
            webAccountDetail.mPassword ?: "",
            webAccountDetail.mNotes,
            webAccountDetail.mMonitoringGuid,
            webAccountDetail.mFavorite,
            webAccountDetail.mSdkAlteFenSecuritySocialMediaService
        )
    }
}
