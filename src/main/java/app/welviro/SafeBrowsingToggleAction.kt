/*
 * Turns safe browsing on or off through the owner's controller each time the switch state changes.
 */
package app.welviro

import app.provider.SafeBrowsingController
import app.safebrowsing2.SafeBrowsingSwitchState
import java.util.Objects

class SafeBrowsingToggleAction(
    private val owner: SpamTextProtectionController
) : (SafeBrowsingSwitchState) -> Unit {

    override fun invoke(p1: SafeBrowsingSwitchState) {
        Objects.toString(p1)
        val isChecked = p1.isChecked
        val msgDataProvider: SafeBrowsingController = owner.msgDataProvider

        // A switch that is checked but not enabled still turns safe browsing off.
        if (isChecked && p1.isEnabled) {
            msgDataProvider.setSafeBrowsingEnabled(true)
            return
        }

        msgDataProvider.setSafeBrowsingEnabled(false)
    }
}
