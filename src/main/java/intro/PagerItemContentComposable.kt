/*
 * Builds the pager's per-page content. Each page index selects an IntroScreen entry, whose content
 * is shown either as centered semibold text or as a full-size image that cross-fades as the pager
 * scrolls. Both kinds carry the test tag made of title plus Content, so tests can find them by
 * title.
 */
package intro

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.util.lerp
import kotlin.math.abs
import ui.common.annotatedStringResource
import app.ui2.withHorizontalPadding

/**
 * The page index must be within IntroScreen.values(); an index past the last entry throws.
 */
fun PagerItemContentComposable(title: String, pagerState: PagerState): @Composable PagerScope.(Int) -> Unit = { page ->
    when (val content = IntroScreen.values()[page].content) {
        is IntroScreen.IntroContent.TextContent -> {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
                Text(
                    annotatedStringResource(content.textResId),
                    modifier = Modifier.fillMaxWidth(1f).align(Alignment.Center)
                        .withHorizontalPadding().testTag(title + "Content"),
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
        is IntroScreen.IntroContent.ImageContent -> {
            // For the current page at offset fraction 0.3, alpha is lerp(1, 0, 0.3) = 0.7, while
            // any other page gets lerp(0, 1, 0.3) = 0.3. A page is fully opaque only at offset 0.
            Image(
                painterResource(content.imageResId),
                contentDescription = null,
                modifier = Modifier.fillMaxSize().testTag(title + "Content"),
                // Fades the image out as the pager scrolls away from its page and in as it arrives
                alpha = lerp(
                    if (pagerState.currentPage == page) 1f else 0f,
                    if (pagerState.currentPage == page) 0f else 1f,
                    abs(pagerState.currentPageOffsetFraction)
                )
            )
        }
        else -> {
        }
    }
}
