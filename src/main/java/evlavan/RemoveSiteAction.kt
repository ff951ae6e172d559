/*
 * Forwards an OpenPostDeeplinkClickEvent for its platform and threat category to onEvent when
 * invoked, and does nothing else.
 */
package evlavan

import app.calbetra.SocialPlatform

class RemoveSiteAction(
    private val onEvent: (AlertEvent) -> Unit,
    private val siteKey: SocialPlatform,
    private val callbacks: ThreatCategory
) : () -> Unit {

    override fun invoke() {
        onEvent(AlertEvent.OpenPostDeeplinkClickEvent(siteKey, callbacks))
    }
}
