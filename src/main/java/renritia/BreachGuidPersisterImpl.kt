/*
 * Keeps breach guids in an in-memory list backed by a database table, and keeps a cache expiry
 * time in a separate store. A sync call replaces the in-memory list with the cloud response. It
 * inserts unseen guids, updates rows whose detail timestamp is missing or changed, deletes rows
 * absent from the response, and returns the changed and removed guids. Reading all guids falls
 * back to the database whenever the in-memory list is empty. Clearing sets the expiry to zero, and
 * an empty guid list also counts as expired.
 */
package renritia

import android.content.Context
import breachdb.BreachDatabase
import breachdb.BreachGuidDao
import app.breach.BreachGuidDetailUpdate
import com.peltara.sdkdatavaultsecurity.internal.renritia.BreachCacheExpiryStoreImpl
import com.peltara.sdkdatavaultsecurity.internal.renritia.db.BreachGuidDetails
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider
import timeutil.Clock
import java.util.concurrent.TimeUnit

internal class BreachGuidPersisterImpl(context: Context) : BreachGuidPersister {

    private val dao: BreachGuidDao = BreachDatabase.getDatabase(context).breachGuidDao()
    private val expiryStore: ExpiryStore = BreachCacheExpiryStoreImpl(context)
    private val clock: Clock = Clock()
    /**
     * In-memory mirror of the stored guids; an empty list triggers a reload from the database in
     * getAllBreachGuids, and clearBreachCache and remove keep it in step with deletions.
     */
    private val cachedBreachGuids = mutableListOf<String>()
    private val logger: Logger by lazy { LoggerProvider.getLogger(BreachGuidPersisterImpl::class.java.name) }

    override fun markViewedWithVersion(
        breachGuid: String?,
        version: Long
    ) {
        dao.markViewedWithVersion(breachGuid, version)
    }

    override suspend fun clearBreachCache() {
        // Clear the in memory cache
        cachedBreachGuids.clear()

        // Remove everything from the database
        dao.removeAll()

        // Set the expiry to zero so that subsequent checks of breach guid cache validity fail
        expiryStore.setBreachGuidCacheExpiry(0)
    }

    /**
     * The in-memory list is replaced before the database is touched, so it reflects the cloud
     * response even for rows still being written.
     */
    override suspend fun persistBreachesAndGetUpdatedBreachDetailsGuidList(breachGuids: List<BreachGuidDetails>): List<String> {
        // Breach guids from the cloud response
        val cloudBreachGuids = extractBreachGuids(breachGuids)

        // Update the in memory store
        cachedBreachGuids.clear()
        cachedBreachGuids.addAll(cloudBreachGuids)

        // Get what's in the data store
        val storeBreachGuids = dao.getAll()
        // Get the breach guids that are in the data store
        val persistedBreachGuids = extractBreachGuids(storeBreachGuids)

        val updatedBreachGuids = mutableListOf<String>()
        // Find guids in cloud response that aren't in the store and add them...or update if the timestamps have changed
        val breachesToUpdate = mutableListOf<BreachGuidDetailUpdate>()
        val breachesToInsert = mutableListOf<BreachGuidDetails>()
        for (cloudGuid in breachGuids) {
            // Each cloud entry is matched by a linear search over all stored rows.
            val storeGuid = storeBreachGuids.firstOrNull {
                it.breachGuid == cloudGuid.breachGuid
            }
            if (storeGuid == null) {
                // Queue the new breach for insertion
                breachesToInsert.add(
                    BreachGuidDetails(
                        cloudGuid.breachGuid,
                        false,
                        breachDetailTimestamp = cloudGuid.breachDetailTimestamp
                    )
                )
            } else if (storeGuid.breachDetailTimestamp.isEmpty()) {
                // A stored row with an empty timestamp keeps its viewed flag and version and only
                // gains the cloud timestamp, yet it is still reported as updated.
                breachesToUpdate.add(
                    BreachGuidDetailUpdate(
                        storeGuid.breachGuid,
                        storeGuid.isViewed,
                        storeGuid.breachVersion,
                        cloudGuid.breachDetailTimestamp
                    )
                )
                updatedBreachGuids.add(storeGuid.breachGuid)
            } else if (cloudGuid.breachDetailTimestamp != storeGuid.breachDetailTimestamp) {
                // Queue the changed breach for update, marking it as not viewed
                breachesToUpdate.add(
                    BreachGuidDetailUpdate(
                        storeGuid.breachGuid,
                        false,
                        storeGuid.breachVersion,
                        cloudGuid.breachDetailTimestamp
                    )
                )
                // A changed timestamp resets the viewed flag to false so the breach shows as
                // unviewed again.
                updatedBreachGuids.add(storeGuid.breachGuid)
            }
        }

        // Insert new breaches into the db
        if (breachesToInsert.isNotEmpty()) {
            dao.insertAll(breachesToInsert)
        }

        // Update existing breaches in the db
        if (breachesToUpdate.isNotEmpty()) {
            dao.updateAll(breachesToUpdate)
        }

        // Find guids in the store that aren't in the cloud response and delete them
        val removedBreachGuids = removedBreachGuids(
            persistedBreachGuids = persistedBreachGuids,
            cloudBreachGuids = cloudBreachGuids
        )
        if (persistedBreachGuids.isNotEmpty() && removedBreachGuids.isNotEmpty()) {
            // Deletion passes the full stored rows matching the removed guids, not rows rebuilt
            // from the guids.
            val breaches = ArrayList<BreachGuidDetails>(storeBreachGuids.filter { removedBreachGuids.contains(it.breachGuid) })
            dao.deleteAll(breaches)
        }

        // Example: stored {A ts1, B ts1} and cloud {A ts2, C ts1} give C inserted, A updated and
        // unviewed, B deleted, and a result of [A, B]; newly inserted guids are not returned.
        return mutableListOf<String>().apply {
            if (updatedBreachGuids.isNotEmpty()) {
                addAll(updatedBreachGuids)
            }

            if (removedBreachGuids.isNotEmpty()) {
                addAll(removedBreachGuids)
            }
        }
    }

