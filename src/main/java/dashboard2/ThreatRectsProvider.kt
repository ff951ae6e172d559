/*
 * Builds a showcase state whose up button, spam card and identity card bounds are shifted by the
 * activity's initialOffset.
 */
package dashboard2

import androidx.compose.runtime.State
import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity

class ThreatRectsProvider(
    private val activity: CategoryDashboardActivity,
    private val state: State<CategoryDashboardShowcaseState>,
) : Function0<CategoryDashboardShowcaseState> {
    override fun invoke(): CategoryDashboardShowcaseState {
        // The state is read again on each call, so the result follows the latest bounds; for
        // example, an offset of (0, -24) moves a top of 100 to 76.
        val currentShowcaseState = state.value
        return CategoryDashboardShowcaseState(
            currentShowcaseState.upButtonBounds.translate(activity.initialOffset),
            currentShowcaseState.spamCardBounds.translate(activity.initialOffset),
            currentShowcaseState.myIdentityCardBounds.translate(activity.initialOffset)
        )
    }
}
