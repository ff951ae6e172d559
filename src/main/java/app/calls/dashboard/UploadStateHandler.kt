/*
 * On any foreground-state event, whatever its value, marks contacts as uploading in the view model
 * and posts the uploading notification.
 */
package app.calls.dashboard

import app.lifecycle2.AppForegroundState
import com.peltara.plugin.att.hiya.calls.internal.contact_sync.ContactsUploadNotifications

class UploadStateHandler(private val viewModel: ElroRioViewModel) : (AppForegroundState) -> Unit {
    override fun invoke(appForegroundState: AppForegroundState): Unit = with(viewModel) {
        isContactsUploading = true
        contactsSyncNotificationManager.post(ContactsUploadNotifications.UPLOADING)
    }
}
