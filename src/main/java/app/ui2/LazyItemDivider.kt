/*
 * Draws a full-width strip in the theme background color with only its top corners rounded, placed
 * as a lazy list item.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.backgroundColor

@Composable
fun LazyItemScope.LazyItemDivider(modifier: Modifier) {
    // The height and both top radii use Dimens.Dp12Alt, so each rounded corner spans the strip's
    // full height. The caller's modifier comes first in the chain.
    Box(
        modifier = modifier
            .fillMaxWidth(1f)
            .height(Dimens.Dp12Alt)
            .background(
                color = MaterialTheme.backgroundColor,
                shape = RoundedCornerShape(topStart = Dimens.Dp12Alt, topEnd = Dimens.Dp12Alt),
            ),
    )
}
