/*
 * Stores the arguments of a Material 3 top app bar and, when called as a composable, picks the bar
 * type from whether title is null. The modifier, navigation icon, actions, window insets, colours
 * and scroll behaviour pass unchanged to either bar, so the two branches differ only in title
 * handling.
 */
package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The opt-in covers the experimental Material 3 app bar and scroll behaviour APIs used in both
 * branches.
 */
@OptIn(ExperimentalMaterial3Api::class)
class TopAppBarLambda(
    private val title: (@Composable () -> Unit)?,
    private val modifier: Modifier,
    private val navigationIcon: @Composable () -> Unit,
    private val actions: @Composable RowScope.() -> Unit,
    private val windowInsets: WindowInsets,
    private val colors: TopAppBarColors,
    private val scrollBehavior: TopAppBarScrollBehavior?,
    private val changed: Int,
) {
    @Composable
    operator fun invoke() {
        // Without a title an empty one is used; a given title is centered
        if (title == null) {
            // The empty title slot leaves this bar showing only the navigation icon and actions.
            TopAppBar(
                title = {},
                modifier = modifier,
                navigationIcon = navigationIcon,
                actions = actions,
                windowInsets = windowInsets,
                colors = colors,
                scrollBehavior = scrollBehavior,
            )
        } else {
            CenterAlignedTopAppBar(
                title = title,
                modifier = modifier,
                navigationIcon = navigationIcon,
                actions = actions,
                windowInsets = windowInsets,
                colors = colors,
                scrollBehavior = scrollBehavior,
            )
        }
    }
}
