package app.safebrowsing.paused

import metrics.SafeBrowsingPausedReason

/**
 * The paused-reason table's queries, as [PausedReasonTracker] calls them and
 * [PausedReasonDetailsDaoImpl] runs them.
 */
internal interface PausedReasonDetailsDao {
    fun insertDetails(details: PausedReasonDetails): Long

    fun getCount(reasonType: SafeBrowsingPausedReason.TordaNoReasonType): Int

    fun getDurations(reasonType: SafeBrowsingPausedReason.TordaNoReasonType): TordaNoDurations?

    fun getAll(): ArrayList<PausedReasonDetails>

    fun removeAll()
}
