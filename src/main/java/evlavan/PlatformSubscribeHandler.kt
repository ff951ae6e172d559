/*
 * Handles a subscribe request for a social platform. Offline, it only sets the view model's
 * loading flag. Given a non-empty link, it opens that link as an external application. Otherwise
 * it maps the platform to its configured link and passes it through the URL retriever on the view
 * model's scheduler. It then adds that subscription to the composite subscription, with an
 * EventLogHandler as callback.
 */
package evlavan

import app.calbetra.SocialPlatform
import app.dashboard3.ActionDispatcher
import app.bootstrap.ErrorReportSubscriber
import app.navigation2.Destination

public class PlatformSubscribeHandler(
    private val viewModel: SocialMediaThreatViewModel
) : (String?, SocialPlatform) -> Unit {
    override fun invoke(subscriptionLink: String?, platformType: SocialPlatform) {
        // Connectivity is checked first, so even a provided link is not opened while offline.
        if (!this.viewModel.getNetworkConnectivityObserver().b()) {
            this.viewModel.setLoading(true)
        } else if (subscriptionLink != null && subscriptionLink.length > 0) {
            this.viewModel.getAppNavigator().navigate(Destination.ExternalApplication(subscriptionLink), false)
        } else {
            // Any platform value outside these six throws NoWhenBranchMatchedException.
            val platformLink = when (platformType) {
                SocialPlatform.Facebook -> ApplicationConstants.SocialPlatformInfo.facebookLink
                SocialPlatform.Linkedin -> ApplicationConstants.SocialPlatformInfo.linkedinLink
                SocialPlatform.Snapchat -> ApplicationConstants.SocialPlatformInfo.snapchatLink
                SocialPlatform.Tiktok -> ApplicationConstants.SocialPlatformInfo.tiktokLink
                SocialPlatform.Twitter -> ApplicationConstants.SocialPlatformInfo.twitterLink
                SocialPlatform.Youtube -> ApplicationConstants.SocialPlatformInfo.youtubeLink
                else -> throw NoWhenBranchMatchedException()
            }
            this.viewModel.getCompositeSubscription().add(this.viewModel.getUrlRetriever().d(platformLink).p(this.viewModel.getScheduler()).o(ActionDispatcher(10, EventLogHandler(platformType, viewModel)), ErrorReportSubscriber(3)))
        }
    }
}
