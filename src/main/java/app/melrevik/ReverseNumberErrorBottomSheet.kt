/*
 * Shows a modal sheet reporting a lookup error, with a fixed title, a message that embeds the
 * given error code, and an OK button. Dismissing the sheet and tapping OK both call
 * closeBottomSheet. The sheet never hides itself, so the caller must clear whatever flag made it
 * appear.
 */
package app.melrevik

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import app.ui2.MivaLorModalBottomSheet
import app.ui2.Dimens
import app.ui2.StyledButton
import app.ui2.bottomSheetHorizontalPadding

import com.att.mobilesecurity.R

/**
 * errorCode is shown to the user as given, so an empty string leaves a blank slot in the message.
 */
@Composable
fun ReverseNumberErrorBottomSheet(
    sheetState: SheetState,
    errorCode: String,
    closeBottomSheet: () -> Unit
) {
    // The test tag and the nested test tags below are the handles UI tests use to find this sheet
    // and its parts.
    MivaLorModalBottomSheet({ closeBottomSheet() }, "ReverseNumberErrorBottomSheet", sheetState = sheetState) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(modifier = Modifier.height(Dimens.ErrorSheetTopSpacing))
            Text(
                text = stringResource(id = R.string.calls_error_hiya_api_exception_title),
                modifier = Modifier
                    .fillMaxWidth().bottomSheetHorizontalPadding()
                    .testTag("ReverseNumberErrorTitleBottomSheet"),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.headlineSmall,
                textAlign = TextAlign.Center
            )
            // errorCode fills the format argument of the second message string, so that resource
            // must declare exactly one placeholder.
            Text(
                text = stringResource(
                    id = R.string.calls_error_hiya_api_exception_message_second,
                    errorCode
                ),
                modifier = Modifier
                    .fillMaxWidth().bottomSheetHorizontalPadding()
                    .padding(top = Dimens.Dp14)
                    .testTag("ReverseNumberErrorMessageBottomSheet"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(Dimens.Dp40Alt))
            // Routes through the same callback as a swipe or outside tap, so both ways of closing
            // behave the same.
            StyledButton(
                onClick = { closeBottomSheet() },
                modifier = Modifier
                    .fillMaxWidth().bottomSheetHorizontalPadding().testTag("CloseBottomSheet"),
                content = OK_BUTTON_TEXT,
            )
        }
    }
}
