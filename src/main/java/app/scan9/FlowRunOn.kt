package app.scan9

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/**
 * Runs the upstream of this flow on [dispatcher]; the collector stays in its own context.
 */
fun <T> Flow<T>.runOn(dispatcher: CoroutineDispatcher): Flow<T> = flowOn(dispatcher)
