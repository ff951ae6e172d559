package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.Dp

/*
✔ PagerIndicator is a horizontal indicator showing the total number
    of pages with the currently selected page colored differently.
✔ The active dot and inactive dots colors can be customized.
✔ We have provided the default values for active and inactive dots.
✔ modifier, size, spacing and shape can be changed by user.
*/
@Composable
fun PagerIndicator(
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    activeColor: Color = MaterialTheme.colorScheme.primary,
    inactiveColor: Color = activeColor.copy(
        alpha = 0.1f
    ),
    size: DpSize = DpSize(
        width = Dimens.Dp24,
        height = Dimens.Dp2
    ),
    spacing: Dp = Dimens.Dp4Alt,
    shape: Shape = CircleShape,
) {
  // Centered spacedBy keeps the dots grouped in the middle when the row is wider than they are.
  Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.spacedBy(
      space = spacing,
      alignment = Alignment.CenterHorizontally
    ),
    verticalAlignment = Alignment.CenterVertically
) {
  // One box per page; a page count of zero draws an empty row.
  repeat(pagerState.pageCount) { iteration ->
    val color = when (pagerState.currentPage == iteration) {
      // Only the box matching currentPage gets activeColor; with 5 pages on page 2, boxes 0, 1, 3
      // and 4 use inactiveColor.
      true -> activeColor
      false -> inactiveColor
    }
    // All boxes share size and shape, so color alone marks the current page.
    Box(
      modifier = Modifier
        .size(
          size = size
        )
        .background(
          color = color,
          shape = shape
        )
        .clip(
          shape = shape
        )
    )
  }
}
}

/**
 * Centres a page indicator's dots inside the full width its modifier gives it.
 */
fun Modifier.indicatorStyle(): Modifier = this.wrapContentWidth(Alignment.CenterHorizontally)
