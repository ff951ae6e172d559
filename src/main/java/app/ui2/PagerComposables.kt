/*
 * Composables that fade pager text and tint the scaffold's colors as the pager scrolls.
 * PagerPageText picks a string resource from the pager state and fades it by the current page
 * offset. PagerScaffold builds three tint states with rememberPageTint, copies them into the
 * theme's color scheme and wraps a Scaffold in that scheme. rememberPageTint keeps one derived
 * color state per set of inputs, so a tint is rebuilt only when its colors, flag or pager change.
 */
package app.ui2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

object PagerComposables {

    @Composable
    fun PagerPageText(pagerState: PagerState, textId: (PagerState) -> Int, testTag: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified, fontWeight: FontWeight? = null, textAlign: TextAlign? = null, maxLines: Int = 1, sampleText: String? = "9.99", textStyle: TextStyle = LocalTextStyle.current) {
        // The resource id is recomputed from the pager state on every composition. The local name
        // shadows the lambda parameter, so the lambda is unreachable below this line.
        val textId = textId(pagerState)
        // A null sampleText becomes an empty format argument, so the resource is still formatted
        // with one argument.
        val localText = stringResource(textId, sampleText ?: "")
        // Alpha drops by twice the pager's offset value
        val adjustedModifier = modifier.alpha(1.0f - Math.abs(pagerState.currentPageOffsetFraction) * 2).testTag(testTag)
        // currentPageOffsetFraction stays within -0.5 to 0.5, so the alpha above runs from 1 down
        // to 0. For example, an offset of 0.25 gives alpha 0.5, and an offset of ±0.5 gives alpha
        // 0.
        Text(text = localText, modifier = adjustedModifier, color = color, fontWeight = fontWeight, textAlign = textAlign, minLines = maxLines, style = textStyle)
    }

    @Composable
    fun PagerScaffold(pagerState: PagerState, areNumbersReal: Boolean, modifier: Modifier = Modifier, content: @Composable (PaddingValues) -> Unit) {
        // Each tint takes an even and an odd color plus the same flag and pager. The three tints
        // differ only in the colors they are given.
        val containerColorAlternating = rememberPageTint(MaterialTheme.colorScheme.primary, MaterialTheme.colorScheme.surface, areNumbersReal, pagerState)
        val primaryColorAlternating = rememberPageTint(MaterialTheme.colorScheme.background, MaterialTheme.colorScheme.onTertiaryContainer, areNumbersReal, pagerState)
        val textColorAlternating = rememberPageTint(MaterialTheme.colorScheme.background, MaterialTheme.colorScheme.onSurfaceVariant, areNumbersReal, pagerState)

        // Only four slots are replaced, and onBackground and onSurface share one tint. Reading
        // .value here subscribes this composition, so it recomposes when a tint changes.
        val colorScheme = MaterialTheme.colorScheme.copy(
            background = containerColorAlternating.value,
            onBackground = primaryColorAlternating.value,
            onSurface = primaryColorAlternating.value,
            onSurfaceVariant = textColorAlternating.value
        )
        MaterialTheme(colorScheme = colorScheme) {
            // This read happens inside the new theme, so the container color is the background
            // tint set above.
            Scaffold(modifier = modifier, containerColor = MaterialTheme.colorScheme.background, content = content)
        }
    }

    @Composable
    fun rememberPageTint(pageTintColorEven: Color, pageTintColorOdd: Color, areNumbersReal: Boolean, pagerState: PagerState): State<Color> {
        // The keys make sure that a change to any input throws away the old derived state instead
        // of keeping stale colors.
        return remember(pageTintColorEven, pageTintColorOdd, areNumbersReal, pagerState) {
            // derivedStateOf notifies readers only when the computed color actually differs from
            // the previous one.
            derivedStateOf(PagerAlternatingColor(areNumbersReal, pagerState, pageTintColorEven, pageTintColorOdd))
        }
    }
}
