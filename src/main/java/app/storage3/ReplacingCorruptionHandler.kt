package app.storage3

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler
import java.io.IOException

/**
 * Corruption handler that always replaces corrupted payloads with the result of [produceNewData].
 */
class ReplacingCorruptionHandler<T>(private val produceNewData: (CorruptionException) -> T) : CorruptionHandler<T> {
    /**
     * Declares IOException for Java callers. Anything produceNewData throws propagates instead of
     * replacing the data.
     */
    @Throws(IOException::class)
    override fun handleCorruption(ex: CorruptionException): T = produceNewData(ex)
}
