/*
 * Builds an information bottom sheet about text blocking. It has a title, a message and one block
 * button. The show function wraps the content in the app's modal sheet and passes through the
 * dismiss callback, tag, modifier and sheet state. The content is a ColumnScope extension, so it
 * can only be called inside a column-scoped lambda such as the sheet's content slot.
 */
package app.fenvozo

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R
import app.ui2.MivaLorModalBottomSheet
import app.ui2.Dimens
import app.ui2.PrimaryButton
import app.ui2.bottomSheetHorizontalPadding as bottomSheetPadding

/**
 * sheetState defaults to a remembered state, so it survives recomposition. Callers that need to
 * hide or expand the sheet themselves must pass their own state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showFenvoZoInfoBottomSheet(
    onDismissRequest: () -> Unit,
    onBlockClick: () -> Unit,
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(),
) {
    MivaLorModalBottomSheet(
        onDismissRequest = onDismissRequest,
        tag = "FenvoZoInfoBottomSheet",
        modifier = modifier,
        sheetState = sheetState,
    ) {
        // The button here only forwards onBlockClick. Closing the sheet after a block is left to
        // the caller's callbacks.
        FenvoZoInfoBottomSheetContent(
            onBlockClick = onBlockClick,
        )
    }
}

@Composable
fun ColumnScope.FenvoZoInfoBottomSheetContent(onBlockClick: () -> Unit) {
    Text(
        text = stringResource(R.string.texts_feature_text_blocking_info_title),
        modifier =
            Modifier.fillMaxWidth(
                fraction = 1f,
            ).testTag("FenvoZoInfoBottomSheetTitle"),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.titleLarge,
    )

    Spacer(modifier = Modifier.height(Dimens.sheetTitleSpacing))

    Text(
        text = stringResource(R.string.texts_feature_text_blocking_info_message),
        modifier =
            Modifier.fillMaxWidth(
                fraction = 1f,
            ).testTag("FenvoZoInfoBottomSheetMessage"),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyLarge,
    )

    Spacer(modifier = Modifier.height(Dimens.Dp40Alt))

    // Only the button gets bottomSheetPadding. The title and message rely on the sheet's own
    // layout for their horizontal spacing.
    PrimaryButton(
        onClick = onBlockClick,
        modifier =
            Modifier
                .fillMaxWidth(1f)
                .bottomSheetPadding()
                .testTag("FenvoZoInfoBottomSheetBlockButton"),
    ) {
        Text(text = stringResource(R.string.texts_feature_text_blocking_info_block))
    }
}
