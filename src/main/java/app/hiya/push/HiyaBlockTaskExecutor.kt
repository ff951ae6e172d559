/*
 * Supplies the block-specific parts to the shared block/unblock executor: the task tag, the number
 * update to run and the confirmation message. The base class, which receives the scheduler,
 * notification and lookup dependencies, decides when these are called.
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

class HiyaBlockTaskExecutor(
    context: Context,
    private val cyveRoDataProvider: CyveRoApi,
    taskSchedulerAccessor: JobStoreProvider,
    androidVersionUtils: SdkVersion,
    notifications: NotificationController,
    phoneNumberFormatter: HiyaPhoneNumberLookup,
    mainThreadScheduler: Scheduler,
    logger: Logger,
) : BaseHiyaBlockUnblockTaskExecutor(
    context,
    taskSchedulerAccessor,
    androidVersionUtils,
    notifications,
    phoneNumberFormatter,
    mainThreadScheduler,
    logger,
),
    HiyaCallNotifier {
    /**
     * The tag is a constant, so every instance of this executor reports the same tag.
     */
    override fun getTaskTag(): String = TASK_TAG

    /**
     * Builds the update as updateLabel with null as the second argument. Nothing subscribes here,
     * so the caller controls when and on which scheduler the returned Observable runs.
     */
    override fun updateNumber(number: HiyaPhoneNumber): Observable<CyveRoResult<Unit>> =
        cyveRoDataProvider.updateLabel(
            number,
            null,
        )

    override fun getMessageResId(): Int = R.string.att_hiya_notification_calls_will_be_blocked

    companion object {
        private const val TASK_TAG = "HIYA_NOTIFICATION_BLOCK_TASK_TAG"
    }
}
