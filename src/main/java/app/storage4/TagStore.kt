/*
 * Holds one in-memory list of feed items: uploadItems first clears it through getSyncFlag, then
 * stores the given items, which getPendingItems returns until the next clear.
 */
package app.storage4

import app.breach.model.BreachNewsFeed

class TagStore : SyncSource {

    /**
     * Null before the first upload and after each getSyncFlag call.
     */
    private var tags: List<BreachNewsFeed>? = null

    override fun getPendingItems(): List<BreachNewsFeed>? {
        return tags
    }

    override suspend fun getSyncFlag(): Boolean {
        return try {
            this.tags = null
            true
        } catch (e: Exception) {
            e.message
            false
        }
    }

    override suspend fun uploadItems(items: List<BreachNewsFeed>): Boolean {
        var result = true
        try {
            getSyncFlag()
        } catch (e: Exception) {
            e.message
            result = false
            return result
        }
        try {
            tags = items
        } catch (e: Exception) {
            e.message
            result = false
        }
        return result
    }

    private companion object {
    }
}
