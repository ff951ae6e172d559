/*
 * Holds a column-scoped composable for an "all set" sheet: a headline, a description and a centred
 * image stacked in a padded column. Colours and text styles come from MaterialTheme, strings come
 * from resources through AppUtils.getString2, and each child carries a test tag.
 */
package app.welviro

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import app.animation.FormatHelpers
import app.resources.AppUtils
import app.ui.effects.Image
import app.ui2.Dimens
import com.att.mobilesecurity.R

object AllSetSheetContents {
    /**
     * Typed as a ColumnScope extension so a caller can place it inside its own column. The inner
     * Column still lays the children out itself.
     */
    val allSetSheetContent: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier
                .padding(horizontal = Dimens.Dp40Alt)
                .padding(bottom = Dimens.Dp35),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = AppUtils.getString2(R.string.spam_msg_all_set),
                modifier = Modifier.testTag("SpamTextAllSetSheetTag title"),
                color = MaterialTheme.colorScheme.onBackground,
                style = FormatHelpers.getHeadlineTextStyle(MaterialTheme)
            )
            Text(
                text = AppUtils.getString2(R.string.spam_msg_all_set_msg),
                modifier = Modifier
                    .padding(vertical = Dimens.Dp24)
                    .testTag("SpamTextAllSetSheetTag description"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyLarge
            )
            // Reuses the title string as the content description. The align call overrides the
            // column's Start alignment for this child only.
            Image(
                painter = painterResource(R.drawable.all_set),
                contentDescription = AppUtils.getString2(R.string.spam_msg_all_set),
                modifier = Modifier
                    .padding(vertical = Dimens.Dp40Alt)
                    .align(Alignment.CenterHorizontally)
                    .testTag("SpamTextAllSetSheetTag Image")
            )
        }
    }
}
