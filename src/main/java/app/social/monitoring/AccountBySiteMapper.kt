/*
 * Maps each requested account platform to a monitoring state, using a resource of accounts plus a
 * list of alerts, and updates the manager's pendingState flag along the way. Loading sets the flag
 * to true, while Error and success set it to false. Loading and Error give a null state for every
 * key. On success, stateFor builds each state from the first matching account, that platform's
 * alerts, and a deep-link flag read from the manager's preferences.
 */
package app.social.monitoring

import app.account4.Resource
import app.account4.SocialMediaMonitoringAccount as AccountEntry
import app.account4.SocialMediaMonitoringAlert as AlertEntry
import app.account4.SocialPlatform as AccountPlatform
import app.calbetra.SocialMediaMonitoringState
import app.calbetra.SocialPlatform
import app.calbetra.toAlert
import app.calbetra.toStatus
import com.telteno.sdk.alravio.adapter.internal.SocialMediaDeepLinkResponse
import com.google.android.gms.internal.measurement.q4_2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal class AccountBySiteMapper(
    private val manager: SocialMediaMonitoringManagerImpl,
) {
    fun map(
        keys: List<AccountPlatform>,
        value: Resource<String, List<AccountEntry>>,
        value3: List<AlertEntry>,
    ): Map<app.calbetra.SocialPlatform, SocialMediaMonitoringState?> {
        val string: Map<app.calbetra.SocialPlatform, SocialMediaMonitoringState?>

        // Keys that convert to the same platform collapse to one entry, because associate keeps
        // the last pair.
        if (value is Resource.Loading) {
            manager.pendingState.value = true
            string = keys
                .associate { toStatus(it) to null as SocialMediaMonitoringState? }
        } else if (value is Resource.Error) {
            manager.pendingState.value = false
            string = keys
                .associate { toStatus(it) to null as SocialMediaMonitoringState? }
        } else {
            // Any value that is neither Loading nor Error is treated as Success; the cast fails
            // for any other Resource type.
            manager.pendingState.value = false
            val it =
                (value as Resource.Success<List<AccountEntry>>).data
            string = keys
                .associate { accountSitePlatform: AccountPlatform ->
                    toStatus(accountSitePlatform) to this.stateFor(
                        accountSitePlatform,
                        it,
                        value3
                    )
                }
        }

        return string
    }

    private fun stateFor(
        site: AccountPlatform,
        accounts: List<AccountEntry>,
        alerts: List<AlertEntry>,
    ): SocialMediaMonitoringState? {
        // Only the first account whose platform equals the site is used; with no match the
        // platform maps to null, as when loading.
        return accounts
            .firstOrNull { monitoringAccount: AccountEntry -> monitoringAccount.platform == site }
            ?.let {
                val suspiciousAccount = it
                // Deep-link data is stored as JSON keyed by the lowercase platform name.
                val string: String = site.toString().lowercase()
                // A missing preference returns the "" default, which yields an empty map, so no
                // deep-link entry is found.
                val string2: String? =
                    manager
                        .preferences
                        .getString(string, "")
                val value: HashMap<String, SocialMediaDeepLinkResponse> =
                    if (string2.isNullOrEmpty()) {
                        HashMap()
                    } else {
                        Gson().fromJson(string2,
                            object : TypeToken<HashMap<String, SocialMediaDeepLinkResponse>>() {}.type)
                    }
                // The same lowercase name is both the preference key and the key inside the stored
                // JSON map.
                val oauthResponse: SocialMediaDeepLinkResponse? = value[string]
                // True only for an exact, case-sensitive "true"; "TRUE", a missing entry or a null
                // authResponse all give false.
                val imagesStatus: Boolean =
                    oauthResponse?.authResponse.equals("true", ignoreCase = false)
                SocialMediaMonitoringState(
                    q4_2.m(suspiciousAccount),
                    alerts
                        .filter { it.source == site }
                        .map { shsdk: AlertEntry -> toAlert(shsdk) },
                    suspiciousAccount.authenticated,
                    imagesStatus)
            }
    }
}
