/*
 * Builds the list of weak-password accounts and groups of accounts that share a password, and
 * records which alerts are hidden as boolean flags in SharedPreferences. awaitScanResult reads
 * every profile from the repository and passes it through mapAccountItem, which looks up the
 * stored password and scores its strength. Weak items are kept unless their "weak.group." flag is
 * set. The remaining items are grouped by password MD5 hash, skipping any hash whose
 * "duplicate.group." flag is set. The callback methods write or read these same flags, and
 * scanWithScope and rescanWithScope hand off to the duplicate and weak checks.
 */
package app.ixderix

import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import com.peltara.shaded.slf4j.LoggerFactory
import hashing.HashUtils
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPasswordScore
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityWebAccountAndPasswordProfile
import evrato.adapter.webaccount.AccountListItem
import evrato.adapter.webaccount.FetchWebAccountResult
import evrato.adapter.webaccount.PasswordScoreResult
import identity.data.ImportRepository

class WeakDuplicatePasswordUseCaseImpl(
    private val webAccountManager: ImportRepository,
    private val preferences: SharedPreferences,
) : BrideDexCallbacks {
    companion object {
        private val log = LoggerFactory.getLogger(BrideDexCallbacks::class.java.name)
    }

    /**
     * Writing false brings the group back: isScanned then reports false for this id, so
     * awaitScanResult groups its accounts again.
     */
    override fun onScanStarted(alertId: String) {
        log.info("Undo duplicate alert id = $alertId")
        preferences.edit().putBoolean("duplicate.group." + alertId, false).apply()
    }

    /**
     * An id that was never written reads as false. awaitScanResult passes the password hash here,
     * which is also the groupID it hands out.
     */
    override fun isScanned(alertId: String): Boolean {
        return preferences.getBoolean("duplicate.group." + alertId, false)
    }

    /**
     * Keyed by account id; once onScanFinished has set it to true, that account is left out of the
     * weak list.
     */
    override fun isThreat(itemId: String): Boolean {
        return preferences.getBoolean("weak.group." + itemId, false)
    }

    override fun onScanFinished(alertId: String) {
        log.info("Remove weak password alert id = $alertId")
        preferences.edit().putBoolean("weak.group." + alertId, true).apply()
    }

    /**
     * Setting true for a groupID, which is a password hash, makes awaitScanResult skip every
     * account with that hash.
     */
    override fun onScanFailed(groupID: String) {
        log.info("Remove duplicate alert id = $groupID")
        preferences.edit().putBoolean("duplicate.group." + groupID, true).apply()
    }

    override suspend fun scanWithScope(
        password: String,
    ): Any? {
        return isDuplicatePassword(password)
    }

    override suspend fun rescanWithScope(
        password: String,
    ): Any? {
        return isWeakPassword(password)
    }

    override suspend fun awaitScanResult(): IxdeRixListState {
        val weakPasswordList = mutableListOf<AccountListItem>()
        webAccountManager.getWebAccountProfiles()?.let { profiles ->
            // Accounts grouped by the MD5 hash of their password
            val duplicatePasswordHashMap = hashMapOf<String, ArrayList<AccountListItem>>()
            profiles.forEach { account ->
                mapAccountItem(account)?.let { data ->
                    val profileItem = data.accountListItem
                    // Weakness is scored before this check, so an account whose weak flag is set
                    // is still mapped and can still join a duplicate group.
                    if (
                        profileItem.isWeakPassword && !isThreat(profileItem.accountId)
                    ) {
                        weakPasswordList.add(profileItem)
                    }
                    val password = data.password
                    val passwordHash = HashUtils.hash(password, HashUtils.HashAlgorithm.MD5)
                    val profileItems = duplicatePasswordHashMap[passwordHash]
                    // Accounts whose hash is flagged join no group, so the map never gets that
                    // key.
                    if (!isScanned(passwordHash)) {
                        // The first account with a hash creates and stores the list, and later
                        // accounts append to it.
                        val duplicateItems = if (profileItems.isNullOrEmpty()) {
                            ArrayList<AccountListItem>().also {
                                duplicatePasswordHashMap[passwordHash] = it
                            }
                        } else profileItems
                        duplicateItems.add(profileItem)
                    }
                }
            }
            // Example: three accounts, two of which share a password. The map holds lists of two
            // and one, and only the group of two is returned.
            return IxdeRixListState(weakPasswordList, duplicatePasswordHashMap.mapNotNull {
                val items = it.value
                if (items.size > 1) {
                    DuplicatePasswordItemData(
                        groupID = it.key,
                        children = items,
                        isExpanded = false,
                    )
                } else {
                    null
                }
            })
        }
        // Reached only when the repository returns no profile list; both lists are then empty.
        return IxdeRixListState(weakPasswordList, arrayListOf())
    }

    @VisibleForTesting
    suspend fun mapProfileDetails(
        password: String,
        accountListItem: AccountListItem,
    ): AccountListItem {
        // Sets the flag on the item passed in and returns that same instance.
        accountListItem.isWeakPassword = isWeakPassword(password)
        return accountListItem
    }

    @VisibleForTesting
    suspend fun mapAccountItem(account: SdkDVSecurityWebAccountAndPasswordProfile): IxdeRixItemData? {
        // The display item comes from the profile, but the password comes from a separate provider
        // lookup. A failed lookup or a null or empty password gives null, which keeps the account
        // out of both lists.
        val item = webAccountManager.toPasswordEntryInfo(
            webAccountManager.toPasswordEntry(account),
        )
        val accountId = account.mId
        val providerResult = webAccountManager.getProviderById(accountId)
        if (providerResult is FetchWebAccountResult.Success) {
            val webAccountAndPassword = providerResult.result?.webAccountAndPasswordProfile

            val passwordString = webAccountAndPassword?.mPassword
            if (passwordString?.isNotEmpty() == true) {
                return IxdeRixItemData(
                    password = passwordString,
                    accountListItem = mapProfileDetails(
                        passwordString,
                        item,
                    ),
                )
            }
        }
        return null
    }

    @VisibleForTesting
    suspend fun isDuplicatePassword(password: String): Boolean {
        // Counts accounts whose stored password equals the argument and returns true at the second
        // match. Because of short-circuiting, num grows only when both earlier conditions hold, so
        // a flagged hash always gives false.
        var num = 0
        return webAccountManager.getWebAccountProfiles()?.let { accounts ->
            accounts.forEach {
                val data = mapAccountItem(it)
                val passwordHash = HashUtils.hash(password, HashUtils.HashAlgorithm.MD5)
                if (data?.password == password && !isScanned(passwordHash) &&
                    ++num > 1
                ) {
                    return true
                }
            }
            false
        } ?: run {
            false
        }
    }

    @VisibleForTesting
    suspend fun isWeakPassword(password: String): Boolean {
        // NONE, POOR and WEAK count as weak. Any other score, or a result that is not Success,
        // counts as not weak.
        return when (val scoreResult = webAccountManager.getPasswordScore(password)) {
            is PasswordScoreResult.Success -> when (scoreResult.passwordScore) {
                SdkDVSecurityPasswordScore.NONE,
                SdkDVSecurityPasswordScore.POOR,
                SdkDVSecurityPasswordScore.WEAK,
                -> true
                else -> false
            }
            else -> false
        }
    }
}
