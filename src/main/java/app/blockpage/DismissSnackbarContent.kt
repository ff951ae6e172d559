/*
 * Compose content that shows the dismiss snackbar's host view while the overlay is dismissed and
 * not hidden. It renders a HiddenNotice whose action restores the overlay by clearing the
 * dismissed and dialog-pending flags, enabling it, and deleting the stored hide time from
 * preferences.
 */
package app.blockpage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.draggable.HiddenNotice
import app.ralvevex.permission.Visibility
import app.ui2.AppTheme

class DismissSnackbarContent(private val overlay: OverlayWindowController) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        val dismissed by overlay.viewModel.overlayDismissedFlow.collectAsState()
        val visibility by overlay.viewModel.overlayVisibilityFlow.collectAsState()
        // 0 is View.VISIBLE and 8 is View.GONE; this is recomputed whenever either collected flow
        // changes.
        overlay.dismissSnackbarView.visibility = if (dismissed && visibility != Visibility.HIDDEN) 0 else 8
        AppTheme {
            HiddenNotice {
                overlay.viewModel.overlayDismissed.value = false
                overlay.viewModel.dialogPending.value = false
                overlay.viewModel.isEnabled.value = true
                overlay.viewModel.preferences.edit().remove("BUTTON_HIDE_TIME_KEY").apply()
            }

        }
    }
}
