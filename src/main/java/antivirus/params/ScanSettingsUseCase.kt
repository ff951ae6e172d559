/*
 * Returns whatever the engine's loadSettings gives. engine must be assigned before compute runs,
 * or the lateinit access throws.
 */
package antivirus.params

import app.cache3.SafeExecutor
import notification.viewmodel.NotificationViewModel
import kotlin.Unit

class ScanSettingsUseCase : SafeExecutor<Unit, Any?>() {

    lateinit var engine: NotificationViewModel

    override fun compute(params: Unit): Any? {
        return engine.loadSettings()
    }

    companion object;
}
