/*
 * Holds the composable pieces of the remove-account screen. These are a warning card and the
 * labels for the keep and remove-anyway buttons. The card is a ColumnScope lambda and the labels
 * are RowScope lambdas, so callers can pass them straight into matching column or row content
 * slots.
 */
package app.removeaccount

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.animation.AppTypography
import app.resources.getString
import app.ui.effects.Image
import app.ui2.Dimens
import com.att.mobilesecurity.R

object RemoveAccountContent {

    /**
     * Test tags let UI tests find the warning text and icon nodes by these names.
     */
    private const val mivaLorWarningTextTestTag = "RemoveAccountScreenWarningText"
    private const val mivaLorWarningIconTestTag = "RemoveAccountScreenWarningIcon"

    /**
     * Shows the caution icon centred above the warning text, separated by the standard spacer,
     * with 24 dp padding around the column.
     */
    val mivaLorCardComposable: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.padding(Dimens.Dp24)
        ) {
            // The icon has a fixed size of 28 dp high by 32 dp wide. Its content description comes
            // from resources so that screen readers announce the warning.
            Image(
                painter = painterResource(R.drawable.ic_caution_triangle),
                contentDescription = getString(R.string.remove_account_screen_warning_content_description),
                modifier = Modifier
                    .height(28.dp)
                    .width(32.dp)
                    .align(Alignment.CenterHorizontally)
                    .testTag(mivaLorWarningIconTestTag)
            )
            Spacer(modifier = Modifier.height(Dimens.Spacer))
            // The text uses the theme's onSurface colour and the app's headline style.
            Text(
                text = getString(R.string.remove_account_screen_removing_will_end_protection),
                modifier = Modifier.testTag(mivaLorWarningTextTestTag),
                color = MaterialTheme.colorScheme.onSurface,
                style = AppTypography.getHeadlineTextStyle(MaterialTheme),
            )
        }
    }
    /**
     * Label for the button that keeps the account.
     */
    val mivaLorButtonComposable: @Composable RowScope.() ->Unit = {
        Text(
            text = getString(R.string.remove_account_screen_keep_button)
        )
    }
    /**
     * Label for the text button that proceeds with removal.
     */
    val mivaLorTextButtonComposable: @Composable RowScope.() ->Unit = {
        Text(
            text = getString(R.string.remove_account_screen_remove_anyway_button)
        )
    }
}
