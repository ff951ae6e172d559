package app.cache.repo

import kotlinx.coroutines.CoroutineDispatcher
import rt0.j0_2
import app.telemetry5.TimedRequestRunner
import app.data.VaultRepository

/**
 * The constructor is internal, so instances come only from code within this module.
 */
class ListStoreClient internal constructor(
    val storage: VaultRepository,
    val scheduler: TimedRequestRunner,
    private val dispatcher: CoroutineDispatcher = j0_2.c
) {
    private companion object
}
