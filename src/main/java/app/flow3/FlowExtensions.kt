/*
 * Helpers for running flows: collectIn starts a collection with no collector on a new IO scope and
 * returns without waiting; countedFlow wraps a use case's result flow.
 */
package app.flow3

import androidx.lifecycle.asFlow
import app.result.Outcome
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.cache3.CallbackUseCase

fun Flow<*>.collectIn() {
    CoroutineScope(Dispatchers.IO).launch {
        this@collectIn.collect()
    }
}

// Starts the use case for the first collector and stops it when the last one completes.
fun <P, R> CallbackUseCase<in P, R>.countedFlow(param: P): Flow<Outcome<R>> {
    // One counter is shared by every collection of the returned flow, and flowOn(Main) keeps its
    // updates on one thread. With two collectors it goes 0→1 (execute), 1→2, then 2→1 and 1→0
    // (dispose).
    var counter = 0
    return result.asFlow()
        .onStart {
            if (counter++ == 0) {
                execute(param)
            }
        }
        .onCompletion {
            if (--counter == 0) {
                dispose()
            }
        }.flowOn(Dispatchers.Main)
}
