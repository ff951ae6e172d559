package com.braze

import core.app.ScopeHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Runs a suspend block with async in the shared scope holder and suspends the caller until its
 * result, which may be null, is ready.
 */
internal class RunForResultCoroutine(private val block: suspend CoroutineScope.() -> Any?) {
    suspend operator fun invoke(): Any? =
        ScopeHolder.async {
            // An exception thrown by the block is rethrown to the caller by await.
            block()
        }.await()
}
