/*
 * Fronts the spam message DAO: inserts run on the caller's thread, and dismissals are launched on
 * the IO dispatcher. Observing first purges entries older than thirty days when the stored time is
 * at least a day old.
 */
package spam.storage

import com.peltara.shaded.slf4j.Logger
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import com.peltara.shaded.slf4j.LoggerFactory
import sms.spamfilter.SpamTextPreferences

class SpamMessageRepositoryImpl(
    private val spamMessageDao: MessageDao,
    private val msgStorage: SpamTextPreferences,
) : MessageStore {

    private val logger: Logger = LoggerFactory.getLogger(SpamMessageRepositoryImpl::class.java)
    /**
     * Fixed once, when the repository is built; 30L keeps the product in Long, giving
     * 2,592,000,000 ms.
     */
    private val cutoffTime = Date().time - 30L * 24 * 60 * 60 * 1000 // 30 days in milliseconds

    override fun insert(entity: SpamMessageEntity) {
        spamMessageDao.insert(entity)
    }

    override fun deleteByUniqueId(uniqueId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            spamMessageDao.deleteByUniqueId(uniqueId)
        }
    }

    override fun observeMessages(): Flow<List<SpamMessageEntity>> {
        val lastUpdated = Date(msgStorage.getRetryDelay())
        val currentDate = Date()
        // Long division truncates before rounding: a stored time 36 hours ago gives 129,600,000 /
        // 86,400,000 = 1, so the purge runs, while 23 hours gives 0.
        val diffInDays = Math.round(((currentDate.time - lastUpdated.time) / (1000 * 60 * 60 * 24)).toFloat())

        if (diffInDays >= 1) {
            val deletedRows = spamMessageDao.deleteById(cutoffTime)
            logger.info("SpamText-Del Number of items deleted from storage $deletedRows")
        }

        return spamMessageDao.findById(cutoffTime)
    }
}
