/*
 * Emits interactions from a modifier node, choosing between a coroutine and an immediate attempt
 * depending on whether the node is attached.
 */
package app.ui.effects

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import app.focus.CoroutineLauncher
import kotlinx.coroutines.launch

class FocusableInteractionNode : Modifier.Node() {
    lateinit var interactionSource: MutableInteractionSource
    lateinit var coroutineHelper: CoroutineLauncher

    fun emitWithFallback(source: MutableInteractionSource, interaction: Interaction) {
        // The node's coroutineScope is only usable while attached; otherwise tryEmit runs
        // synchronously and its ignored result means an interaction can be dropped.
        if (isAttached) {
            coroutineScope.launch {
                source.emit(interaction)
            }
        } else {
            source.tryEmit(interaction)
        }
    }
}
