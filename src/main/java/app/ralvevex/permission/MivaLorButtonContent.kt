/*
 * Gives the text for a pager's advance button: btn_got_it on the last page and btn_next on every
 * other page.
 */
package app.ralvevex.permission

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import app.animation.TypographyHelpers
import com.att.mobilesecurity.R

class MivaLorButtonContent(
    private val pagerState: PagerState
) {
    @androidx.compose.runtime.Composable
    operator fun invoke(
        scope: androidx.compose.foundation.layout.RowScope
    ) {
        Text(
            text = if (pagerState.currentPage == pagerState.pageCount - 1) {
                TypographyHelpers.resolveString(R.string.btn_got_it)
            } else {
                TypographyHelpers.resolveString(R.string.btn_next)
            }
        )
    }
}
