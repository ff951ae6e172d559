package app.passport

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.Dimens
import app.ui2.MoreIconButton
import app.ui2.UpIconButton

/**
 * Composable function representing the top of the Passport Screen.
 *
 * Shows an up button, followed by a full-width row that ends with a more button
 * when [PassportDetailsState.hasBreach] is set.
 *
 * @param onUpClick Navigate up the stack.
 * @param state PassportDetailsState.
 * @param onActionClick Invoked when the more button is clicked.
 */
@Composable
internal fun PassportScreenContent(
    onUpClick: () -> Unit,
    state: PassportDetailsState,
    onActionClick: () -> Unit,
) {
    // The up button is emitted before the row, outside it, so it is never pushed aside by the
    // row's contents.
    UpIconButton(onUpClick = onUpClick)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(Dimens.Dp48)
    ) {
        // Without a breach the row stays empty but keeps its 48dp height, so the layout below does
        // not shift.
        if (state.hasBreach) {
            // The weighted spacer takes all free width and pushes the more button to the row's
            // end.
            Spacer(modifier = Modifier.weight(1f).fillMaxSize())
            MoreIconButton(onActionClick)
        }
    }
}
