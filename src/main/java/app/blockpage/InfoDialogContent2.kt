/*
 * Compose content for the info dialog window. It reapplies the dialog's layout params, collects
 * the view model's flows as state, switches the host view's visibility from them and passes the
 * rest to InfoDialogContent inside AppTheme. A new value on any collected flow recomposes it, so
 * updateViewLayout runs again.
 */
package app.blockpage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.ralvevex.permission.Visibility
import app.ui2.AppTheme

class InfoDialogContent2(private val overlay: OverlayWindowController) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        // Runs on every recomposition, pushing the current infoDialogParams to the window manager
        // before any state is read.
        overlay.windowManager.updateViewLayout(overlay.infoDialogView, overlay.infoDialogParams)
        val viewModel = overlay.viewModel
        val shoppingState by viewModel.shoppingStateFlow.collectAsState()
        val overlayVisible by viewModel.overlayVisibleFlow.collectAsState()
        val currentUrl by viewModel.currentUrlFlow.collectAsState()
        val overlayVisibility by viewModel.overlayVisibilityFlow.collectAsState()
        val height by viewModel.screenHeightFlow.collectAsState()
        val width by viewModel.screenWidthFlow.collectAsState()
        val shoppingRating by viewModel.shoppingRatingFlow.collectAsState()
        val chromeVisible by viewModel.chromeVisibleFlow.collectAsState()
        val isRemovalVisible by viewModel.isRemovalVisibleFlow.collectAsState()
        // VISIBLE (0) only when all four conditions hold, otherwise GONE (8); e.g. chromeVisible
        // false hides it whatever the others are. These last three states decide visibility only
        // and are not passed to InfoDialogContent.
        overlay.infoDialogView.visibility = if (overlayVisible && overlayVisibility != Visibility.HIDDEN && chromeVisible && !isRemovalVisible) 0 else 8

        AppTheme {
            InfoDialogContent(overlay, shoppingState, currentUrl, overlayVisible, height, width, shoppingRating)
        }
    }
}
