/*
 * RowScope content lambda that draws the given string as a single Material 3 Text.
 */
package insight

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class MivaLorButtonContent(private val text: String) :
    @Composable RowScope.() -> Unit {

    @Composable
    override fun RowScope.invoke() {
        Text(text = text)
    }
}
