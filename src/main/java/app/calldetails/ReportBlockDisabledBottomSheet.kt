/*
 * Shows a modal bottom sheet with the report/block-disabled message: an icon, a title, a
 * description and a single close button. Dismissing the sheet and pressing the button both call
 * the same closeBottomSheet callback, so the caller decides how the sheet state and its visibility
 * flag are reset. The parts are stacked top to bottom in one Column, separated by fixed spacings
 * from Dimens.
 */
package app.calldetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.animation.SheetStyleHelpers
import app.ui2.MivaLorModalBottomSheet
import app.ui2.Dimens
import app.ui2.StyledButton
import app.ui2.bottomSheetHorizontalPadding as sheetContentPadding
import com.att.mobilesecurity.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showReportBlockDisabledSheet(
    sheetState: SheetState,
    closeBottomSheet: () -> Unit
) {
    MivaLorModalBottomSheet(
        onDismiss = { closeBottomSheet() },
        testTag = "ReportBlockDisabledBottomSheet",
        sheetState = sheetState ,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.d,
            horizontalAlignment = Alignment.o,
        ) {
            Spacer(modifier = Modifier.height(Dimens.sheetTopSpacing))

            // Padding is applied before size, so the icon keeps sheetIconSize and the horizontal
            // padding is added around it.
            Image(
                painter = painterResource(R.drawable.ic_status_setup_needed),
                contentDescription = "ReportBlockDisabledIconBottomSheet",
                modifier = Modifier
                    .sheetContentPadding()
                    .size(Dimens.sheetIconSize)
                    .testTag("ReportBlockDisabledIconBottomSheet"),
            )

            Spacer(modifier = Modifier.height(Dimens.sheetIconSpacing))

            Text(
                text = stringResource(R.string.call_details_report_blocked_disabled_title),
                modifier = Modifier
                    .fillMaxWidth(fraction = 1.0f)
                    .sheetContentPadding()
                    .testTag("ReportBlockDisabledTitleBottomSheet"),
                color = MaterialTheme.colorScheme.onBackground,
                textAlign = TextAlign.e,
                style = SheetStyleHelpers.titleStyle(MaterialTheme),
            )

            // The description takes its gap from top padding rather than a Spacer, so it sits
            // Dimens.sheetTextSpacing below the title.
            Text(
                text = stringResource(R.string.call_details_report_blocked_disabled_description),
                modifier = Modifier
                    .fillMaxWidth(fraction = 1.0f)
                    .sheetContentPadding()
                    .padding(top = Dimens.sheetTextSpacing)
                    .testTag("ReportBlockDisabledDescriptionBottomSheet"),
                color = MaterialTheme.colorScheme.surfaceVariant,
                textAlign = TextAlign.e,
                style = MaterialTheme.typography.bodyLarge,
            )

            Spacer(modifier = Modifier.height(Dimens.sheetButtonSpacing))

            // remember keyed on closeBottomSheet keeps one CloseBottomSheetAction across
            // recompositions. A new one is made only when the callback instance changes, so the
            // button gets the same onClick object each time.
            StyledButton(
                onClick = remember(closeBottomSheet) { CloseBottomSheetAction(closeBottomSheet) },
                modifier = Modifier
                    .fillMaxWidth(fraction = 1.0f)
                    .sheetContentPadding()
                    .testTag("CloseBottomSheet"),
                content = OkButtonContent,
            )
        }
    }
}
