/*
 * Collects unlock booleans into the holder's state: true sets Unlocked and false sets Locked,
 * replacing whatever value was there.
 */
package app.usecase

import kotlinx.coroutines.flow.FlowCollector

internal class StateSink(private val holder: StateHolder) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            updateState(value)
        }

        private fun updateState(value: Boolean) {
            holder.state.value = if (value) SessionState.Unlocked else SessionState.Locked
        }
    }
