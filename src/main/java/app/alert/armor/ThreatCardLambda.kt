/*
 * Holds a detection time, a close callback and a showClose flag, and on invoke renders
 * DismissAlertTopBar with them. The stored flags, ORed with 1 and passed through
 * updateChangedFlags, are used instead of the incoming changed argument.
 */
package app.alert.armor

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ThreatCardLambda(
    private val changedFlags: Int,
    private val detectedTime: Long,
    private val onClose: () -> Unit,
    private val showClose: Boolean
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        DismissAlertTopBar(
            updateChangedFlags(changedFlags or 1),
            detectedTime,
            composer,
            onClose,
            showClose
        )
    }
}
