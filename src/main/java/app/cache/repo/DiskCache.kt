/*
 * Holds the storage, request runner and dispatcher (default Dispatchers.IO) that
 * getAvailablePlatforms uses to reach its data.
 */
package app.cache.repo

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import app.telemetry5.TimedRequestRunner
import app.data.VaultRepository

class DiskCache(
    val storage: VaultRepository,
    val client: TimedRequestRunner,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
 ) {
     private companion object {
     }
}
