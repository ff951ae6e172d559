/*
 * Places the rating badge inside the draggable container. The badge gets the site, loading,
 * expansion, animation, visibility, density and rating values. Draggable gets the ComposeView,
 * layout params, view model, window manager and density.
 */
package app.draggable

import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.Dp
import app.ralvevex.permission.ShoppingRating
import app.ralvevex.permission.SiteStatus
import app.blockpage.ChromeOverlayUIManagerViewModel

// Main overlay composable that puts everything together
@Composable
fun showOverlay(
    siteStatus: SiteStatus?,
    isLoading: Boolean?,
    composeView: ComposeView,
    params: WindowManager.LayoutParams,
    windowManager: WindowManager,
    isVisible: Boolean?,
    viewModel: ChromeOverlayUIManagerViewModel,
    isExpanded: Boolean?,
    isAnimating: Boolean?,
    density: Dp?,
    ratingValue: ShoppingRating
) {
    // The badge is passed as a content lambda, so Draggable decides where and when it is composed.
    Draggable({
        RatingBadge(
            siteStatus,
            isLoading,
            isExpanded,
            isAnimating,
            isVisible,
            density,
            ratingValue
        )
    }, composeView, params, viewModel, windowManager, density)
}
