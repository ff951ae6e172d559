/*
 * Defines the fixed set of events for linking, unlinking and drawer display in social media
 * monitoring. Because the class is sealed, a when over these events can be exhaustive without an
 * else branch.
 */
package evlavan

import app.calbetra.SocialMediaMonitoringAccount
import app.calbetra.SocialMediaMonitoringError
import app.account.AppScreen
import app.calbetra.SocialPlatform

sealed class EvlaVanEvent {

    data class LinkSiteClickEvent(val socialMediaPlatformType: SocialPlatform) : EvlaVanEvent()

    data class UnlinkSiteClickEvent(val socialMediaAccount: SocialMediaMonitoringAccount) :
        EvlaVanEvent()

    /**
     * Carries the screen, the domain error and the message text shown for it, so the three travel
     * together.
     */
    data class LinkSocialMediaSiteErrorDrawerViewEvent(
        val screenName: AppScreen,
        val error: SocialMediaMonitoringError,
        val uiErrorMessage: String
    ) : EvlaVanEvent()

    /**
     * Carries no data, so each of these events is a single shared object.
     */
    data object LinkSocialMediaSiteLoadingDrawerViewEvent : EvlaVanEvent()

    data object RemoveSocialMediaSiteDrawerViewEvent : EvlaVanEvent()
}
