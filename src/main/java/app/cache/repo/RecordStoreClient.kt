/*
 * Exposes storage and scheduler publicly so FetchRecordTask can combine them; construction is
 * module-internal, and the dispatcher defaults to Dispatchers.IO when omitted.
 */
package app.cache.repo

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import app.telemetry5.TimedRequestRunner
import app.data.VaultRepository

class RecordStoreClient internal constructor(
    val storage: VaultRepository,
    val scheduler: TimedRequestRunner,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    private companion object
}
