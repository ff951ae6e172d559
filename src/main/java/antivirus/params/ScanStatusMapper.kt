/*
 * Maps a Unit input to the repository's current status, returned untyped as Any.
 */
package antivirus.params

import app.cache3.SafeExecutor
import notification.viewmodel.NotificationViewModel

class ScanStatusMapper(private val repository: NotificationViewModel) : SafeExecutor<Unit, Any>() {

    override fun map(input: Unit): Any {
        return repository.getStatus()
    }

    companion object
}
