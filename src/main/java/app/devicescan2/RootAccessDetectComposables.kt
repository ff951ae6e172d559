/*
 * Holds reusable Compose content lambdas for the root-access detection detail screen: a list item
 * with a top gap above a preview, a fix-now button label, a two-step instruction card and an
 * open-settings label. Each is a receiver-typed composable lambda, so it can only be invoked
 * inside the matching LazyItemScope, RowScope or ColumnScope. The test tags give UI tests a stable
 * handle on each text.
 */
package app.devicescan2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.devicescan.RootAccessDetectDetailScreenPreview
import app.ui2.Dimens
import theme.highlightColor

object RootAccessDetectComposables {

    /**
     * The Dimens.Dp28 spacer separates the preview from whatever sits above it in the lazy list.
     */
    val ITEM_CONTENT: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(Dimens.Dp28))
        RootAccessDetectDetailScreenPreview()
    }

    /**
     * Colored with the theme's background color in bodySmall style; the tag lets tests locate the
     * fix-now text.
     */
    val BUTTON_CONTENT: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.fix_now),
            modifier = Modifier.testTag("RootAccessDetectDetailScreen_button_text"),
            color = MaterialTheme.colorScheme.background,
            style = MaterialTheme.typography.bodySmall
        )
    }

    /**
     * Two rows, each a fixed-size rounded indicator holding its number followed by the step
     * message, with 24 dp spacers above, between and below and a 24 dp horizontal inset.
     */
    val BASE_CARD_CONTENT: @Composable ColumnScope.() -> Unit = {
        Spacer(modifier = Modifier.height(Dimens.Dp24))

        // Step 1: numbered indicator followed by its message
        Row(
            modifier = Modifier.padding(horizontal = Dimens.Dp24),
            horizontalArrangement = Arrangement.spacedBy(Dimens.Dp18, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // clip comes before background so the highlight fill follows the rounded corners; the
            // border reuses the same shape in the surface color.
            Box(
                modifier = Modifier
                    .size(Dimens.StepIndicatorSize)
                    .clip(RoundedCornerShape(Dimens.StepIndicatorCornerRadius))
                    .background(MaterialTheme.highlightColor)
                    .border(
                        Dimens.StepIndicatorBorderWidth,
                        MaterialTheme.colorScheme.surface,
                        RoundedCornerShape(Dimens.StepIndicatorCornerRadius)
                    ),
                contentAlignment = Alignment.Center
            ) {
                // Centered both by the Box's contentAlignment and by align; the step number is a
                // literal rather than a string resource.
                Text(
                    text = "1",
                    color = MaterialTheme.colorScheme.onTertiaryContainer,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .testTag("RootAccessDetectDetailScreen_step_1")
                )
            }

            // Sits 18 dp to the right of the indicator and is vertically centered with it by the
            // row's alignment.
            Text(
                text = stringResource(R.string.root_detect_detail_card_step_first_msg),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.testTag("RootAccessDetectDetailScreen_step_1_msg")
            )
        }

        Spacer(modifier = Modifier.height(Dimens.Dp24))

        // Step 2: same layout, indicator filled with the border color
        Row(
            modifier = Modifier.padding(horizontal = Dimens.Dp24),
            horizontalArrangement = Arrangement.spacedBy(Dimens.Dp18, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Fill and border share the surface color, so no outline shows and only step one's
            // highlighted indicator stands out.
            Box(
                modifier = Modifier
                    .size(Dimens.StepIndicatorSize)
                    .clip(RoundedCornerShape(Dimens.StepIndicatorCornerRadius))
                    .background(MaterialTheme.colorScheme.surface)
                    .border(
                        Dimens.StepIndicatorBorderWidth,
                        MaterialTheme.colorScheme.surface,
                        RoundedCornerShape(Dimens.StepIndicatorCornerRadius)
                    ),
                contentAlignment = Alignment.Center
            ) {
                // Keeps step one's onTertiaryContainer text color, although the fill here is the
                // surface color.
                Text(
                    text = "2",
                    color = MaterialTheme.colorScheme.onTertiaryContainer,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .testTag("RootAccessDetectDetailScreen_step_2")
                )
            }

            // Tags follow the same step_N and step_N_msg pattern as step one.
            Text(
                text = stringResource(R.string.root_detect_detail_card_step_second_msg),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.testTag("RootAccessDetectDetailScreen_step_2_msg")
            )
        }

        Spacer(modifier = Modifier.height(Dimens.Dp24))
    }

    /**
     * No color or style is set, so the text uses the content color and text style provided by its
     * enclosing scope.
     */
    val OPEN_SETTINGS_CONTENT: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.open_settings),
            modifier = Modifier.testTag("RootAccessDetectDetailScreenfix_bottom_sheet_button_first_text")
        )
    }
}
