/*
 * Builds error bottom sheets. Two wrappers open a modal sheet and pass its body to
 * ErrorBottomSheetContent, which stacks a caution icon, a centered title, a description and one
 * full-width positive button. ErrorBottomSheet resolves the title and description from string
 * resource ids and keeps the default button label. ErrorBottomSheetWithTitle takes ready strings
 * and an optional button label. Test tags are built from the caller's tag plus fixed suffixes, so
 * tests can find each part of one sheet.
 */
package app.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.att.mobilesecurity.R

/**
 * Error sheet whose title and description come from string resource ids; the button keeps
 * ErrorBottomSheetContent's default dialog_ok_text label.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ErrorBottomSheet(
    tag: String,
    titleRes: Int,
    descRes: Int,
    sheetState: SheetState = rememberModalBottomSheetState(),
    onDismiss: (Boolean) -> Unit = {},
    button1Action: () -> Unit,
) {
    // Any dismiss request reports false to onDismiss; button1Action runs only from the button.
    MivaLorModalBottomSheet(
        onDismissRequest = { onDismiss(false) },
        testTag = tag + "_error_bottom_sheet",
        modifier = Modifier,
        sheetState = sheetState,
    ) {
        // Both strings are resolved here, so the content receives plain text; an id that is not a
        // string resource fails at this lookup.
        ErrorBottomSheetContent(
            tag = tag,
            sheetTitle = stringResource(titleRes),
            sheetDescription = stringResource(descRes),
            button1Action = button1Action,
        )
    }
}
/**
 * Same sheet for text the caller has already resolved, with an optional button label.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ErrorBottomSheetWithTitle(
    tag: String,
    sheetTitle: String,
    sheetDescription: String,
    sheetState: SheetState = rememberModalBottomSheetState(),
    onDismiss: (Boolean) -> Unit = {},
    button1Text: String = stringResource(R.string.dialog_ok_text),
    button1Action: () -> Unit,
) {
    MivaLorModalBottomSheet(
        onDismissRequest = { onDismiss(false) },
        testTag = tag + "_error_bottom_sheet",
        modifier = Modifier,
        sheetState = sheetState,
    ) {
        ErrorBottomSheetContent(
            tag = tag,
            sheetTitle = sheetTitle,
            sheetDescription = sheetDescription,
            button1Text = button1Text,
            button1Action = button1Action,
        )
    }
}
/**
 * Sheet body, usable on its own. The title, description and button tags are tag plus a fixed
 * suffix, e.g. tag "login" gives "login_error_bottom_sheet_title".
 */
@Composable
fun ErrorBottomSheetContent(
    tag: String,
    sheetTitle: String,
    sheetDescription: String,
    button1Text: String = stringResource(R.string.dialog_ok_text),
    button1Action: () -> Unit,
) {
    // Fills with white in a rectangle, whatever the theme's surface color is.
    Column(
        modifier = Modifier.background(
            color = Color.White,
            shape = RectangleShape,
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(Dimens.sheetTopSpacing))
        Image(
            modifier = Modifier
                .height(Dimens.sheetIconHeight)
                .width(Dimens.sheetIconWidth)
                .testTag("_error_bottom_sheet_icon"),
            painter = painterResource(id = R.drawable.ic_caution_triangle),
            contentDescription = "",
        )
        Spacer(Modifier.height(Dimens.sheetIconBottomSpacing))
        Text(
            modifier = Modifier
                .bottomSheetHorizontalPadding(0.dp)
                .testTag(tag + "_error_bottom_sheet_title"),
            text = sheetTitle,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge,
        )
        Spacer(Modifier.height(Dimens.sheetTitleBottomSpacing))
        // The description uses the theme's onSurface color, drawn over the fixed white background.
        Text(
            modifier = Modifier
                .bottomSheetHorizontalPadding(0.dp)
                .testTag(tag + "_error_bottom_sheet_description"),
            text = sheetDescription,
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(Modifier.height(Dimens.sheetButtonTopSpacing))
        // Single full-width positive button; onClick is button1Action itself, so nothing else runs
        // before it.
        MivaLorButton(
            sentiment = Sentiment.POSITIVE,
            modifier = Modifier
                .fillMaxWidth()
                .bottomSheetHorizontalPadding(0.dp)
                .height(Dimens.buttonHeight)
                .testTag(tag + "_error_bottom_sheet_button_first"),
            onClick = button1Action,
        ) {
            Text(
                modifier = Modifier
                    .testTag(tag + "_error_bottom_sheet_button_first_text"),
                text = button1Text,
            )
        }
    }
}
