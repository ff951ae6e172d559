/*
 * Composable row content showing a single Text whose string comes from AppUtils.getString2 for the
 * resource id given at construction.
 */
package app.masterkey

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils

private class MivaLorButtonContent(
    private val stringResId: Int,
) : @Composable (RowScope) -> Unit{
    @Composable
    override fun invoke(scope: RowScope) {
        Text(AppUtils.getString2(stringResId))
    }
}
