/*
 * Shows an error bottom sheet with a caution icon, a centred title and description taken from
 * string resource ids, and one positive button. BriroRoErrorBottomSheet places
 * BriroRoErrorBottomSheetContent inside MivaLorModalBottomSheet and owns the sheet state and
 * dismissal. The content composable needs only the two ids and the button callback, so it can be
 * rendered without a sheet. Nothing here hides the sheet when the button is clicked, so the caller
 * must do that in button1Action if needed.
 */
package app.safebrowsing

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import app.ui2.MivaLorModalBottomSheet
import app.ui2.Dimens
import app.ui2.Sentiment
import app.ui2.StyledButton
import app.ui2.bottomSheetHorizontalPadding as bottomSheetContentPadding
import com.att.mobilesecurity.R
import strings.getString

object ArmorSetupSheets {
    /**
     * The lint suppression covers the missing Modifier parameter: the sheet always gets a bare
     * Modifier. By default sheetState allows a partially expanded stop.
     */
    @Suppress("ModifierMissing")
    @Composable
    fun BriroRoErrorBottomSheet(
        title: Int,
        description: Int,
        sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false),
        onUserDismissRequest: (Boolean) -> Unit = {},
        button1Action: () -> Unit,
    ) {
        // Dismissal always reports false, so onUserDismissRequest never receives true from this
        // sheet.
        MivaLorModalBottomSheet(
            sheetState = sheetState,
            onDismissAction = { onUserDismissRequest(false) },
            contentDescription = "BriroRoErrorBottomSheet",
            modifier = Modifier,
        ) {
            // Only the ids and the button action are passed down; sheetState and the dismiss
            // callback stay with the wrapper.
            BriroRoErrorBottomSheetContent(
                title,
                description,
                button1Action = button1Action,
            )
        }
    }

    @Composable
    fun BriroRoErrorBottomSheetContent(
        title: Int,
        description: Int,
        button1Action: () -> Unit,
    ) {
        // Padding comes before background, so the 21 dp bottom padding is outside the painted
        // background area.
        Column(
            modifier = Modifier
                .padding(bottom = Dimens.Dp21)
                .background(MaterialTheme.colorScheme.background, RectangleShape),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The four spacers set the vertical layout: 36 dp above the icon, 55 dp before the
            // title, 24 dp before the description and 40 dp before the button.
            Spacer(modifier = Modifier.height(Dimens.Dp36))
            // An empty contentDescription gives accessibility services no label for the icon.
            Image(
                painter = painterResource(R.drawable.ic_caution_triangle),
                contentDescription = "",
                modifier = Modifier
                    .height(Dimens.Dp42)
                    .width(Dimens.IconWidth)
                    .testTag("BriroRoErrorBottomSheetIcon"),
            )
            Spacer(modifier = Modifier.height(Dimens.Dp55))
            Text(
                text = getString(title),
                modifier = Modifier
                    .bottomSheetContentPadding()
                    .testTag("BriroRoErrorBottomSheetTitle"),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h(),
            )
            Spacer(modifier = Modifier.height(Dimens.Dp24))
            // The description uses the surfaceVariant colour to set it apart from the title.
            Text(
                text = getString(description),
                modifier = Modifier
                    .bottomSheetContentPadding()
                    .testTag("BriroRoErrorBottomSheetDescription"),
                color = MaterialTheme.colorScheme.surfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge,
            )
            Spacer(modifier = Modifier.height(Dimens.Dp40))
            // The button fills the width first and then takes the sheet's content padding inside
            // that width.
            StyledButton(
                onClick = button1Action,
                modifier = Modifier
                    .fillMaxWidth(1.0f)
                    .bottomSheetContentPadding()
                    .height(Dimens.ButtonHeight)
                    .testTag("BriroRoErrorBottomSheetButtonFirst"),
                sentiment = Sentiment.POSITIVE,
            ) {
                // The label is the same string whatever title and description are passed in.
                Text(text = getString(R.string.vpn_setup_plan_sheet_button_first))
            }
        }
    }
}
