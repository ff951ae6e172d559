/*
 * Shows a modal bottom sheet offering to make the given email the default profile email. It shows
 * a title, a description, the email and two stacked full-width buttons. Each button's callback is
 * wrapped in HideSheetAction or HideSheetConfirmAction, together with a remembered coroutine
 * scope, the sheet state and showBottomSheet. Dismissing the sheet any other way only calls
 * showBottomSheet(false) and runs neither onNoThanksClick nor onSetAsDefaultClick.
 */
package app.passwords

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.animation.FormatHelpers
import app.resources.AppUtils
import app.ui2.MivaLorModalBottomSheet
import app.ui2.Dimens
import app.ui2.Sentiment
import app.ui2.StyledButton
import com.att.mobilesecurity.R

@Composable
fun SetAsDefaultEmailSheet(
    modifier: Modifier,
    showBottomSheet: (Boolean) -> Unit,
    sheetState: SheetState,
    email: String,
    onNoThanksClick: () -> Unit,
    onSetAsDefaultClick: () -> Unit,
) {
    // The scope is remembered for this composition and cancelled when the sheet leaves it; both
    // button wrappers receive the same scope.
    val scope = rememberCoroutineScope()
    // The caller's modifier gets the test tag "container", the same string given as
    // containerTestTag.
    MivaLorModalBottomSheet(
        onDismissRequest = {showBottomSheet(false) },
        containerTestTag = "container",
        modifier = modifier.testTag("container"),
        sheetState = sheetState,
    ) {
        Column(
            modifier = Modifier.padding(horizontal = Dimens.ContentSpacing),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(text = AppUtils.getString(R.string.set_as_default_profile_email_title),
                modifier = Modifier.testTag("SetAsDefaultProfileEmailBottomSheetTitle"),
                color = MaterialTheme.colorScheme.onBackground,
                style = FormatHelpers.getHeadlineTextStyle(MaterialTheme))
            // Each element after the title is spaced by top padding rather than by Spacers.
            Text(text = AppUtils.getString(R.string.set_as_default_profile_email_description),
                modifier = Modifier
                    .padding(top = Dimens.Dp24)
                    .testTag("SetAsDefaultProfileEmailBottomSheetDescription"),
                color = MaterialTheme.colorScheme.surfaceVariant,
                style = MaterialTheme.typography.bodyLarge)
            // The email is shown exactly as passed, with no formatting.
            Text(
                text = email,
                modifier = Modifier
                    .padding(top = Dimens.Dp24)
                    .testTag("SetAsDefaultProfileEmailBottomSheetEmail"),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.bodyLarge)
            // The No thanks button uses the neutral tone. The confirm button below keeps the
            // default tone and is spaced by Dimens.Dp8 instead of Dimens.Dp24.
            StyledButton(
                onClick = HideSheetAction(
                    scope = scope,
                    sheetState = sheetState,
                    showBottomSheet = showBottomSheet,
                    action = onNoThanksClick
                ),
                modifier = Modifier
                    .padding(top = Dimens.Dp24)
                    .fillMaxWidth()
                    .align(Alignment.End)
                    .testTag("SetAsDefaultProfileEmailBottomSheetNoThanks"),
                content = noThanksButton,
                tone = Sentiment.NEUTRAL,
            )
            // This is wrapped the same way as the button above, but with HideSheetConfirmAction,
            // so accepting goes through a different wrapper than declining.
            StyledButton(
                onClick = HideSheetConfirmAction(
                    scope = scope,
                    sheetState = sheetState,
                    showBottomSheet = showBottomSheet,
                    action = onSetAsDefaultClick
                ),
                modifier = Modifier
                    .padding(top = Dimens.Dp8)
                    .fillMaxWidth()
                    .align(Alignment.End)
                    .testTag("SetAsDefaultProfileEmailBottomSheetButtonTitle"),
                content = setAsDefaultButton,
            )
        }
    }
}
