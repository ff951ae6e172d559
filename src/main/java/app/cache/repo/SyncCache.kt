/*
 * Bundles a VaultRepository, a TimedRequestRunner and a coroutine dispatcher, defaulting to
 * Dispatchers.IO, as public read-only properties.
 */
package app.cache.repo

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import app.telemetry5.TimedRequestRunner
import app.data.VaultRepository

class SyncCache(
    val storage: VaultRepository,
    val client: TimedRequestRunner,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    private companion object {
    }
}
