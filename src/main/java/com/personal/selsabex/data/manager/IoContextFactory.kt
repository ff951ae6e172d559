/*
 * Builds a coroutine context from JobFactory's job, a newly created single-thread executor
 * dispatcher, and an exception handler that silently discards uncaught exceptions.
 */
package com.personal.selsabex.data.manager

import coroutine.JobFactory
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext

internal object IoContextFactory : () -> CoroutineContext {
    override fun invoke(): CoroutineContext {
        return JobFactory.create() +
                Executors.newSingleThreadExecutor()
                    .asCoroutineDispatcher() +
                CoroutineExceptionHandler { _, _ -> }
    }
}
