/*
 * Layout callback that converts the reported LayoutCoordinates with k_2.b and saves the result as
 * spamCardBounds in the activity-scoped CategoryDashboardViewModel's tab selection state.
 */
package app.calls.dashboard

import androidx.compose.ui.layout.LayoutCoordinates
import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardViewModel
import kotlinx.coroutines.flow.update
import y1.k_2

internal class BoundsUpdater(private val fragment: WelviRoFragment) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(p1: LayoutCoordinates) {
        val viewModel = fragment.getActivityViewModelProvider().value as CategoryDashboardViewModel
        val bounds = k_2.b(p1)
        // update replaces the state with a copy, so every other field of the tab selection state
        // is kept.
        viewModel.tabSelectionFlow.update {
            it.copy(spamCardBounds = bounds)
        }
    }
}
