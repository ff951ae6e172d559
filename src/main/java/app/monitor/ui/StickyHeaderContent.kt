/*
 * Renders a full-width category title as a sticky list header with a themed rectangular background
 * and vertical padding.
 */
package app.monitor.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import app.ui2.Dimens.Dp24

/**
 * Composable content for sticky header in LazyColumn
 *
 * @param title The header title text to display
 */
class StickyHeaderContent(
    private val title: String
) {
    /**
     * Declared as a LazyItemScope extension so it can be called inside a lazy list's header slot.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        // The background is applied before the padding, so the colour also fills the Dp24 vertical
        // padding.
        val modifier = Modifier
            .fillMaxWidth()
            .background(
                color = MaterialTheme.colorScheme.k,
                shape = RectangleShape
            )
            .padding(vertical = Dp24)
        CategoryTitle(
            title = title,
            modifier = modifier
        )
    }
}
