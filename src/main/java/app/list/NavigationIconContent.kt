/*
 * Draws the back icon tinted with the theme's onBackground colour, rebuilding its click adapter
 * only when onBack changes.
 */
package app.list

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import components.BackNavigationIcon

@Composable
fun NavigationIconContent(onBack: () -> Unit) {
    val tint = MaterialTheme.colorScheme.onBackground
    val onClick = remember(onBack) { UnitCallbackAdapter(onBack) }
    BackNavigationIcon(
        color = tint,
        onClick = onClick,
    )
}
