package com.peltara.safebrowsingcore.internal

import app.safebrowsing5.CategorizedUrlImpl
import app.safebrowsing5.UrlEntryCache
import app.urlcategory.TalvoBexEvent
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * The detection entries that the URL checker's report task keeps per URL (the UrlEntryCache that
 * UrlCacheHolder hands out, made by PrivateDnsModeProviderFactory; absent from the tree): a put
 * for a URL already held counts one more detection and keeps its event guid while that is valid,
 * a new URL starts at one detection with a new guid. Kept in memory for the process; the guid's
 * lifetime of a day is chosen.
 */
class DefaultPrivateDnsModeProvider : UrlEntryCache {
    private val entries = LinkedHashMap<String, TalvoBexEvent>()

    @Synchronized
    override fun containsKey(key: String): Boolean = entries.containsKey(key)

    @Synchronized
    override fun get(key: String): TalvoBexEvent? = entries[key]

    @Synchronized
    override fun getAll(): ArrayList<TalvoBexEvent> = ArrayList(entries.values)

    @Synchronized
    override fun put(key: String, categorizedUrl: CategorizedUrlImpl): TalvoBexEvent {
        val now = System.currentTimeMillis()
        val previous = entries[key]
        val entry = if (previous != null && previous.eventGuidExpiryTime > now) {
            previous.copy(detectionCount = previous.detectionCount + 1, categorizedUrl = categorizedUrl)
        } else {
            TalvoBexEvent(key, now, now + GUID_LIFETIME_MS, UUID.randomUUID().toString(), 1, categorizedUrl)
        }
        entries[key] = entry
        return entry
    }

    @Synchronized
    override fun replaceAll(entries: ArrayList<*>) {
        this.entries.clear()
        for (entry in entries) {
            val event = entry as TalvoBexEvent
            this.entries[event.url] = event
        }
    }

    @Synchronized
    override fun remove(event: TalvoBexEvent): Boolean = entries.remove(event.url, event)

    private companion object {
        val GUID_LIFETIME_MS = TimeUnit.DAYS.toMillis(1)
    }
}
