/*
 * Callable that switches a shared Compose boolean state to true when invoked, making dependent UI
 * visible.
 */
package com.att.mobilesecurity.ui.devicescan

import androidx.compose.runtime.MutableState

class MarkVisibleAction(private val visibleState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        visibleState.value = true
    }
}
