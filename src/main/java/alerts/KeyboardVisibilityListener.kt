package alerts

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.MutableState

class KeyboardVisibilityListener(
    private val view: View,
    private val keyboardState: MutableState<DrawerState>,
) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Runs on every global layout pass.
     */
    override fun onGlobalLayout() {
        val r = Rect()
        view.getWindowVisibleDisplayFrame(r)
        val screenHeight = view.rootView.height
        // Height below the visible frame; e.g. root 2000, frame bottom 1200 gives 800, above the
        // 300 threshold.
        val keypadHeight = screenHeight - r.bottom
        // The keyboard counts as open when it covers more than 15% of the root view.
        keyboardState.value = if (keypadHeight > screenHeight * 0.15) {
            DrawerState.Opened
        } else {
            DrawerState.Closed
        }
    }
}
