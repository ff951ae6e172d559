package app.safebrowsing.paused

import android.annotation.TargetApi
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.room.Room
import app.di.components.ServiceLocator
import app.safebrowsing5.PcpModeController
import app.safebrowsing5.SafeBrowsingComponent
import com.peltara.safebrowsingcore.internal.db.TordaNoReasonDetailsDatabase
import util.SingletonHolder
import com.peltara.shaded.slf4j.LoggerFactory
import metrics.SafeBrowsingPausedReason
import metrics.SafeBrowsingPausedReason.TordaNoReasonType.SB_PAUSED_ANOTHER_LOOKOUT_VPN_RUNNING
import metrics.SafeBrowsingPausedReason.TordaNoReasonType.SB_PAUSED_ANOTHER_VPN_RUNNING
import services.CopyServiceProvider
import safebrowsing4.SafeBrowsingPauseStore
import time.Clock

/**
 * Class is needed for safe browsing local append store.
 *
 * If Vpn needs to be paused for reason not listed in SafeBrowsingPauseReason.TordaNoReasonType,
 * that reason should be added to the [getPauseReason] function.
 */
internal class PausedReasonTracker : SafeBrowsingPauseStore {
    /**
     * Preferences hold pause start times, one epoch-millisecond entry per active reason keyed by
     * the enum's string, plus two legacy keys. The database holds per-reason counts and durations.
     */
    private val preferences: SharedPreferences
    private val configProvider: PcpModeController
    private val dao: PausedReasonDetailsDao
    private val systemWrapper: Clock

    init {
        val context = ServiceLocator.application
        // Shared database instance, created once with double-checked locking
        val pausedReasonDb: TordaNoReasonDetailsDatabase =
            DatabaseHolder.database ?: synchronized(DatabaseHolder.lock) {
                // The second check inside the lock stops two threads that both saw null from
                // building two databases.
                DatabaseHolder.database ?: Room.databaseBuilder(
                    context,
                    TordaNoReasonDetailsDatabase::class.java,
                    TordaNoReasonDetailsDatabase::class.java.name
                )
                    .addMigrations(DatabaseHolder.MIGRATION_1_2)
                    .build()
                    .also { DatabaseHolder.database = it }
            }
        dao = pausedReasonDb.pausedReasonDetailsDao()
        // Mode 0 keeps the preferences file private to the app.
        preferences = context.getSharedPreferences(SB_PAUSE_STORE_NAME, 0)
        systemWrapper = ServiceLocator.getComponent(CopyServiceProvider::class.java).clock()
        configProvider = ServiceLocator.getComponent(SafeBrowsingComponent::class.java).getPcpModeController()
    }

    /**
     * Store reason for SafeBrowsing being paused. Key for a given SafeBrowsing
     * reason is the string form of the reason's enum type.
     * @param reasonType type of reason to be paused
     */
    override fun addPauseReason(reasonType: SafeBrowsingPausedReason.TordaNoReasonType) {
        // Legacy state holds a single reason with a single start time. If it matches, its start
        // moves to the per-reason key and no new pause is counted.
        val pauseReasonKey = getStoredReason()
        if (pauseReasonKey == reasonType) {
            logger.info("$SB_PAUSED_REASON paused reason before upgrade is the same as current paused reason, migrating paused reason to new keys in preferences")
            val storedTimeKey =
                preferences.getLong(L_TordaNoStart, 0)
            // A missing or zero legacy start falls back to now, so the reason still gets a usable
            // start time.
            if (storedTimeKey > 0) {
                preferences.edit {
                    putLong(reasonType.toString(), storedTimeKey)
                }
            } else {
                preferences.edit {
                    putLong(reasonType.toString(), systemWrapper.currentTimeMillis())
                }
            }
            // Once the legacy keys are removed, later calls skip this branch.
            clearStoredPause()
            return
        }

        // A reason that already has a start time is an ongoing pause. Recording it again would
        // raise count and reset its start.
        if (isPaused(reasonType)) {
            logger.debug("$SB_PAUSED_REASON Reason ${reasonType.toString()} already present in persistence, not updating count")
            return
        }
        recordPause(reasonType)
    }

    override fun getPausedAt(): Long {
        configProvider.disable()
        return 0L
    }

