/*
 * Forwards a string and a callback unchanged to UnlockCard and adds no logic of its own.
 */
package evlavan

import androidx.compose.runtime.Composable

@Composable
internal fun CardComposableWrapper(str: String, function: () -> Unit) {
    UnlockCard(str, function)
}
