/*
 * Forwards a notification and its id to ForegroundNotifier.setForegroundNotification each time the
 * use case runs.
 */
package antivirus.params

import android.app.Notification
import notification.ForegroundNotifier
import usecase.UseCase

class ForegroundNotificationUseCase(
    val notificationViewModel: ForegroundNotifier,
) : UseCase<ForegroundNotificationUseCase.AntivirusForegroundNotificationInfo, Unit>() {
    /**
     * The id comes first in the call, and a null notification is passed on as it is.
     */
    override fun compute(parameters: AntivirusForegroundNotificationInfo) {
        notificationViewModel.setForegroundNotification(parameters.notificationId, parameters.notification)
    }

    data class AntivirusForegroundNotificationInfo(
        val notification: Notification?,
        val notificationId: Int,
    )

    companion object
}
