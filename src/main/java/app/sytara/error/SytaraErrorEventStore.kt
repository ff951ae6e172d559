/*
 * Counts repeated errors by identifier in a store with a size limit. A lookup checks the in-memory
 * LRU cache first and then the DAO, and a hit is cached. Each occurrence then rewrites the record
 * with a count raised by one and the latest event data. The adjustable limit sets the cache size
 * and also caps how many distinct identifiers the DAO takes.
 */
package app.sytara.error

import android.util.LruCache
import com.peltara.shaded.slf4j.Logger
import errorevents.ErrorEventStore
import errorevents.OnboardingSytaraErrorEvent

class SytaraErrorEventStore(private val dao: ErrorEventStore,
                            private val logger: Logger) : RecordStore {

    val cache: LruCache<String, OnboardingSytaraErrorEvent> by lazy { LruCache<String, OnboardingSytaraErrorEvent>(maxSize) }
    private var maxSize: Int = 50

    override fun find(eventData: OnboardingSytaraErrorEventData): OnboardingSytaraErrorEvent? {
        val id = eventData.errorId
        var event = cache[id]
        if ( event == null ) {
            event = dao.findEvent(id)
            if ( event != null ) {
                cache.put(id, event)
                event = cache[id]
            }
        }
        val updated = if (event == null) {
            // Once the DAO already holds maxSize records, a new identifier is dropped and null is
            // returned, while known identifiers keep counting.
            if ( dao.count < this.maxSize ) {
                val updated = OnboardingSytaraErrorEvent(id, 1, eventData)
                dao.insertEvent(updated)
                cache.put(id, updated)
                updated
            } else {
                null
            }
        } else {
            val count = event.detectionCount + 1
            val updated = OnboardingSytaraErrorEvent(event.errorId, count, eventData)
            dao.insertEvent(updated)
            cache.put(event.errorId, updated)
            updated
        }
        return updated
    }

    override fun updateCacheLimit(id: Int) {
        if ( id > 0 && id != this.maxSize ) {
            // For example, 2000 is capped at 1000, while zero, negative values or the current size
            // leave both the limit and the cache unchanged.
            this.maxSize = if (id > 1000) 1000 else id
            this.cache.resize(this.maxSize)
        }
    }

    override fun clear() {
        this.cache.evictAll()
        dao.clear()
    }

    override fun getAll(): List<OnboardingSytaraErrorEvent> = dao.all
}
