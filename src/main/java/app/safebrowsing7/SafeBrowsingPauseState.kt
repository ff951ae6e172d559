/*
 * Pauses the shared PausedReasonTracker holder when the instance is built and keeps the result.
 */
package app.safebrowsing7

import app.safebrowsing.paused.PausedReasonTracker
import vellalio.VellaLioMarker

class SafeBrowsingPauseState : VellaLioMarker {
    val pausedReasonModel = PausedReasonTracker.holder.pause()
}
