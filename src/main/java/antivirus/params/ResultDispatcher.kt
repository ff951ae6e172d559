/*
 * Serves as one LiveData observer class for several use cases and view models, choosing what to do
 * from the integer type it was built with. Each branch casts target and the changed value to the
 * types that branch needs, then updates that target's state or result. Branches 3 and 5 and the
 * default branch pass the value to a static handleResult of the target's class.
 */
package antivirus.params

import androidx.lifecycle.Observer
import java.util.Date
import app.result.Outcome
import outcome.dataOrNull
import permissions.PermissionStatus
import app.gardalix.ObserveHeartbeatUseCase
import settings.LiveDataVote
import app.protection2.SettingsViewModel
import app.protection2.ToggleViewModel
import app.cache3.CallbackUseCase

/**
 * Observer that hands a changed value to the use case it was created for, chosen by [type].
 */
class ResultDispatcher(
    private val target: CallbackUseCase<*, *>,
    private val type: Int,
) : Observer<Any?> {

    /**
     * The casts are unchecked at compile time, so a target or value that does not match its type
     * code throws ClassCastException.
     */
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val useCase = target as PermissionsUseCase
                val permissions = value as List<*>
                val checker = useCase.permissionChecker
                val primaryStatus = checker.primaryPermission().status
                val granted = PermissionStatus.GRANTED
                val primaryGranted = primaryStatus == granted
                // Permissions count as granted only when both the primary status and the status
                // from checker.cancel() equal GRANTED; update runs after every change, even if the
                // flag keeps its old value.
                val secondaryGranted = checker.cancel().status == granted
                useCase.permissionsGranted = primaryGranted && secondaryGranted
                useCase.update()
            }
            1 -> {
                val useCase = target as BooleanStateUseCase
                val booleanValue = value as Boolean
                // The Boolean is wrapped in Outcome.Success before being given to result.i.
                useCase.result.i(Outcome.Success(booleanValue))
            }
            2 -> {
                val useCase = target as CachedFlagUseCase
                val outcome = value as Outcome<*>
                var flag = false
                // An outcome with no data, or a null Boolean, leaves flag at false.
                val data = outcome.dataOrNull() as Boolean?
                if (data != null) {
                    flag = data
                }
                val cachedFlag = useCase.cachedFlag
                // update runs only when the flag changes; for example, a cached true followed by
                // an empty outcome sets false and updates once, and a second empty outcome changes
                // nothing.
                if (flag != cachedFlag.get()) {
                    cachedFlag.set(flag)
                    useCase.update()
                }
            }
            3 -> ToggleViewModel.handleResult(target as ToggleViewModel, value as Outcome<*>)
            4 -> {
                val useCase = target as LiveDataVote
                // A null value is stored as is, clearing lastDate.
                useCase.lastDate = value as Date?
            }
            5 -> SettingsViewModel.handleResult(target as SettingsViewModel, value as Outcome<*>)
            else -> ObserveHeartbeatUseCase.handleResult(target as ObserveHeartbeatUseCase, value as Outcome<*>)
        }
    }
}
