/*
 * Draws a leading card from a NetworkLeadingCard2 value: an icon, then a title and subtitle, in a
 * row placed below a 24dp spacer. When onNavigate is given, clickableIfAction makes the row
 * clickable and a rotated arrow is added at its end. When onNavigate is null, the row has no click
 * handling and no arrow. Test tags are built from the card's trackingName, so each variant gets
 * its own tags.
 */
package app.network.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import app.resources.AppUtils
import app.ui2.Dimens
import com.att.mobilesecurity.R
import androidx.compose.ui.semantics.contentDescription

@Composable
fun NetworkLeadingCard(
    modifier: Modifier = Modifier,
    alert: NetworkLeadingCard2,
    onNavigate: (() -> Unit)? = null
) {
    Column(
        modifier = modifier,
    ) {
        Spacer(modifier = Modifier.height(Dimens.Dp24))
        // A null onNavigate leaves the modifier unchanged, so the row gets no click handling and
        // no ripple.
        Row(
            modifier = Modifier.clickableIfAction(onNavigate),
        ) {
            Image(
                painter = painterResource(alert.icon),
                contentDescription = AppUtils.getString(alert.contentDescription),
                modifier = Modifier.testTag("${alert.trackingName}Icon"),
            )

            // weight(1f) lets the text column take the remaining width, which pushes the optional
            // arrow to the row's end, and Bottom alignment lines the text up with the icon's lower
            // edge.
            Column(
                modifier = Modifier
                    .padding(start = Dimens.Dp6)
                    .align(Alignment.Bottom)
                    .weight(1f),
            ) {
                Text(
                    modifier = Modifier.testTag("${alert.trackingName}Title"),
                    text = alert.title.resolve(),
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    modifier = Modifier.testTag("${alert.trackingName}Subtitle"),
                    text = alert.subtitle.resolve(),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }

            onNavigate?.let {
                // The arrow drawable is rotated 180 degrees to point the opposite way, and its
                // content description is the same tracking-name string used for its test tag, not
                // a string resource.
                Image(
                    painter = painterResource(R.drawable.ic_arrow_black),
                    contentDescription = "${alert.trackingName}NavigateIcon",
                    modifier = Modifier
                        .testTag("${alert.trackingName}NavigateIcon")
                        .align(Alignment.CenterVertically)
                        .rotate(180f),
                )
            }
        }
    }
}

/**
 * Returns a clickable copy of the receiver when onClick is non-null; otherwise it returns the
 * receiver itself.
 */
fun Modifier.clickableIfAction(onClick: (() -> Unit)?): Modifier {
    return onClick?.let { clickable(onClick = onClick) } ?: this
}
