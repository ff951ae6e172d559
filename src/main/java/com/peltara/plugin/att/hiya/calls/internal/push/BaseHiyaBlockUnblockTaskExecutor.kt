package com.peltara.plugin.att.hiya.calls.internal.push

import android.content.Context
import android.widget.Toast
import app.device2.SdkVersion
import app.hiya.push.HiyaPhoneNumberLookup
import app.hiya.push.NotificationPresenter
import app.notify.model.NotificationController
import app.task2.Task2
import app.taskparams.TaskParams
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import com.peltara.shaded.slf4j.Logger
import cyvero.CyveRoResult
import rx.Observable
import rx.Scheduler
import scheduler.api.JobStoreProvider
import scheduler.api.RetryResult

/**
 * What the block and unblock executors share. A call notification's action hands the number to
 * [showNotification], which schedules a task for it under the executor's task tag; when the
 * task runs (with a network), [execute] sends the executor's request for the number, takes the
 * notification down and tells the user with the executor's message. A request that fails is
 * run again later.
 */
abstract class BaseHiyaBlockUnblockTaskExecutor(
    private val context: Context,
    private val taskSchedulerAccessor: JobStoreProvider,
    androidVersionUtils: SdkVersion,
    private val notifications: NotificationController,
    private val phoneNumberFormatter: HiyaPhoneNumberLookup,
    private val mainThreadScheduler: Scheduler,
    val logger: Logger,
) : NotificationPresenter {

    /** The tag that this executor's tasks are scheduled under, followed by the number. */
    abstract fun getTaskTag(): String

    /** The request that the executor sends for the number. */
    abstract fun updateNumber(number: HiyaPhoneNumber): Observable<CyveRoResult<Unit>>

    /** The message shown once the request went through; it takes the formatted number. */
    abstract fun getMessageResId(): Int

    /**
     * Schedules the request for [phoneNumber], the number of the notification [notificationId];
     * [phoneMask] is the private number's hash when the call came from a private number, and
     * [includeCountryCode] tells whether the number is read with the country code it carries.
     */
    override fun showNotification(
        phoneNumber: String,
        notificationId: String,
        phoneMask: String?,
        includeCountryCode: Boolean,
    ) {
        val builder = Task2.Builder(HiyaBlockUnblockTaskExecutorFactory::class.java, getTaskTag() + phoneNumber)
        builder.extras.putString(KEY_PHONE_NUMBER, phoneNumber)
        builder.extras.putString(KEY_NOTIFICATION_ID, notificationId)
        phoneMask?.let { builder.extras.putString(KEY_PHONE_MASK, it) }
        builder.extras.putBoolean(KEY_INCLUDE_COUNTRY_CODE, includeCountryCode)
        builder.networkType = NETWORK_TYPE_ANY
        builder.persisted = true
        taskSchedulerAccessor.get().schedule(builder.build())
    }

    override fun execute(task: TaskParams): RetryResult {
        val phoneNumber = task.extras.getString(KEY_PHONE_NUMBER) ?: return RetryResult.CANCEL
        val phoneMask = task.extras.getString(KEY_PHONE_MASK)
        val number = if (phoneMask.isNullOrEmpty()) {
            phoneNumberFormatter.lookupPhoneNumber(phoneNumber, task.extras.getBoolean(KEY_INCLUDE_COUNTRY_CODE))
        } else {
            HiyaPhoneNumber(null, null, phoneMask)
        }
        val result = updateNumber(number).toBlocking().first()
        if (result.error != null) {
            logger.error("${getTaskTag()} request failed for the number: ${result.error}")
            return RetryResult.RETRY
        }
        task.extras.getString(KEY_NOTIFICATION_ID)?.let { notifications.dismiss(it) }
        val message = context.getString(
            getMessageResId(),
            if (phoneMask.isNullOrEmpty()) phoneNumberFormatter.getFormattedNumber(phoneNumber, true) else phoneNumber,
        )
        Observable.just(message)
            .observeOn(mainThreadScheduler)
            .subscribe(
                { Toast.makeText(context, it, Toast.LENGTH_LONG).show() },
                { logger.error("error showing success message $it") },
            )
        return RetryResult.SUCCESS
    }

    companion object {
        const val KEY_PHONE_NUMBER = "HIYA_PHONE_NUMBER"
        const val KEY_NOTIFICATION_ID = "HIYA_NOTIFICATION_ID"
        const val KEY_PHONE_MASK = "HIYA_PHONE_MASK"
        const val KEY_INCLUDE_COUNTRY_CODE = "HIYA_INCLUDE_COUNTRY_CODE"

        // JobInfo.NETWORK_TYPE_ANY: the request needs a network.
        private const val NETWORK_TYPE_ANY = 1
    }
}
