/*
 * Renders an overlay window's Compose content from a view model's state flows. On each
 * recomposition it reads the latest values, moves the window through the window manager while the
 * overlay is idle, shows or hides the hosting view, and passes the remaining state to showOverlay.
 */
package app.blockpage

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.ralvevex.permission.Visibility

internal class OverlayContentLambda(
    private val host: OverlayWindowController
) {
    @Composable
    operator fun invoke() {
        val vm = host.viewModel
        // Each collectAsState subscribes to its flow, so a new value from any of them recomposes
        // this function and reruns every step below.
        val shoppingState by vm.shoppingStateFlow.collectAsState()
        val visibility by vm.overlayVisibilityFlow.collectAsState()
        val overlayVisibleValue by vm.overlayVisibleFlow.collectAsState()
        val isExpandedValue by vm.isExpandedFlow.collectAsState()
        val ralveVexEnabled by vm.isEnabledFlow.collectAsState()
        val dialogPending by vm.dialogPendingFlow.collectAsState()
        val actionsEnabled by vm.actionsEnabledFlow.collectAsState()
        val visibleState by vm.chromeVisibleFlow.collectAsState()
        val isRemovalVisibleValue by vm.isRemovalVisibleFlow.collectAsState()
        val shoppingRating by vm.shoppingRatingFlow.collectAsState()
        val isAnimatingValue by vm.isAnimatingFlow.collectAsState()
        val iconVisible by vm.iconVisibleFlow.collectAsState()

        val iconSizeValue by vm.iconSizeFlow.collectAsState()

        val newPos by vm.popupOffsetFlow.collectAsState()
        val newH by vm.overlayHeightFlow.collectAsState()

        // The window is only moved while the overlay is neither shown nor animating.
        if (!overlayVisibleValue && !isAnimatingValue) {
            host.params.x = newPos.first
            host.params.y = newPos.second
            // The value named newH is written to gravity, not to a height.
            host.params.gravity = newH
            // The x, y and gravity edits only reach the screen once updateViewLayout applies the
            // changed params.
            host.windowManager.updateViewLayout(host.composeView, host.params)
        }

        // The view is visible only when all seven conditions hold. If any one fails, for example
        // dialogPending is true, GONE hides it and removes it from layout.
        host.composeView.visibility =
            if (
                visibility != Visibility.HIDDEN &&
                ralveVexEnabled &&
                actionsEnabled &&
                !dialogPending &&
                visibleState &&
                host.overlayEnabled.get() &&
                !isRemovalVisibleValue
            ) View.VISIBLE else View.GONE

        // showDialog receives overlayVisibleValue, the same flag that blocks the window move
        // above.
        showOverlay(
            shoppingState,
            isExpandedValue,
            host.composeView,
            host.params,
            host.windowManager,
            showDialog = overlayVisibleValue,
            vm,
            isAnimatingValue,
            iconVisible,
            iconSizeValue,
            shoppingRating
        )
    }
}
