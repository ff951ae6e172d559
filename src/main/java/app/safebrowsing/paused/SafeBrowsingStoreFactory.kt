/*
 * Function object that builds a new PausedReasonTracker on each invoke, for the tracker's
 * singleton holder.
 */
package app.safebrowsing.paused

/**
 * Returns an instance of [PausedReasonTracker]
 */
internal class SafeBrowsingStoreFactory : () -> PausedReasonTracker {
    override fun invoke(): PausedReasonTracker = PausedReasonTracker()

    companion object {
        val instance = SafeBrowsingStoreFactory()
    }
}
