/*
 * Holds a lazy-list item composable that renders the call log footer.
 */
package app.calllog4

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object ItemContents {
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        CallLogFooter()
    }
}