    override suspend fun isBreachGuidCacheExpired(): Boolean {
        val expiry = expiryStore.getBreachGuidExpiry()
        val now = clock.currentTimeMillis()
        // Expired when the expiry was cleared to zero, the current time is past it, or no guids
        // exist in memory or in the database.
        return expiry == 0L || now > expiry || getAllBreachGuids().isEmpty()
    }

    override suspend fun setBreachVersions(breachGuidDetailsList: List<BreachGuidDetails>) {
        breachGuidDetailsList.forEach {
            // Negative versions are stored as zero.
            dao.setBreachVersion(it.breachGuid, if (it.breachVersion < 0) 0 else it.breachVersion)
        }
    }

    override fun cacheBreach(breachGuidDetails: BreachGuidDetails) {
        // Only the in-memory list decides whether to insert, so a guid already stored but not yet
        // loaded into memory is inserted again.
        if (!cachedBreachGuids.contains(breachGuidDetails.breachGuid)) {
            dao.insert(breachGuidDetails)
            cachedBreachGuids.add(breachGuidDetails.breachGuid)
        }
    }

    override suspend fun setCacheExpiryInMinutes(expiry: Long) {
        val now = clock.currentTimeMillis()
        // Example: expiry 30 at now 1,000,000 ms stores 1,000,000 + 1,800,000 = 2,800,000.
        val expiryTime = now + TimeUnit.MINUTES.toMillis(expiry)
        expiryStore.setBreachGuidCacheExpiry(expiryTime)
    }

    private fun extractBreachGuids(cloudResponse: List<BreachGuidDetails>): MutableList<String> {
        return cloudResponse.map { it.breachGuid }.toMutableList()
    }

    override fun getAllBreachGuids(): MutableList<String> {
        // The list is reloaded only when empty, so a non-empty list is returned as is, without
        // checking the database.
        if (cachedBreachGuids.isEmpty()) {
            logger.info("EVRATO-Breach No cached breach guids found...checking persistent store")
            cachedBreachGuids.addAll(extractBreachGuids(dao.getAll()))
        }
        // Returns a copy so callers cannot change the in-memory list.
        return mutableListOf<String>().apply { addAll(cachedBreachGuids) }
    }

    override fun getBreachGuidDetails(breachGuid: String?): BreachGuidDetails {
        return dao.getBreach(breachGuid)
    }

    override fun getUnViewedBreachGuids(): List<String> {
        return dao.getAllUnViewedBreachGuids()
    }

    override fun isBreachGuidViewed(breachGuid: String?): Boolean {
        // A null result from the database counts as not viewed.
        return dao.isBreachGuidViewed(breachGuid) ?: false
    }

    override fun remove(breachGuids: List<String>) {
        // Rows are built from the guid alone for deletion, with the other fields left at their
        // constructor defaults.
        val breaches = ArrayList<BreachGuidDetails>(
            breachGuids.map { BreachGuidDetails(it) }
        )
        dao.deleteAll(breaches)
        cachedBreachGuids.removeAll(breachGuids)
    }

    /**
     * Guids present in the store but absent from the cloud list, in stored order.
     */
    private fun removedBreachGuids(
        persistedBreachGuids: List<String>,
        cloudBreachGuids: MutableList<String>
    ) = persistedBreachGuids
        .filterNot { cloudBreachGuids.contains(it) }
}
