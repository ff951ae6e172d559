/*
 * On execute, stamps the first run, then follows the tracker's limit stream on the background
 * scheduler. Each limit is forwarded to updateCacheLimit, and the sender's pause() is called for a
 * positive limit and reset() for a limit of zero or below.
 */
package app.sytara.error

import app.init2.Callback
import com.peltara.shaded.slf4j.Logger
import rx.Scheduler

class SytaraErrorEventSenderController(
    private val sytaraErrorEventSenderStateManager: CountTracker,
    private val sytaraErrorEventManager: RecordStore,
    private val sytaraErrorEventSender: LifecycleController,
    private val backgroundScheduler: Scheduler,
    val logger: Logger
) : Callback {

    override fun execute() {
        sytaraErrorEventSenderStateManager.reset()
        sytaraErrorEventSenderStateManager.observeCount()
            .doOnNext(sytaraErrorEventManager::updateCacheLimit)
            .map(::isAllowedToSend)
            .distinctUntilChanged()
            .subscribeOn(backgroundScheduler)
            .subscribe(
                    { isAllowed -> if (isAllowed) sytaraErrorEventSender.pause() else sytaraErrorEventSender.reset() },
                    { throwable -> logger.error("Failed to send sytara error events", throwable) }
            )
    }

    /**
     * Duplicates are removed after this mapping, so limits of 5 then 7 trigger only one pause().
     */
    private fun isAllowedToSend(limit: Int): Boolean = limit > 0
}
