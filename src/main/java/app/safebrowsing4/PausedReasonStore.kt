/*
 * Holds the latest StopReason in a BehaviorSubject handed out by getTimer. The first getTimer call
 * registers this store with the listener manager and seeds NONE; after that only onResume changes
 * the value, so every subscriber first gets the newest reason.
 */
package app.safebrowsing4

import app.safebrowsing5.Listener
import app.safebrowsing5.StopReason
import app.safebrowsing5.StopReasonListener
import com.peltara.shaded.slf4j.Logger
import safebrowsing.factory.TimerSource
import rx.subjects.BehaviorSubject
import com.peltara.shaded.slf4j.LoggerFactory

class PausedReasonStore (private val tordaNoReasonListenerManager: Listener<StopReasonListener>) :
    TimerSource, StopReasonListener {
    companion object {
        private val LOGGER: Logger = LoggerFactory.getLogger(PausedReasonStore::class.java.name)
    }
    private val subject: BehaviorSubject<StopReason> = BehaviorSubject.create()
    override fun getTimer(): BehaviorSubject<StopReason> {
        // Listener registration and the NONE seed run only while hasValue() is false; later calls return
        // the same subject.
        if (!subject.hasValue()) {
            tordaNoReasonListenerManager.onEvent(this)
            subject.onNext(StopReason.NONE)
        }
        return subject
    }

    /**
     * Does nothing, so a stop never reaches subscribers; only onResume updates the subject.
     */
    override fun onStop(tordaNoReason: StopReason) {
    }

    override fun onResume(tordaNoReason: StopReason) {
        subject.onNext(tordaNoReason)
    }
}
