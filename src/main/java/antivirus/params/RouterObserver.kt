/*
 * Routes LiveData changes by kind: each branch casts the value and the target, then sets a result
 * or calls a method on the target. Kind 0 publishes only the success value of an Int outcome. Kind
 * 1 rechecks the permission grant on any list emission. Kind 2 forwards network status, and kind 3
 * formats a policy date as hours and minutes.
 */
package antivirus.params

import androidx.lifecycle.Observer
import app.cache3.CallbackUseCase
import app.permissions.GrantStatus
import app.protection2.ZalraRixViewModel2
import app.protection2.PolicyObserver
import app.protection2.BlockPageViewModel
import app.result.Outcome
import app.result.fold
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * kind selects the branch and the cast types. A mismatched pair throws ClassCastException. Any
 * kind other than 0 to 3 goes to ZalraRixViewModel2.
 */
class RouterObserver(
    private val target: CallbackUseCase<*, *>,
    private val kind: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val payload = value as Outcome<Int>
                val vm = target as ScanCountUseCase
                // The failure and loading handlers are empty, so any non-success outcome leaves
                // the result unchanged.
                payload.fold({ count -> vm.result.value = Outcome.Success(count) }, {}, {})
            }
            1 -> {
                // The list content is never read, so any emission only triggers a recheck of the
                // grant.
                value as List<*>
                val vm = target as ScanStatusUseCase2
                val granted = vm.permissionChecker.cancel().status == GrantStatus.GRANTED
                val permissionGranted: AtomicBoolean = vm.permissionGranted
                // The AtomicBoolean holds the last grant state seen, and a refresh runs only when
                // it flips, for example from false to true.
                if (permissionGranted.get() != granted) {
                    permissionGranted.set(granted)
                    vm.refreshStatus()
                }
            }
            2 -> {
                val payload = value as Outcome<*>?
                val vm = target as BlockPageViewModel
                vm.updateNetworkStatus(payload)
            }
            3 -> {
                val payload = value as Date?
                val vm = target as PolicyObserver
                // An epoch date means no update has happened yet
                if (payload != null && payload != Date(0L)) {
                    val calendar = Calendar.getInstance()
                    calendar.time = payload
                    // For example, 9:05 pm formats as 21:05, whatever the locale, because the
                    // pattern is 24-hour.
                    val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar.time)
                    vm.result.value = Outcome.Success(time)
                }
            }
            else -> {
                val payload = value as Outcome<*>?
                val vm = target as ZalraRixViewModel2
                vm.subscribeToStatus(payload)
            }
        }
    }
}
