/*
 * Holds two composable lambdas of static content for the contact list screen. mivaLorButtonContent
 * is a row-scoped label that shows the disabled block-contact action text in a fixed grey.
 * mivaLorBaseCardContent is column-scoped: it shows the empty-contacts message centered at full
 * width with vertical padding, followed by a spacer whose height is also Dimens.Dp94. The message
 * carries the test tag ContactListScreenEmptyContactsList.
 */
package contactlist

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.e2_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign

import app.animation.StyleHelpers
import app.animation.TypographyHelpers
import app.resources.AppUtils
import app.ui2.Dimens

import spacing.Spacers

import com.att.mobilesecurity.R

object MivaLorComposables {
    /**
     * Because it is a RowScope extension, it can only be passed where row content is expected. Its
     * text comes from AppUtils.getString2, and its style comes from StyleHelpers.
     */
    internal val mivaLorButtonContent: @Composable RowScope.() -> Unit =
        {
            Text(
                text = AppUtils.getString2(R.string.block_contact_action_disabled),
                color = Color(0xFF788488),
                style = StyleHelpers.getTextStyle(MaterialTheme)
            )
        }

    /**
     * Base Active Armor content
     */
    internal val mivaLorBaseCardContent: @Composable ColumnScope.() -> Unit =
        {
            // Returns the empty-list message text
            val message = e2_2.c(Modifier, Dimens.Dp94, currentComposer, R.string.contact_list_empty, currentComposer)

            Text(
                text = message,
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .testTag("ContactListScreenEmptyContactsList")
                    .padding(vertical = Dimens.Dp48),
                color = MaterialTheme.colorScheme.s(),
                textAlign = TextAlign.Center,
                style = TypographyHelpers.getTextStyle(MaterialTheme)
            )

            Spacers.Spacer(Modifier.height(Dimens.Dp94))
        }
}
