/*
 * Holds the collaborators the recent-activity helpers read: the label API, block-list analytics,
 * call-log repository and two schedulers.
 */
package app.calldetails

import app.calls.analytics.BlockListAnalytics
import app.hiya.CyveRoApi
import calllog2.HiyaCallDataSource
import schedulers.Scheduler

class CallDetailsDependencies(
    val callsDataProvider: CyveRoApi,
    val blockListUpdatedEvent: BlockListAnalytics,
    val callLogRepository: HiyaCallDataSource,
    val ioScheduler: Scheduler,
    val mainScheduler: rx.Scheduler
)
