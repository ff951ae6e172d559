/*
 * Asks the view model's app navigator to open the received string as an external application
 * destination, passing false as the second argument.
 */
package evlavan

import app.calbetra.SocialPlatform
import app.navigation2.Destination

public class EventLogHandler(
    private val platformType: SocialPlatform,
    private val viewModel: SocialMediaThreatViewModel
) : (String) -> Unit {
    override fun invoke(it: String) {
        this.viewModel.getAppNavigator().navigate(Destination.ExternalApplication(it), false)
    }
}
