/*
 * Renders AppListScreen with the fragment's view model, resource provider, screen-view reporting
 * and back-press handling.
 */
package app.list

import androidx.compose.runtime.Composable

@Composable
fun AppListContent(fragment: AppListFragment) {
    AppListScreen(
        fragment.viewModel,
        ScreenViewEventRef(fragment.viewModel)::invoke,
        BackPressedHandler(fragment)::invoke,
        fragment.resourceManager,
    )
}
