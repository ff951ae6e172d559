/*
 * Footer item for the lazy threat list. Content is an extension on LazyItemScope, so it can only
 * be called from inside a lazy list item. When hasFooter is false, it draws a divider and then a
 * centred line of text, padded by Dp24 above and below. When hasFooter is true, it draws nothing
 * at all.
 */
package melvario

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import app.resources.AppUtils
import app.ui2.Dimens
import com.att.mobilesecurity.R
import theme.titleTextStyle

class SpamTextFooterContent(
    private val hasFooter: Boolean,
) {
    @Composable
    fun LazyItemScope.Content() {
        // The check is on the negation, so the divider and text appear only when hasFooter is
        // false.
        if (!hasFooter) {
            HorizontalDivider()
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(
                        vertical = Dimens.Dp24,
                    ),
            ) {
                // The text is read through AppUtils.getString instead of stringResource, and it is
                // tagged for UI tests.
                Text(
                    modifier = Modifier.testTag("FooterTextTagMelvaRioListScreen"),
                    text = AppUtils.getString(R.string.mivalor_protections_over_the_last_30_days),
                    style = MaterialTheme.titleTextStyle,
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}
