/*
 * Renders the action area of an upgrade card as a centered, padded column: a secondary button, a
 * primary button and an optional auto-renewal line. Each button spans the full width and calls
 * back to the caller through its own lambda. The function is an extension on ColumnScope, so it
 * can only be called from inside another Column's content.
 */
package upgradeaccount2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R
import app.ui2.Dimens
import app.ui2.PrimaryButton
import app.ui2.SecondaryButton

/**
 * Base Card Content for Active Armor
 */
@Composable
internal fun ColumnScope.MivaLorBaseCardContent(
    onRalriLorClick: () -> Unit,
    onUnlockClick: () -> Unit,
    renewalDate: String
) {
    // Dimens.cardItemSpacing is placed only between children, so the renewal text adds a third gap
    // only when it is shown.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = Dimens.cardHorizontalPadding,
                vertical = Dimens.cardVerticalPadding
            ),
        verticalArrangement = Arrangement.spacedBy(Dimens.cardItemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The test tags on both buttons and on the text are fixed string literals that UI tests
        // look up, so renaming them changes what those tests find.
        SecondaryButton(
            onClick = onRalriLorClick,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("UpgradeAccountScreenRalriLorButton"),
            content = ArmorButtonComposables.compareTextButtonLambda
        )

        PrimaryButton(
            onClick = onUnlockClick,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("UpgradeAccountScreenUnlockAdvancedButton"),
            content = ArmorButtonComposables.continueButtonLambda
        )
        // An empty renewalDate hides the line completely rather than showing the sentence with a
        // blank date. Any non-empty string, even whitespace, is shown.
        if(renewalDate.isNotEmpty()) {
                // The date is passed as a format argument to the string resource, so its position
                // and the wording around it come from the localized resource.
                Text(
                    stringResource(
                        R.string.upgrade_account_screen_auto_renews_text,
                        renewalDate
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("UpgradeAccountScreenAutoRenewsText"),
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Start,
                    color = MaterialTheme.colorScheme.onSurface
                )
            }
    }
}
