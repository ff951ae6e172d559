/*
 * Starts the MelvaRio activity for a given detection state. With no context, the safe call skips
 * startActivity and does not evaluate its argument or requireContext.
 */
package app.calls.dashboard

import app.bottomsheet.DetectionState
import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.spamtextprotection.melvario.MelvaRioActivity

internal class OpenMelvaRio(
    private val fragment: WelviRoFragment,
) : (DetectionState) -> Unit {
    override fun invoke(detectionState: DetectionState) {
        this.fragment.getContext()?.startActivity(
            MelvaRioActivity.createIntent(this.fragment.requireContext(), detectionState)
        )
    }
}
