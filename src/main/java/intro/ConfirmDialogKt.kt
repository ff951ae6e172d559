/*
 * Shows a full-screen modal bottom sheet over a cropped background image. The positive button
 * calls positiveAction, and a dismiss request or a system back press calls dismissAction.
 * Visibility and sheet state are remembered across recompositions and handed to ModalSheetContent,
 * which drives the sheet itself.
 */
package intro

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.att.mobilesecurity.R
import components.AppSurface

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConfirmDialog(
    positiveAction: () -> Unit,
    dismissAction: () -> Unit,
    testTag: String,
) {
    // Back presses go to dismissAction instead of the default back behaviour while this composable
    // is in the composition.
    BackHandler { dismissAction() }

    // The value starts as true and survives recomposition. ModalSheetContent receives the state
    // object itself, so it can both read and change it.
    val isVisible = remember { mutableStateOf(true) }
    // Skipping the partially expanded state means the sheet is either fully expanded or hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    AppSurface(
        Modifier
            .fillMaxSize()
            .paint(
                painterResource(R.drawable.active_armor_app_background_three),
                contentScale = ContentScale.Crop
            )
    ) {
        ModalSheetContent(
            sheetTag = testTag,
            sheetState = sheetState,
            isVisible = isVisible,
            onDismissRequest = dismissAction,
            onSendLogClick = positiveAction,
        )
    }
}
