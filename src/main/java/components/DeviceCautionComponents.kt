/*
 * Compose pieces for device-caution screens: a numbered list of fix steps, a bottom sheet asking
 * whether to keep or dismiss an alert, and a surface for previews. The list and the sheet each
 * take a screen name and build all their test tags from it, so the same component keeps distinct
 * tags on different screens. Spacing and padding come from Dimens.
 */
package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.ui2.Dimens
import app.ui2.MivaLorModalBottomSheet
import app.ui2.PrimaryButton
import app.ui2.SecondaryButton
import com.att.mobilesecurity.R

/**
 * The steps of a fix, numbered from 1 in the order given; each row is tagged with the parent
 * screen's name and its number.
 */
@Composable
fun DacItemList(dacItem: List<AnnotatedString>, parentScreenName: String) {
    Column(verticalArrangement = Arrangement.spacedBy(Dimens.sheetTextSpacing)) {
        // index starts at 0, and adding 1 gives both the shown number and the tag suffix. The
        // third step shows "3." and is tagged "<screen>_dac_item_3".
        dacItem.forEachIndexed { index, text ->
            Row(modifier = Modifier.testTag("${parentScreenName}_dac_item_${index + 1}")) {
                // The number is a separate Text in the Row, so wrapped step text stays in its own
                // column beside the number.
                Text(text = "${index + 1}.  ", style = MaterialTheme.typography.bodyLarge)
                Text(text = text, style = MaterialTheme.typography.bodyLarge)
            }
        }
    }
}

/**
 * Asks whether to dismiss an alert: "Keep alert" calls ksButtonClick, "Dismiss alert" calls
 * dsButtonClick, closing the sheet calls onClose with false.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DismissAlertBottomSheet(
    sheetState: SheetState,
    onClose: (Boolean) -> Unit,
    ksButtonClick: () -> Unit,
    dsButtonClick: () -> Unit,
    fromScreen: String,
) {
    // The sheet's dismiss request is reported as onClose(false). Neither button calls onClose, so
    // closing the sheet after a choice is left to the handlers passed in.
    MivaLorModalBottomSheet(
        onDismissRequest = { onClose(false) },
        testTag = "${fromScreen}_dismiss_alert_sheet",
        sheetState = sheetState,
    ) {
        Column(modifier = Modifier.padding(horizontal = Dimens.sheetHorizontalPadding)) {
            Text(text = stringResource(R.string.dismiss_alert_prompt_title), style = MaterialTheme.typography.titleLarge)
            Spacer(modifier = Modifier.height(Dimens.sheetTextSpacing))
            PrimaryButton(
                onClick = ksButtonClick,
                modifier = Modifier.fillMaxWidth().testTag("${fromScreen}_keep_alert"),
            ) { Text(text = stringResource(R.string.keep_alert)) }
            SecondaryButton(
                onClick = dsButtonClick,
                modifier = Modifier.fillMaxWidth().testTag("${fromScreen}_dismiss_alert"),
            ) { Text(text = stringResource(R.string.dismiss_alert)) }
            // Keeps the last button clear of the sheet's lower edge.
            Spacer(modifier = Modifier.height(Dimens.buttonBottomPadding))
        }
    }
}

/** A preview's background: the content on the theme's surface. */
@Composable
fun ActiveArmorPreviewSurface(content: @Composable () -> Unit) {
    // MaterialTheme called without arguments uses the library's default colours and typography
    // rather than any custom scheme.
    MaterialTheme { Surface(content = content) }
}
