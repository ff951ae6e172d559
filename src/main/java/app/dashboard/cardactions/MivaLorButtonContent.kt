/*
 * Button content lambda that shows the string for the given resource id as Text; the RowScope
 * receiver is not used.
 */
package app.dashboard.cardactions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import resources.getString

class MivaLorButtonContent(private val label: Int?) : @Composable RowScope.() -> Unit  {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(getString(label))
    }
}
