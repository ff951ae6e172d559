/*
 * Wraps createFlow's flow so an upstream exception is emitted as an Outcome.Failure wrapping it,
 * then applies runOn with the constructor's dispatcher.
 */
package app.cache3

import app.result.Outcome
import app.scan9.runOn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

abstract class FlowUseCase<P, R>(private val dispatcher: CoroutineDispatcher) {

    abstract fun createFlow(p: P): Flow<Outcome<R>>

    fun buildFlow(p: P): Flow<Outcome<R>> {
        return createFlow(p).catch {
            emit(Outcome.Failure(Exception(it)))
        }.runOn(dispatcher)
    }
}
