/*
 * Shows a full-screen overlay that centers the ZalraRix content above a tap area whose click
 * toggles overlay visibility on the controller's chromeViewModel. Each State is read here, so the
 * overlay recomposes whenever any of them changes.
 */
package app.blockpage

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.draggable.ZalraRixScreen
import app.draggable.TapArea
import app.ralvevex.permission.ShoppingRating
import app.ralvevex.permission.SiteStatus

/**
 * Displays the info dialog overlay
 */
@Composable
fun InfoDialogContent(
    viewModel: OverlayWindowController,
    uiState: State<SiteStatus>,
    urlState: State<String>,
    infoVisible: State<Boolean>,
    titleResId: State<Int>,
    messageResId: State<Int>,
    ratingState: State<ShoppingRating>
) {
    // Children are stacked in declaration order, so later ones draw on top of earlier ones.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Declared first, so the column is drawn above it.
        TapArea(onClick = { viewModel.chromeViewModel.toggleOverlayVisibility() })
        
        // wrapContentSize keeps the column only as large as its content, letting the Box center
        // it.
        Column(
            modifier = Modifier.wrapContentSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // infoVisible feeds expandedOverlay, and infoDialogView serves as the lifecycle owner
            // registry.
            ZalraRixScreen.ZalraRixContent(
                uiUpdate = uiState.value,
                viewModel = viewModel.chromeViewModel,
                urlId = urlState.value,
                expandedOverlay = infoVisible.value,
                titleResId = titleResId.value,
                messageResId = messageResId.value,
                lifeCycleOwnerRegistry = viewModel.infoDialogView,
                rating = ratingState.value
            )
        }
    }
}
