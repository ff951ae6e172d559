/*
 * Singleton whose RowScope invoke operator emits one fixed "Click me" Text composable.
 */
package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object MivaLorTextButtonContent6 {
    @Composable
    operator fun RowScope.invoke() {
        Text("Click me")
    }
}
