/*
 * Sealed base for local nodes, where matches tells whether a key is provided.
 */
package app.modifier.local

import androidx.compose.ui.modifier.ModifierLocal

sealed class ModifierLocalNode {
    abstract fun <T> getLocalValue(local: ModifierLocal<T>): T

    abstract fun matches(local: ModifierLocal<*>): Boolean
}
