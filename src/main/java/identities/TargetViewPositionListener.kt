package identities

import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.compose.ui.geometry.Rect

/**
 * Stores the bounds of the target view, in window coordinates, in the dashboard state
 */
class TargetViewPositionListener(
    private val targetView: ViewGroup,
    private val position: IntArray,
    private val fragment: IdentitiesFragment
) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * This runs on every global layout pass, so the stored bounds follow the view as it moves or
     * resizes. `position` is reused as the output buffer.
     */
    override fun onGlobalLayout() {
        targetView.getLocationInWindow(position)
        val dashboardViewModel = fragment.dashboardViewModel
        val left = position[0].toFloat()
        // For example, a view at (40, 300) of size 200×120 gives Rect(40, 300, 240, 420).
        val bounds = Rect(
            left,
            position[1].toFloat(),
            targetView.width + left,
            position[1].toFloat() + targetView.height
        )
        // Atomically replace the bounds, keeping the rest of the state
        do {
            // The state is re-read inside the loop. If another update lands first, compareAndSet
            // fails and the copy is rebuilt from the newer value.
            val state = dashboardViewModel.uiState
            val current = state.value
        } while (!state.compareAndSet(current, current.copy(identityCardBounds = bounds)))
    }
}
