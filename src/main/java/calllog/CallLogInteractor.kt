/*
 * Bundles the data sources, handlers and two rx schedulers that the call-log function classes
 * reach through one shared object. It has no behavior of its own.
 */
package calllog

import app.calllog5.ItemFilter
import app.calllog5.ItemIndexer
import app.companion.HiyaErrorCallback
import app.recentactivity.ActivityResultHandler
import app.util.DateFormatter

import calllog2.HiyaCallDataSource

import contactlist.ContactListApi

import rx.Scheduler

/**
 * BlockedCallLogFilter uses blockChecker for its age check, and HiyaCallLogItemFilter uses
 * blockedNumbersSource for indexing.
 */
class CallLogInteractor(

    val callLogRepository: HiyaCallDataSource,
    val hiyaCallLogInteractor: ItemFilter,
    val hiyaErrorHandler: HiyaErrorCallback,
    val contactListApi: ContactListApi,
    val contactsSource: ActivityResultHandler,
    val blockedNumbersSource: ItemIndexer,
    val blockChecker: DateFormatter,
    val mainScheduler: Scheduler,
    val ioScheduler: Scheduler,

    )
