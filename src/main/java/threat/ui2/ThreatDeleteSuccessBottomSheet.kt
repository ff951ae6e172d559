/*
 * Shows a modal bottom sheet confirming that a flagged app was uninstalled or a file deleted, with
 * state.isApp choosing which. The sheet stacks a title, a message naming state.appName and a
 * checkmark image in a padded column. On first composition it reports one analytics label, and
 * dismissal is passed to the caller's onDismissRequest. Test tags are built from the tag prefix so
 * each part can be found in UI tests.
 */
package threat.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import com.att.mobilesecurity.R
import app.ui2.MivaLorModalBottomSheet as ActiveArmorModalBottomSheet
import app.ui2.Dimens.descriptionTopPadding
import app.ui2.Dimens.sheetBottomPadding
import app.ui2.Dimens.sheetHorizontalPadding
import designsystem.successImageBottomPadding
import designsystem.successImageSize
import designsystem.successImageTopPadding
import resources.ResourceManager
import strings.localizedString
import theme.sheetTitleStyle

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ThreatDeleteSuccessBottomSheet(
    tag: String,
    onDismissRequest: () -> Unit,
    state: ThreatDeleteSuccessBottomSheetState,
    resourceManager: ResourceManager,
    sheetState: SheetState,
    onAnalyticsEvent: (String) -> Unit = { _ -> }
) {
    // Reports once which confirmation the sheet shows.
    LaunchedEffect(Unit) {
        // Keyed on Unit, the effect runs once each time the sheet enters composition, not on
        // recomposition, so a state change while shown sends no second label.
        onAnalyticsEvent(if (state.isApp) "app uninstalled confirmation" else "file deleted confirmation")
    }
    // The container tag is tag plus a fixed suffix, e.g. tag "Scan" yields
    // "ScanThreatRemovedSuccessContainer".
    ActiveArmorModalBottomSheet(
        onDismissRequest = onDismissRequest,
        tag = tag + "ThreatRemovedSuccessContainer",
        sheetState = sheetState
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = sheetHorizontalPadding, end = sheetHorizontalPadding, bottom = sheetBottomPadding)
        ) {
            // The title uses localizedString with no arguments, whereas the message below is
            // formatted through resourceManager with state.appName.
            Text(
                text = localizedString(
                    if (state.isApp) R.string.app_threat_uninstalled_dialog_title
                    else R.string.file_threat_uninstalled_dialog_title
                ),
                modifier = Modifier.testTag(tag + "ThreatRemovedSuccessTitle"),
                style = MaterialTheme.sheetTitleStyle
            )
            // Both branches pass state.appName as the single format argument; only the string
            // resource differs.
            Text(
                text = if (state.isApp) {
                    resourceManager.getString(R.string.app_threat_uninstalled_dialog_msg, state.appName)
                } else {
                    resourceManager.getString(R.string.file_threat_uninstalled_dialog_msg, state.appName)
                },
                modifier = Modifier
                    .padding(top = descriptionTopPadding)
                    .testTag(tag + "ThreatRemovedSuccessDescription"),
                color = MaterialTheme.colorScheme.surfaceVariant,
                style = MaterialTheme.typography.bodyLarge
            )
            // Unlike the other parts, this image's test tag leaves out the tag prefix, so it is
            // the same in every sheet instance.
            Image(
                painter = painterResource(R.drawable.active_armor_blue_checkmark),
                contentDescription = localizedString(R.string.close_page),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = successImageTopPadding, bottom = successImageBottomPadding)
                    .testTag("ThreatRemovedSuccessSuccessImage")
                    .size(successImageSize)
            )
        }
    }
}
