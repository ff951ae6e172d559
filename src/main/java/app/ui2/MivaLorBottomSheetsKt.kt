/*
 * Builds two modal bottom sheets from shared design-system parts. AlertBottomSheet stacks a title,
 * a description and two full-width buttons. It resolves each text from a string resource id with
 * AppUtils.getString and derives every test tag from the caller's tag. EditDeleteBottomSheet
 * offers an edit row and a delete row through perform. In both, dismissing the sheet calls
 * closeBottomSheet(false), while button clicks reach only the supplied actions, so the caller
 * decides whether a click also closes the sheet.
 */
package app.ui2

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
import app.resources.AppUtils
import com.att.mobilesecurity.R

/**
 * The default state keeps the half-expanded stop; supply your own remembered state to expand, hide
 * or observe the sheet from outside.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlertBottomSheet(
    title: Int = R.string.alert_btmsht_title,
    description: Int = R.string.alert_btmsht_des,
    button1Text: Int = R.string.keep_alert,
    button2Text: Int = R.string.dismiss_alert,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false),
    closeBottomSheet: (Boolean) -> Unit,
    button1Action: () -> Unit,
    button2Action: () -> Unit,
    button2Enabled: Boolean = false,
    tag: String
) {
    // Test tags are the caller's tag plus a fixed suffix, so tag "home" yields
    // "home_alert_bottom_sheet" and "home_alert_bottom_sheet_title", which keeps several alert
    // sheets on one screen distinguishable.
    MivaLorModalBottomSheet(
        onDismissRequest = {
            closeBottomSheet(false)
        },
        modifier = Modifier,
        sheetState = sheetState,
        testTag = "${tag}_alert_bottom_sheet"
    ) {
        Text(
            text = AppUtils.getString(title),
            modifier = Modifier.bottomSheetHorizontalPadding().testTag("${tag}_alert_bottom_sheet_title"),
            style = MaterialTheme.typography.titleLarge
        )
        Spacer(modifier = Modifier.height(Dimens.Dp24))
        Text(
            text = AppUtils.getString(description),
            modifier = Modifier.bottomSheetHorizontalPadding().testTag("${tag}_alert_bottom_sheet_description"),
            color = MaterialTheme.colorScheme.surfaceVariant,
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(modifier = Modifier.height(Dimens.FirstButtonSpacing))
        // The first button is styled with the NEUTRAL sentiment; the second falls back to
        // MivaLorButton's default sentiment.
        MivaLorButton(
            onClick = button1Action,
            modifier = Modifier.fillMaxWidth().bottomSheetHorizontalPadding().height(
                Dimens.Dp55
            ).testTag("${tag}_alert_bottom_sheet_button_first"),
            sentiment = Sentiment.NEUTRAL
        ) {
            Text(
                text = AppUtils.getString(button1Text),
                modifier = Modifier.testTag("${tag}_alert_bottom_sheet_button_first_text")
            )
        }
        Spacer(modifier = Modifier.height(Dimens.SecondButtonSpacing))
        // Passes button2Enabled, which defaults to false, so callers must set it for this button
        // to be enabled.
        MivaLorButton(
            onClick = button2Action,
            modifier = Modifier.fillMaxWidth().bottomSheetHorizontalPadding().height(
                Dimens.Dp55
            ).testTag("${tag}_alert_bottom_sheet_button_second"),
            enabled = button2Enabled
        ) {
            Text(
                text = AppUtils.getString(button2Text),
                modifier = Modifier.testTag("${tag}_alert_bottom_sheet_button_second_text")
            )
        }
        Spacer(modifier = Modifier.height(Dimens.Dp36))
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditDeleteBottomSheet(
    closeBottomSheet: (Boolean) -> Unit,
    onEditButtonClick: () -> Unit,
    onDeleteButtonClick: () -> Unit
) {
    // Each row is built by perform from a label resource, an icon resource, a container test tag
    // and its click action.
    MivaLorActionModalBottomSheet(
        testTag = "EditDeleteBottomSheet",
        onDismissRequest = { closeBottomSheet(false) },
        content = {
            perform(
                R.string.edit_account,
                R.drawable.ic_edit_icon,
                "EditDeleteBottomSheetEditButtonContainer",
                onEditButtonClick
            )

            perform(
                R.string.delete_account,
                R.drawable.ic_delete_with_border,
                "EditDeleteBottomSheetDeleteButtonContainer",
                onDeleteButtonClick
            )
        }
    )
}
