package app.cache3

import app.scan9.runOn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

/**
 * A use case whose result is a flow built from its parameters and run on the dispatcher given at
 * construction. The first commit's PrefsCache held this and the SharedPreferences cache in one
 * class; the cache is now [SharedPrefsCache].
 */
abstract class PrefsCache<P, R>(private val dispatcher: CoroutineDispatcher) {

    abstract fun createFlow(params: P): Flow<R>

    /**
     * Runs [createFlow] on the dispatcher given at construction
     */
    fun observe(params: P): Flow<R> = createFlow(params).runOn(dispatcher)
}
