/*
 * Hosts the given content as a floating overlay button whose window is moved by changing the
 * shared WindowManager.LayoutParams and pushing them with updateViewLayout. Each composition keeps
 * the window in the upper half of the screen and, while the overlay is shown, pins it to the
 * bottom centre. A tap toggles the overlay. A drag moves the window through the view model.
 * Releasing the drag either hides the button, when it is dropped near the bottom centre, or snaps
 * it to the left or right edge.
 */
package app.draggable

import android.view.Gravity
import android.view.WindowManager
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.blockpage.ChromeOverlayUIManagerViewModel
import kotlinx.coroutines.launch
import app.ui2.Dimens
import util.putLongPreference

@Composable
fun Draggable(
    content: @Composable () -> Unit,
    composeView: ComposeView,
    params: WindowManager.LayoutParams,
    viewModel: ChromeOverlayUIManagerViewModel,
    windowManager: WindowManager,
    offset: Dp? = 0.dp,
) {
    val density = LocalDensity.current
    val configuration =
        LocalConfiguration.current

    // Runs on every recomposition, so the screen size flows are refreshed before they are read
    // below.
    viewModel.updateScreenSize()

    val buttonSize = with(density) {
        Dimens.Dp40Alt.toPx()
    }
    val overlayHeight = with(density) {
        (Dimens.Dp40Alt * 0.75f).toPx()
    }

    val extraOffset = with(density) {
        offset?.toPx()
    }?: 0f

    // The configuration size converted to pixels is only the initial value, used until the flow
    // emits.
    val screenWidthPx =  viewModel.screenWidthFlow.collectAsState(with(density) {
        configuration.screenWidthDp.dp.roundToPx()
    })
    val screenHeightPx =  viewModel.screenHeightFlow.collectAsState(with(density) {
        configuration.screenHeightDp.dp.roundToPx()
    })

    // Keep the window within the upper half of the screen
    if (params.y > screenHeightPx.value / 2) {
        // For example, with a screen height of 2000 px, any y above 1000 is capped at 1000.
        params.y = (screenHeightPx.value / 2)
        windowManager.updateViewLayout(composeView, params)
    }

    // A null offset also passes this check, because null != 0.dp, and then extraOffset falls back
    // to 0. With an offset of 100 px and an overlay height of 30 px, y becomes 70 above the bottom
    // edge.
    if (viewModel.isOverlayVisible() && offset != 0.dp) {
        params.x = 0
        params.y = (extraOffset).toInt() - (overlayHeight).toInt()
        params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        windowManager.updateViewLayout(composeView, params)
    }

    // Both handlers use the key Unit, so they are never restarted. They capture the same params
    // object, and they read the screen size through State, which gives the current value.
    Box(modifier = Modifier.pointerInput(Unit) {
        detectTapGestures(onTap = {
            viewModel.updateScreenSize()
            viewModel.toggleOverlayVisibility()
            if (viewModel.isOverlayVisible()) {
                // The position is saved only when the overlay has just been turned on.
                viewModel.setPopupPosition(params.x, params.y, params.gravity)
            }

            windowManager.updateViewLayout(composeView, params)
        })
    }.pointerInput(Unit) {
        detectDragGestures(onDragStart = {
            viewModel.isAnimating.value = true
        }, onDragEnd = {
            viewModel.isAnimating.value = false
            viewModel.isLoading.value = false
            // Dropped near the bottom centre: hide the button; otherwise snap it to the nearest side
            if (params.y.toFloat() > screenHeightPx.value / 2 - buttonSize * 2 && params.x > screenWidthPx.value / 2 - buttonSize && params.x < screenWidthPx.value / 2 && !viewModel.isOverlayVisible()) {
                // Hiding the button disables it and cancels any previous rulesJob before storing
                // the new snackbar job. It also records the hide time and schedules a visibility
                // task.
                viewModel.isEnabled.value = false
                viewModel.rulesJob?.cancel()
                viewModel.rulesJob =
                    viewModel.viewModelScope.launch {
                        viewModel.hideSnackbar()
                    }
                viewModel.overlayDismissed.value = true
                val buttonHideTime = System.currentTimeMillis()
                putLongPreference(viewModel.preferences, "BUTTON_HIDE_TIME_KEY", buttonHideTime)
                viewModel.taskSchedulerAccessor.get().schedule(viewModel.chromeOverlayVisibilityTaskGenerator.generate())
            } else if (!viewModel.isOverlayVisible()) {
                // If either condition holds, the button snaps left and is marked expanded.
                // Otherwise it snaps right. Setting x to 0 places it flush against the chosen
                // edge.
                if ((params.x.toFloat() < screenWidthPx.value / 2 - buttonSize / 2 && params.gravity == Gravity.LEFT or Gravity.CENTER_VERTICAL) || (params.x > screenWidthPx.value / 2 - buttonSize / 2 && params.gravity == Gravity.RIGHT or Gravity.CENTER_VERTICAL)) {
                    viewModel.isExpanded.value = true
                    params.gravity = (Gravity.LEFT or Gravity.CENTER_VERTICAL)
                    params.x = 0
                } else {
                    viewModel.isExpanded.value = false
                    params.gravity = (Gravity.RIGHT or Gravity.CENTER_VERTICAL)
                    params.x = 0
                }
                viewModel.setPopupPosition(params.x, params.y, params.gravity)
            }
            windowManager.updateViewLayout(composeView, params)
        }) { change, dragAmount ->
            change.consume()
            // Drags are ignored while the overlay is visible. performDrag is launched without
            // waiting, and the layout update follows immediately.
            if (!viewModel.isOverlayVisible()) {
                viewModel.viewModelScope.launch { viewModel.performDrag(params, dragAmount) }
                windowManager.updateViewLayout(composeView, params)
            }
        }
    }) {
        content()
    }
}
