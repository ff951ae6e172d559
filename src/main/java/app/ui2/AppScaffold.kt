package app.ui2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll

/**
 * The screens' scaffold: the top bar, the bottom bar and the content, which gets the padding that
 * the bars take. Given the top bar's colours, the scaffold paints its container in the bar's
 * colour, so the two read as one surface; given a nested scroll connection (a collapsing top
 * bar's), the content's scrolling drives it.
 */
@Composable
fun AppScaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    containerColor: Color = MaterialTheme.colorScheme.background,
    nestedScrollConnection: NestedScrollConnection? = null,
    content: @Composable (PaddingValues) -> Unit,
) {
    Scaffold(
        modifier = if (nestedScrollConnection != null) modifier.nestedScroll(nestedScrollConnection) else modifier,
        topBar = topBar,
        bottomBar = bottomBar,
        containerColor = containerColor,
        content = content,
    )
}
