/*
 * Supplies the unblock variant of the shared Hiya block/unblock task executor. Every constructor
 * argument except the data provider goes to the base class. This class supplies three things: the
 * remote call, which deletes the number, the notification message resource and the task tag.
 */
package app.hiya.push

import android.content.Context
import app.device2.SdkVersion
import app.hiya.CyveRoApi
import app.notify.model.NotificationController
import com.att.mobilesecurity.R
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import com.peltara.plugin.att.hiya.calls.internal.push.BaseHiyaBlockUnblockTaskExecutor
import com.peltara.shaded.slf4j.Logger
import cyvero.CyveRoResult
import rx.Observable
import rx.Scheduler
import scheduler.api.JobStoreProvider

class HiyaUnblockTaskExecutor(
    context: Context,
    private val cyveRoDataProvider: CyveRoApi,
    taskSchedulerAccessor: JobStoreProvider,
    androidVersionUtils: SdkVersion,
    notifications: NotificationController,
    phoneNumberFormatter: HiyaPhoneNumberLookup,
    mainThreadScheduler: Scheduler,
    logger: Logger
) : BaseHiyaBlockUnblockTaskExecutor(context, taskSchedulerAccessor, androidVersionUtils, notifications, phoneNumberFormatter, mainThreadScheduler, logger),
    CallNotificationPresenter {

    /**
     * The CyveRoResult from deleteNumber is passed through unchanged.
     */
    override fun updateNumber(number: HiyaPhoneNumber): Observable<CyveRoResult<Unit>> {
        // No mapping or retry is added, so errors reach the caller inside the returned result or
        // the stream.
        return cyveRoDataProvider.deleteNumber(number)
    }

    override fun getMessageResId(): Int {
        return R.string.att_hiya_notification_calls_will_be_ublocked
    }

    /**
     * A fixed tag, distinct from any block task tag, so both kinds of task can be told apart.
     */
    override fun getTaskTag(): String {
        return "HIYA_NOTIFICATION_UNBLOCK_TASK_TAG"
    }
}
