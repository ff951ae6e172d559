/*
 * Builds a modal bottom sheet that walks the user through turning on password autofill.
 * EnablePasswordAutoFillSheet turns three step strings into AnnotatedString values with
 * htmlStringResource and passes them, with the settings callback, to AutoFillSheetContent inside
 * MivaLorModalBottomSheet. AutoFillSheetContent stacks a title, a message, the step list, a
 * full-width button that runs onOpenSettingClick, and a centered footer, in that order from top to
 * bottom.
 */
package app.passwords

import androidx.activity.l_2
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import app.resources.AppUtils
import app.ui2.MivaLorModalBottomSheet
import app.ui2.Dimens
import app.ui2.StepsList
import app.ui2.StyledButton
import app.ui2.bottomSheetHorizontalPadding
import app.ui2.htmlStringResource
import com.att.mobilesecurity.R

/**
 * Dismissal goes straight to onDismissRequest, so the caller owns whether the sheet is shown.
 * Passing a state lets the caller drive the sheet's expansion; otherwise a state is remembered
 * here.
 */
@Composable
fun EnablePasswordAutoFillSheet(
    onDismissRequest: () -> Unit,
    onOpenSettingClick: () -> Unit,
    state: SheetState = rememberModalBottomSheetState(),
) {
    // The steps are resolved at this level, so AutoFillSheetContent can be given any list by a
    // preview or test; its own default is an empty list.
    val steps = listOf(
        htmlStringResource(R.string.auto_fill_enable_description_step_1),
        htmlStringResource(R.string.auto_fill_enable_description_step_2),
        htmlStringResource(R.string.auto_fill_enable_description_step_3)
    )
    MivaLorModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = state,
        containerTestTag = "EnablePasswordAutoFillBottomSheet",
    ) {
        AutoFillSheetContent(onOpenSettingClick, steps)
    }
}

/**
 * The title, message, button and footer each carry a test tag that starts with
 * EnablePasswordAutoFillBottomSheet, for UI tests.
 */
@Composable
fun AutoFillSheetContent(
    onOpenSettingClick: () -> Unit,
    steps: List<AnnotatedString> = emptyList(),
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .bottomSheetHorizontalPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = AppUtils.getString(R.string.auto_fill_enable_btm_sht_title),
            modifier = Modifier.testTag("EnablePasswordAutoFillBottomSheetTitle"),
            style = l_2.e(MaterialTheme, currentComposer)
        )
        Spacer(modifier = Modifier.height(Dimens.Dp24))
        Text(
            text = AppUtils.getString(R.string.auto_fill_enable_btm_sht_msg),
            modifier = Modifier.testTag("EnablePasswordAutoFillBottomSheetMessage"),
            color = MaterialTheme.colorScheme.surfaceVariant,
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(modifier = Modifier.height(Dimens.Dp24))
        // The string passed here is the same one used as the sheet's container test tag.
        StepsList(
            steps,
            "EnablePasswordAutoFillBottomSheet"
        )
        Spacer(modifier = Modifier.height(Dimens.ContentSpacing))
        // The button fills the width at the fixed height Dimens.ButtonHeight, and its label comes
        // from armorButtonContent.
        StyledButton(
            onClick = onOpenSettingClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(Dimens.ButtonHeight)
                .testTag("EnablePasswordAutoFillBottomSheetOpenDeviceButton"),
            content = armorButtonContent,
        )
        Spacer(modifier = Modifier.height(Dimens.Dp21))
        // Only the footer sets centered text alignment; the title and message keep the default
        // alignment inside the centered column.
        Text(
            text = AppUtils.getString(R.string.auto_fill_enable_btm_sht_footer_msg),
            modifier = Modifier.testTag("EnablePasswordAutoFillBottomSheetFooterMessage"),
            color = MaterialTheme.colorScheme.surfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
        // This last spacer keeps the footer clear of the sheet's bottom edge.
        Spacer(modifier = Modifier.height(Dimens.Dp45))
    }
}