    /**
     * Remove reason from store if it exists, storing its pause duration first.
     * @param reasonType type of reason to be removed
     */
    @Synchronized
    override fun removePauseReason(reasonType: SafeBrowsingPausedReason.TordaNoReasonType) {
        // Only reasons with a start time have a duration to store. The key is removed afterwards,
        // so a repeated call does nothing.
        if (isPaused(reasonType)){
            logger.debug("$SB_PAUSED_REASON Storing duration for ${reasonType.toString()}")
            storePauseDuration(reasonType)
            preferences.edit {
                remove(reasonType.toString())
            }
        }
    }

    /**
     * resolves the current paused reason Type
     *
     * If Vpn needs to be paused for reason not listed in
     * [SafeBrowsingPausedReason.TordaNoReasonType], then that reason should be added to this function.
     *
     * [SB_PAUSED_ANOTHER_LOOKOUT_VPN_RUNNING] and [SB_PAUSED_ANOTHER_VPN_RUNNING] have different priorities, with
     * [SB_PAUSED_ANOTHER_LOOKOUT_VPN_RUNNING] having higher priority.
     *
     * If none of the pause reason is present, then [SafeBrowsingPausedReason.TordaNoReasonType.SB_PAUSED_UNKNOWN_REASON] will be returned.
     *
     * @return reason that SB is paused.
     */
    override fun getPauseReason(): SafeBrowsingPausedReason.TordaNoReasonType =
        when {
            isPaused(SB_PAUSED_ANOTHER_LOOKOUT_VPN_RUNNING) -> SB_PAUSED_ANOTHER_LOOKOUT_VPN_RUNNING
            isPaused(SB_PAUSED_ANOTHER_VPN_RUNNING) -> SB_PAUSED_ANOTHER_VPN_RUNNING
            else -> SafeBrowsingPausedReason.TordaNoReasonType.SB_PAUSED_UNKNOWN_REASON
        }

    /**
     * Clears all state related to the store
     */
    override fun clear() {
        // The database is emptied first. Pauses that are still active are then re-recorded, so
        // each starts again at count 1 with no durations and a start time of now.
        dao.removeAll()
        val pauseReasonKey = getStoredReason()
        // Store pause state have 2 different keys (that map to
        // a legacy "Reason" key and a "Start" time key).
        // Clear up legacy keys and add any reasons and timestamps
        // based on these values.
        if (pauseReasonKey !=null) {
            // If a legacy reason exists, only it is recorded and the per-reason keys are left
            // untouched in this call.
            recordPause(pauseReasonKey)
            clearStoredPause()
            return
        }
        // Start times of active reasons are overwritten with now, so time before the clear is
        // never counted in a later duration.
        for (reasonType: SafeBrowsingPausedReason.TordaNoReasonType in SafeBrowsingPausedReason.TordaNoReasonType.values()) {
            if (isPaused(reasonType)) {
                logger.debug("$SB_PAUSED_REASON Clearing persistence storage for $reasonType")
                recordPause(reasonType)
            }
        }
    }

    /**
     * Stores the pause duration for every currently active pause reason
     */
    override fun pause() {
        // Start keys stay in place. Each call appends another duration measured from the same
        // start.
        for (reasonType: SafeBrowsingPausedReason.TordaNoReasonType in SafeBrowsingPausedReason.TordaNoReasonType.values()) {
            if (isPaused(reasonType)) {
                logger.debug("$SB_PAUSED_REASON Stopping reason for $reasonType")
                storePauseDuration(reasonType)
            }
        }
    }

