/*
 * Reacts to a completed removal result in the social-media threats view model. It clears that
 * result and starts a follow-up coroutine chosen by the shared session tag. A fresh-account tag
 * leads to a connection check for the pending action. A reauth tag reads a stored response for the
 * site and then either silently removes the monitored account or re-authenticates. Refresh and
 * persist steps run on every call, even when no success result is pending.
 */
package identities

import androidx.lifecycle.viewModelScope
import telteno.activation.ResultState
import com.google.gson.Gson
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.launch
import evlavan.CheckConnectionCoroutine
import evlavan.ReAuthConnectionCoroutine
import evlavan.SilentRemoveSiteCoroutine
import evlavan.SocialMediaThreatsViewModel
import com.telteno.sdk.alravio.adapter.internal.SocialMediaDeepLinkResponse

class SocialMediaLinkHandler(
    val owner: SocialMediaThreatsViewModel,
): () -> Unit {

    override fun invoke() {
        val removedId = owner.pendingRemovalState.value
        if (removedId is ResultState.Success) {
            // Clearing both states first keeps the same result from being handled again on a later
            // call.
            owner.pendingRemovalState.value = null
            owner.selectedThreatState.value = null
            val shouldConnect = SocialMediaThreatsViewModel.sessionTag == "freshSocialMediaAccount"
            val pending = owner.pendingActionState.value
            when {
                shouldConnect -> {
                    owner.viewModelScope.launch(block = CheckConnectionCoroutine(
                        owner,
                        pending
                    ))
                }
                SocialMediaThreatsViewModel.sessionTag == "reauthSociMediaAccount" -> {
                    // Locale.ROOT keeps lowercasing independent of device language, so the
                    // preference key stays stable.
                    val site = pending.toString().lowercase(Locale.ROOT)
                    val gson = Gson()
                    val storedJson = owner.preferences.getString(site, "")
                    // An absent or empty stored value yields an empty map. Malformed JSON makes
                    // Gson throw, and JSON that parses to null fails at the non-null assertion.
                    val accountMap: HashMap<String, SocialMediaDeepLinkResponse> =
                        if (storedJson.isNullOrEmpty()) hashMapOf()
                        else gson.fromJson<HashMap<String, SocialMediaDeepLinkResponse>>(
                            storedJson,
                            object : com.google.gson.reflect.TypeToken<HashMap<String, SocialMediaDeepLinkResponse>>() {}.type
                        )!!
                    val accountsData = accountMap[site]
                    val errorCode = accountsData?.errorCode ?: ""
                    // Only these two codes lead to silent removal; any other code, including the
                    // empty default when no entry exists, re-authenticates.
                    if (errorCode == "DIFFERENT_ACCOUNT" || errorCode == "ACCOUNT_NOT_FOUND") {
                        val monitoringState = owner.threatsState.monitoringStates.value[pending]
                        val siteName = monitoringState?.account
                        // If the pending action has no monitored account, nothing is launched.
                        if (siteName != null) {
                            owner.viewModelScope.launch(block = SilentRemoveSiteCoroutine(
                                owner,
                                siteName
                            ))
                        }
                    } else {
                        owner.viewModelScope.launch(block = ReAuthConnectionCoroutine(
                            owner
                        ))
                    }
                }
            }
        }
        // Runs regardless of whether a removal result was handled above.
        if (owner.uiState.value.socialMediaActive) {
            owner.evlaVanManager.refreshAccounts()
            owner.evlaVanManager.refreshStatus()
        }
        owner.persistSelectedThreats()
    }
}
