/*
 * Text-button content that draws getString(label) as a single Text and ignores the RowScope it
 * receives; its body matches the other button content class.
 */
package app.dashboard.cardactions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import resources.getString

class MivaLorTextButtonContent(private val label: Int?) : @Composable RowScope.() -> Unit  {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(getString(label))
    }
}
