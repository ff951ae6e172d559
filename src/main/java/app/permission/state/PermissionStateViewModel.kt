/*
 * Derives a ProvisionStatus for the permissions feature from the SDK controller's active and
 * enabled state, a status flow and a feature toggle. execute attaches three sources to the
 * inherited result. Each delivery recomputes the full status and posts it as a Success. The flow
 * source maps each status to its offering, then stores that offering's extra flag in packageInfo
 * before recomputing, because computeState reads that field.
 */
package app.permission.state

import androidx.lifecycle.asLiveData
import app.error.CallLogAllStateProvider
import app.error.ProvisionStatus
import app.result.Outcome
import kotlinx.coroutines.flow.map
import app.sdk.SdkController
import app.flags.BooleanFlag
import app.cache3.CallbackUseCase
import app.permissions.FeatureToggles

class PermissionStateViewModel(
    private val permissions: SdkController,
    private val settings: FeatureToggles,
    private val permissionFlow: CallLogAllStateProvider
) : CallbackUseCase<Unit, ProvisionStatus>() {
    var packageInfo: BooleanFlag? = null
    override fun execute(callContext: Unit) {
        result.addSource(permissions.isActive()) { result.setValue(Outcome.Success(computeState(this))) }
        result.addSource(permissions.observeEnabled()) { result.setValue(Outcome.Success(computeState(this))) }
        val permissionStateFlow = permissionFlow.statusFlow().map { it?.offering }
        result.addSource(permissionStateFlow.asLiveData()) {packageInfo = it?.extra
            result.setValue(Outcome.Success(computeState(this)))
        }

    }
    companion object{
        fun computeState(viewModel: PermissionStateViewModel): ProvisionStatus{
            // The toggle and packageInfo.enabled must both be true, so a null packageInfo yields
            // NOT_AVAILABLE. After that the first true case wins: for example, active true with
            // enabled false gives ACTIVE.
            return if(viewModel.settings.isEnabled() &&
                true == viewModel.packageInfo?.enabled){
                when{
                    true == viewModel.permissions.isActive().value -> ProvisionStatus.ACTIVE
                    true == viewModel.permissions.observeEnabled().value -> ProvisionStatus.ENABLED
                    viewModel.permissions.isProvisioned() -> ProvisionStatus.PROVISIONED
                    else -> ProvisionStatus.AVAILABLE
                }
            }else{
                ProvisionStatus.NOT_AVAILABLE
            }
        }
    }

}
