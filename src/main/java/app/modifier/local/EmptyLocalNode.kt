/*
 * Local node that provides nothing. matches is always false, and getLocalValue throws
 * IllegalStateException. EMPTY is one shared instance.
 */
package app.modifier.local

import androidx.compose.ui.modifier.ModifierLocal

class EmptyLocalNode : ModifierLocalNode() {
    public override fun <T> getLocalValue(local: ModifierLocal<T>): T {
        error("")
    }

    public override fun matches(local: ModifierLocal<*>): Boolean {
        return false
    }

    companion object {
        @JvmField
        val EMPTY: EmptyLocalNode = EmptyLocalNode()
    }
}
