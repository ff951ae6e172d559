/*
 * Draws the app list screen by wrapping the permission content lambda in AppTheme, unless
 * recomposition may be skipped.
 */
package app.list

import androidx.compose.runtime.Composer
import app.ui2.AppTheme
import composelambda.ComposableLambdas

internal class ScreenContentLambda(private val fragment: AppListFragment) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skipping the whole group reuses the earlier output when the flags show no change.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        // Apply AppTheme
        AppTheme.ThemedContent(
            ComposableLambdas.composableLambda(composer, -847434372, AppPermissionContentLambda(fragment)),
            composer,
            6
        )
    }
}
