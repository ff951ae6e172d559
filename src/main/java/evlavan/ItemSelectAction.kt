/*
 * Calls the dismiss callback with false, then passes a keep-alerts confirmation event built from
 * the platform, category and identifier to the selection callback.
 */
package evlavan

import app.calbetra.SocialPlatform

public class ItemSelectAction(
    private val onDismiss: (Boolean) -> Unit,
    private val onItemSelected: (AlertEvent) -> Unit,
    private val platformType: SocialPlatform,
    private val source: ThreatCategory,
    private val identifier: String
) : Function0<Unit> {
    override fun invoke() {
        this.onDismiss(false)
        this.onItemSelected(AlertEvent.KeepAlertsConfirmationClickEvent(this.platformType, this.source, this.identifier))
    }
}
