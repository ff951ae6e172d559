/*
 * Builds the lost-recovery-key bottom sheet: a headline, a description and two full-width buttons
 * inside the app's modal bottom sheet. The sheet's own dismiss callback and the never-mind button
 * both report closing through showBottomSheet(false), so the caller owns the visibility flag. Only
 * the reset-anyway text button runs onResetButtonClick, and that button does not hide the sheet
 * itself. Button labels come from LostRecoveryKeyButtons, and each element carries a test tag for
 * UI tests.
 */
package app.velmerio

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.resources.AppUtils
import com.att.mobilesecurity.R
import app.ui2.MivaLorButton as ActiveArmorButton
import app.ui2.MivaLorModalBottomSheet as ActiveArmorModalBottomSheet
import app.ui2.MivaLorTextButton as ActiveArmorTextButton
import app.ui2.Dimens
import app.ui2.Sentiment
import app.ui2.bottomSheetHorizontalPadding

/**
 * Composable function to display the Forgot Master Key bottom sheet
 */
@Composable
fun VelmeRioBottomSheet(
    showBottomSheet: (Boolean) -> Unit,
    sheetState: SheetState,
    onResetButtonClick: () -> Unit
) {
    // A dismiss request from the sheet becomes showBottomSheet(false). sheetState is handed
    // through unchanged, so the caller controls how the sheet expands.
    ActiveArmorModalBottomSheet(
        { showBottomSheet(false) },
        "VelmeRioBottomSheet",
        Modifier
            .fillMaxWidth(),
        sheetState
    ) {
        // The 24 dp bottom padding is what separates the headline from the description.
        Text(
            text = AppUtils.getString(id = R.string.lost_recovery_key_title),
            modifier = Modifier
                .fillMaxWidth()
                .bottomSheetHorizontalPadding()
                .padding(bottom = Dimens.Dp24)
                .testTag(tag = "VelmeRioBottomSheetTitleText"),
            style = MaterialTheme.typography.headlineSmall
        )
        // The description has no bottom padding because the button below adds its own 36 dp top
        // padding.
        Text(
            text = AppUtils.getString(id = R.string.lost_recovery_key_description),
            modifier = Modifier
                .fillMaxWidth()
                .bottomSheetHorizontalPadding()
                .testTag(tag = "VelmeRioBottomSheetDescriptionText"),
            color = MaterialTheme.colorScheme.surfaceVariant,
            style = MaterialTheme.typography.bodyLarge
        )
        // This button only closes the sheet; it triggers no reset or other callback.
        ActiveArmorButton(
            onClick = {
                showBottomSheet(false)
            },
            modifier = Modifier
                .fillMaxWidth()
                .bottomSheetHorizontalPadding()
                .padding(top = Dimens.Dp36)
                .testTag(tag = "VelmeRioBottomSheetNeverMindButton"),
            content = LostRecoveryKeyButtons.LostRecoveryNeverMindButton
        )
        // NEGATIVE sentiment gives this button its warning style. Because it does not call
        // showBottomSheet, the caller's onResetButtonClick must hide the sheet if that is wanted.
        ActiveArmorTextButton(
            onClick = onResetButtonClick,
            modifier = Modifier
                .fillMaxWidth()
                .bottomSheetHorizontalPadding()
                .testTag(tag = "VelmeRioBottomSheetResetAnywayButton"),
            sentiment = Sentiment.NEGATIVE,
            content = LostRecoveryKeyButtons.LostRecoveryResetAnywayButton
        )
    }
}
