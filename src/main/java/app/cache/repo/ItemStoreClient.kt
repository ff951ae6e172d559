/*
 * Holds the repository and runner that FetchPageTask reads directly, pairing each
 * scheduler.execute call with a storage call; the dispatcher defaults to Dispatchers.IO.
 */
package app.cache.repo

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import app.telemetry5.TimedRequestRunner
import app.data.VaultRepository

internal class ItemStoreClient(
    val storage: VaultRepository,
    val scheduler: TimedRequestRunner,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    private companion object
}
