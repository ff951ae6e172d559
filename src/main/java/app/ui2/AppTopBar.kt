/*
 * Passes every parameter, in a reordered sequence, to TopAppBarLambda with a trailing 0, then
 * calls the value it returns, so the whole bar comes from that one call.
 */
package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The screens' top bar: a given [title] is centred, without one the bar shows only its icons.
 */
@Composable
fun AppTopBar(
    modifier: Modifier = Modifier,
    title: (@Composable () -> Unit)? = null,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
    colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors(),
    scrollBehavior: TopAppBarScrollBehavior? = null,
) {
    // The trailing () calls the value TopAppBarLambda returns. That call is this function's only
    // work; no argument is read or changed on the way.
    TopAppBarLambda(title, modifier, navigationIcon, actions, windowInsets, colors, scrollBehavior, 0)()
}
