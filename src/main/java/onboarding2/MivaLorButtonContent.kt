/*
 * Supplies a row-scoped composable that renders the string resource labelRes as a single Text, for
 * use as button content.
 */
package onboarding2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import resources.string

class MivaLorButtonContent(
    private val labelRes: Int
) : @Composable RowScope.() -> Unit {

    @Composable
    override fun invoke(scope: RowScope) {
        Text(text = labelRes.string)
    }
}
