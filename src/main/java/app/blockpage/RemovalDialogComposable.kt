/*
 * Compose content that makes the owner's removal dialog view VISIBLE while the view model reports
 * loading and GONE otherwise, then draws an image placeholder.
 */
package app.blockpage

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.draggable.ImagePlaceholder

class RemovalDialogComposable(private val owner: OverlayWindowController) {

    @Composable
    fun Content() {
        val viewModel = owner.viewModel

        // Each new loading value recomposes and sets the view visibility again.
        val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()

        // Update dialog visibility
        owner.removalDialogView.visibility = if (isLoading) {
            View.VISIBLE
        } else {
            View.GONE
        }

        ImagePlaceholder()
    }
}