    /**
     * Stores durations of the active pause reasons and clears all pause information
     */
    @Synchronized
    override fun resume() {
        logger.debug("$SB_PAUSED_REASON Resuming pause reasons")
        // Durations must be stored before the start keys below are removed, or the elapsed time
        // would be lost.
        pause()
        val updateMapEditor = preferences.edit()

        // Cleaning up per-reason timestamp keys
        for (type in SafeBrowsingPausedReason.TordaNoReasonType.values()) {
            // Every enum's key is removed, not only active ones; removing an absent key has no
            // effect.
            updateMapEditor.remove(type.toString())
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        updateMapEditor.apply()
        clearStoredPause()
    }

    /**
     * Stores duration for particular pausedReason realm
     * @param pausedReasonType type of parameter for paused reason to store time
     */
    @Synchronized
    private fun storePauseDuration(pausedReasonType: SafeBrowsingPausedReason.TordaNoReasonType) {
        // 0 is the value used when no start time is stored for this reason.
        var pauseStart = preferences.getLong(pausedReasonType.toString(),0)

        // If BOTH:
        // 1) pausedReasonType is current pause reason.
        // 2) no pauseStart time was set for this pause reason,
        // then use the legacy start time (L_TordaNoStart).
        // Multiple pause reasons will be saved using (pausedReasonType.toString())
        // as the key to the paused start time.
        if (pauseStart <= 0){
            if (pausedReasonType == getStoredReason()){
                pauseStart = preferences.getLong(L_TordaNoStart, 0)
            }
        }
        // Without any start time there is nothing to measure, so nothing is written.
        if (pauseStart <= 0) return
        // Milliseconds are truncated to whole seconds, e.g. start 1000 and now 126500 gives 125.
        val pauseDurationSeconds = (systemWrapper.currentTimeMillis() - pauseStart) / 1000

        logger.info("{} Storing pause duration:{}s for reason {}", SB_PAUSED_REASON, pauseDurationSeconds, pausedReasonType)

        // Count is written back unchanged; only recordPause increments it.
        val count = dao.getCount(pausedReasonType)
        // With no row the list starts empty, so the first stored duration creates the row with
        // that single value.
        val durations = dao.getDurations(pausedReasonType)?.pausedDurationListInSeconds?.toMutableList() ?: mutableListOf()
        durations.add(pauseDurationSeconds)

        // Database errors are logged and not rethrown.
        try {
            dao.insertDetails(PausedReasonDetails(pausedReasonType, count, TordaNoDurations(durations)))
        } catch (e: Exception) {
            logger.error("{} Unable to upsert in DB, reasonType: {}", SB_PAUSED_REASON, pausedReasonType)
        }
    }

    /**
     * Gets all Pause reason types from persistence
     */
    @TargetApi(24)
    override fun getAll(): ArrayList<SafeBrowsingPausedReason> {
        val list = ArrayList<SafeBrowsingPausedReason>()
        for (detail in dao.getAll()) {
            list.add(SafeBrowsingPausedReason(detail.reasonType, detail.count, detail.pauseDurations.pausedDurationListInSeconds))
        }
        return list
    }

    /**
     * A reason counts as paused exactly when its start-time key exists, whatever value it holds.
     */
    private fun isPaused(pausedReasonType: SafeBrowsingPausedReason.TordaNoReasonType): Boolean {
        return preferences.contains(pausedReasonType.toString())
    }

    private fun getStoredReason(): SafeBrowsingPausedReason.TordaNoReasonType? {
        // An absent or empty legacy reason means there is no legacy pause.
        val pauseReasonKey = preferences.getString(L_TordaNoReason, "") ?: ""

        if (pauseReasonKey.isEmpty()) return null
        // valueOf throws if the stored name is not a current enum constant.
        return pauseReasonKey.let { SafeBrowsingPausedReason.TordaNoReasonType.valueOf(it) }
    }

    /**
     * Clears previously stored pause information
     */
    private fun clearStoredPause() {
        preferences.edit {
            remove(L_TordaNoStart)
            remove(L_TordaNoReason)
        }
    }

    private fun recordPause(reasonKey: SafeBrowsingPausedReason.TordaNoReasonType) {
        // Existing durations are kept and count goes up by one, e.g. 2 becomes 3; a missing row
        // starts at 0 and becomes 1.
        var count = dao.getCount(reasonKey)
        val durations = dao.getDurations(reasonKey) ?: TordaNoDurations(emptyList())
        try {
            dao.insertDetails(PausedReasonDetails(reasonKey, ++count, durations))
            // Store pause start as epoch time in milliseconds
            preferences.edit {
                // The start time is written only after the database write succeeds. If the insert
                // throws, the reason stays unpaused.
                putLong(reasonKey.toString(), systemWrapper.currentTimeMillis())
            }
        } catch (e: Exception) {
            logger.error("{} Unable to upsert in DB, reasonType: {}", SB_PAUSED_REASON, reasonKey)
        }
    }

    class Holder(creator: () -> PausedReasonTracker) : SingletonHolder<PausedReasonTracker>(creator)

    companion object {
        @JvmField
        val holder = Holder(SafeBrowsingStoreFactory.instance)
        private val logger = LoggerFactory.getLogger<SafeBrowsingPauseStore>()
        private const val SB_PAUSED_REASON = "[SBPausedReason]"
        /**
         * Renaming this file would lose every stored start time and the legacy keys.
         */
        private const val SB_PAUSE_STORE_NAME = "SafeBrowsing"
        // Legacy States used to retain state of pause
        private const val L_TordaNoStart = "TordaNoStart"
        private const val L_TordaNoReason = "SafeBrowsingPausedReason"
    }
}
