/*
 * Holds a call data source together with subscribe and observe schedulers.
 */
package app.calllog

import rx.Scheduler

class CallLogDetailsRepository
    (
    val callLogDetailsProvider: CallDataSource,
    val subscribeScheduler: Scheduler,
    val observeScheduler: Scheduler
)
