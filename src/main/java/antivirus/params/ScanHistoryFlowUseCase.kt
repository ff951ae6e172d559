/*
 * Wraps each list from the repository's threat flow in ResourceState.SuccessState, so every
 * emission reaches the PrefsCache base as a success. The coroutine context is passed straight to
 * the base class.
 */
package antivirus.params

import app.cache3.PrefsCache
import app.result.ResourceState
import app.scan.model.ThreatFileInfo
import notification.viewmodel.NotificationViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import scheduler.b_2

class ScanHistoryFlowUseCase(
    private val repository: NotificationViewModel,
    coroutineContext: b_2
) : PrefsCache<Unit, List<ThreatFileInfo>>(coroutineContext) {

    override fun createFlow(parameter: Unit): Flow<ResourceState.SuccessState<List<ThreatFileInfo>>> {
        return repository.threatFlow().map { threatFileList ->
            ResourceState.SuccessState(threatFileList)
        }
    }
    

}
