/*
 * Starts linking a social platform by first checking whether an account already exists for it. It
 * then marks the platform as pending, both directly and in the UI state, and collects either a
 * fresh-link flow or a reauthorization flow into the matching collector. sessionTag lives on the
 * class, so its value is shared by all instances.
 */
package evlavan

import app.calbetra.SocialPlatform
import kotlinx.coroutines.flow.update

suspend fun SocialMediaThreatsViewModel.linkSocialMediaSiteCoroutine(platformType: SocialPlatform) {
    val existingAccount = evlaVanManager.fetchDevice(platformType)
    pendingActionState.value = platformType
    uiState.update { state ->
        state.copy(
            evlaVanToLink = platformType
        )
    }
    // A null lookup means a fresh link, and otherwise the found account is reauthorized. collect
    // suspends until the chosen flow completes.
    if (existingAccount == null) {
        SocialMediaThreatsViewModel.sessionTag = "freshSocialMediaAccount"
        evlaVanManager.observeQuery(platformType)
            .collect(LinkSiteCollector(this))
    } else {
        SocialMediaThreatsViewModel.sessionTag = "reauthSociMediaAccount"
        evlaVanManager.observeResult(existingAccount)
            .collect(ReauthSiteCollector(this))
    }
}
