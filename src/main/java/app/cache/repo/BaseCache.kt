/*
 * Keeps a VaultRepository as the public storage property, with a TimedRequestRunner and a
 * dispatcher defaulting to Dispatchers.IO.
 */
package app.cache.repo

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import app.telemetry5.TimedRequestRunner
import app.data.VaultRepository

class BaseCache(
    val storage: VaultRepository,
    client: TimedRequestRunner,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
 )
{
        private companion object {
    }
        }
