package schedulers

import rx.Scheduler

/**
 * The scheduler that results are observed on (the main thread in the app), as handed to use
 * cases.
 */
class ObservingScheduler(private val delegate: Scheduler) : Scheduler() {
    override fun createWorker(): Worker = delegate.createWorker()
}
