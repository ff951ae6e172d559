/*
 * Renders a threat detail header as a Compose column made of an optional error-colored banner
 * above a fixed explanation section. When showClose is true, the banner row shows a status icon, a
 * sentence with the detection time formatted from timestamp, and a close icon that calls
 * onCrossClick when clicked. When showClose is false, only the explanation is drawn. Every element
 * carries a test tag so UI tests can locate it.
 */
package app.alert.armor

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R
import app.ui2.Dimens
import app.util.formatDate
import theme.titleTextStyle

@Composable
fun ThreatDetailTopBarContent(
    timestamp: Long,
    onCrossClick: () -> Unit,
    showClose: Boolean,
) {
    // One plain Modifier is the starting point for every child's chain; chaining returns new
    // modifiers, so the children's settings do not leak into each other.
    val modifier = Modifier
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // With showClose false the whole banner is omitted, including the only close action on
        // this screen.
        if (showClose) {
            val iconSize = Dimens.iconSize
            // The icon size doubles as the banner's top and bottom padding, so the banner's height
            // follows that dimension.
            Row(
                modifier = modifier
                    .background(MaterialTheme.colorScheme.errorContainer, RectangleShape)
                    .padding(start = Dimens.horizontalPadding, top = iconSize, end = Dimens.bannerEndPadding, bottom = iconSize)
                    .fillMaxWidth(1.0f),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // The content description and the test tag are both the literal string
                // ThreatIconTag, not a localized resource.
                Image(
                    painterResource(R.drawable.ic_threat_status_icon), "ThreatIconTag",
                    modifier.size(iconSize).align(Alignment.CenterVertically).testTag("ThreatIconTag"),
                )
                // weight(1f, fill = true) lets the date text take the space left between the icon
                // and the close button. The detection time is formatted as MMM dd, yyyy and
                // inserted into the localized sentence.
                Text(
                    stringResource(R.string.this_potential_harmful_text_was_detected_on, timestamp.formatDate("MMM dd, yyyy")),
                    modifier.padding(start = Dimens.textStartPadding).weight(1.0f, true)
                        .align(Alignment.CenterVertically).testTag("PotentialHarmfulTextTag"),
                    color = MaterialTheme.colorScheme.onErrorContainer,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // Reuses the close handler until the callback changes. A negative x offset moves
                // the close icon left by closeIconOffset.
                val clickHandler = remember(onCrossClick) { ClickCallbackLambda(onCrossClick) }
                // The close icon is sized by closeIconSize, separately from the status icon's
                // iconSize; clicking it runs the remembered handler, which forwards to
                // onCrossClick.
                Image(
                    painterResource(R.drawable.ic_close), stringResource(R.string.close_page),
                    modifier.size(Dimens.closeIconSize).offset(x = -Dimens.closeIconOffset)
                        .clickable(onClick = clickHandler).testTag("CloseIconTag"),
                )
            }
        }
        // The explanation section is drawn regardless of showClose, with equal horizontal padding
        // on both sides and verticalPadding above and below.
        Column(
            modifier = modifier
                .padding(start = Dimens.horizontalPadding, top = Dimens.verticalPadding, end = Dimens.horizontalPadding, bottom = Dimens.verticalPadding)
                .fillMaxWidth(1.0f),
        ) {
            // Title and body are fixed string resources. Only the body gets detailTopPadding,
            // which sets the gap between the two texts.
            Text(
                stringResource(R.string.why_is_this_a_threat), modifier.testTag("WhyIsThisAThreatTag"),
                color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.titleTextStyle,
            )
            Text(
                stringResource(R.string.what_is_a_threat_details),
                modifier.padding(top = Dimens.detailTopPadding).testTag("WhyIsThisAThreatDetailTag"),
                color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
