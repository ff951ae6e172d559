/*
 * Renders one card row: a rounded status image tile, a title with a pluralized blocked-count
 * subtitle, and a trailing arrow icon. The only input is a State<Int>. Its value is read during
 * composition, so the subtitle recomposes whenever the count changes. The middle column takes
 * whatever width the fixed-size tile, spacers and icon leave, which keeps the arrow at the row's
 * end. Every child has a test tag so UI tests can find it by name.
 */
package ralrivio.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R
import app.ui2.ColorPalette
import app.ui2.Dimens
import app.ui2.cardHorizontalPadding
import theme.titleTextStyle

/**
 * Compose layout for the call routing block list entry with status indicator, title, blocked count subtitle, and navigation affordance.
 */
@Composable
internal fun RalriVioCardContent(blockedCount: State<Int>) {
    // Padding is applied after fillMaxWidth, so the row still spans the full width while its
    // content is inset horizontally and vertically.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .cardHorizontalPadding()
                .padding(vertical = Dimens.cardContentSpacing),
        horizontalArrangement = Arrangement.b,
        verticalAlignment = Alignment.l,
    ) {
        // The clip comes before the background, so the fill is rounded even though the background
        // uses RectangleShape. The border is drawn afterwards with the same rounded shape, so its
        // outline matches the clipped corners.
        Box(
            modifier =
                Modifier
                    .size(Dimens.statusImageContainerSize)
                    .clip(RoundedCornerShape(Dimens.statusImageCornerRadius))
                    .background(ColorPalette.Color17, RectangleShape)
                    .border(
                        Dimens.borderWidth,
                        ColorPalette.Color17,
                        RoundedCornerShape(Dimens.statusImageCornerRadius),
                    )
                    .testTag("RalriVioBlockListImageStatusContainer"),
            contentAlignment = Alignment.b,
        ) {
            // A null contentDescription leaves the icon out of accessibility output; the title
            // text beside it carries the meaning.
            Image(
                painter = painterResource(R.drawable.active_armor_blocked_call_icon),
                contentDescription = null,
                modifier =
                    Modifier
                        .size(Dimens.statusIconSize)
                        .align(Alignment.f)
                        .testTag("RalriVioCardBlockListImageStatus"),
            )
        }
        Spacer(modifier = Modifier.width(Dimens.statusImageSpacing))
        // Because weight(1f, fill = true) is the only weight in the row, this column receives all
        // remaining width after the measured siblings. A long title therefore wraps inside it
        // instead of pushing the arrow off screen.
        Column(
            modifier =
                Modifier
                    .weight(1f, fill = true)
                    .padding(top = Dimens.textTopPadding, bottom = Dimens.textBottomPadding),
            verticalArrangement = Arrangement.d,
            horizontalAlignment = Alignment.n,
        ) {
            // fillMaxWidth lets the title use the column's full weighted width.
            Text(
                text =
                    stringResource(
                        R.string.call_feature_call_routing_block_list_title,
                    ),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .testTag("RalriVioCardBlockListTextTitleField"),
                style = MaterialTheme.titleTextStyle,
            )
            Spacer(modifier = Modifier.height(Dimens.textSpacing))
            // The first blockedCount.value picks the plural form under the locale's rules, and the
            // second fills the format placeholder. For example, a count of 1 picks the singular
            // form in English and shows 1, while 0 or 5 pick the plural form there.
            Text(
                text =
                    pluralStringResource(
                        R.plurals.call_feature_call_routing_block_list_subtitle,
                        blockedCount.value,
                        blockedCount.value,
                    ),
                modifier =
                    Modifier
                        .testTag("RalriVioCardBlockListTextSubTitleField"),
                color = MaterialTheme.colorScheme.surfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The gap before the arrow reuses the row's vertical padding size.
        Spacer(modifier = Modifier.width(Dimens.cardContentSpacing))
        // The arrow is decorative, so it has no content description.
        Icon(
            imageVector = Icons.Filled.KeyboardArrowRight,
            contentDescription = null,
            modifier =
                Modifier.testTag(
                    "RalriVioCardBlockListImageNavigator",
                ),
        )
    }
}
