/*
 * Routes each value from an observed LiveData to one of eight handlers chosen by kind, casting
 * target and value to the types that handler expects. Kind 0 sets ScanViewModel's enabledFlag from
 * a protection status and re-evaluates its state. Kinds 1 and 3 wrap a scan state or a string in
 * Outcome.Success for the target's result, and kinds 2, 4 and 6 hand outcomes to handlers on the
 * use case classes. Kind 5 logs an active-user event at most once a day, and any other kind
 * records that accessibility was enabled. If kind and target don't match, the target cast throws
 * ClassCastException on the first change.
 */
package antivirus.params

import accessibility.AccessibilityPreferences
import accessibility.AccessibilityStateUseCase
import androidx.lifecycle.Observer
import browser.BrowserActiveUserUseCase
import browser.BrowserDataUseCase
import browser.BrowserEventsUseCase
import browser.BrowserResultUseCase
import core.ProtectionStatus
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import monitoring.VisibilityState
import app.result.Outcome
import outcome.handle
import scanning.ScanState

/**
 * Observer shared by several use cases; [kind] selects the handler applied to [target].
 */
class DispatchObserver(
    val target: Any,
    val kind: Int,
) : Observer<Any?> {
    /**
     * LiveData calls this on each change; value is untyped, so the cast chosen by kind must match
     * what the observed source actually emits.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
        0 -> {
            val viewModel = target as ScanViewModel
            // Only the success callback acts; the error and loading callbacks are empty, so
            // failures and loading states leave enabledFlag as it was.
            handle(
            value as Outcome<ProtectionStatus>,
            { status: ProtectionStatus ->
                viewModel.enabledFlag.set(
                    status !in listOf(ProtectionStatus.NOT_AVAILABLE, ProtectionStatus.AVAILABLE),
                )
                // Runs after the flag is set so refreshState sees the new value; enabledFlag
                // becomes true for every status except NOT_AVAILABLE and AVAILABLE.
                viewModel.refreshState()
            },
            { _: Exception -> },
            {},
            )
        }
        1 -> {
            val useCase = target as ScanStateUseCase
            val scanState = value as ScanState
            useCase.result.i(Outcome.Success(scanState))
        }
        2 -> {
            val useCase = target as RealtimeScanUseCase
            // Success, error and loading outcomes go to RealtimeScanUseCase's status callbacks;
            // only the success callback is built around this use case instance.
            handle(
            value as Outcome<Any?>,
            RealtimeScanUseCase.StatusCallback(useCase),
            RealtimeScanUseCase.StatusErrorCallback,
            RealtimeScanUseCase.StatusLoadingCallback,
            )
        }
        3 -> {
            val useCase = target as BrowserDataUseCase
            val data = value as String
            try {
                useCase.result.i(Outcome.Success(data))
            } catch (e: Exception) {
            }
        }
        4 -> BrowserResultUseCase.handleResult(target as BrowserResultUseCase, value as Outcome<*>)
        5 -> {
            val useCase = target as BrowserActiveUserUseCase
            val visibility = value as VisibilityState
            // Only a VISIBLE state counts as activity; every other state does nothing.
            if (visibility == VisibilityState.VISIBLE) {
                val lastActiveDate = useCase.lastActiveDate
                val dateProvider = useCase.dateProvider
                // With no stored date the day check is skipped, so the first visible state saves a
                // date and logs the event.
                if (lastActiveDate != null) {
                    // Zero-padded year-month-day strings sort in the same order as the days they
                    // name, so comparing them compares calendar days and ignores the time of day.
                    val format: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    val lastActiveDay = useCase.lastActiveDate?.let { format.format(it) }
                    // The event is logged at most once per calendar day
                    if (format.format(dateProvider.cancel()) <= lastActiveDay.toString()) {
                        // Returning here when the current day is the same as or earlier than the
                        // stored day skips both the save and the log.
                        return
                    }
                }
                // dateProvider.cancel() is read again, so the saved value is a new reading, not
                // the one compared above.
                val today = dateProvider.cancel()
                useCase.preferences.saveLastActiveDate(today)
                useCase.analytics.logEvent("chrome_protection_active_user", null, null, true)
            }
        }
        6 -> BrowserEventsUseCase.handleUpdate(target as BrowserEventsUseCase, value as Outcome<*>)
        else -> {
            val useCase = target as AccessibilityStateUseCase
            // A false value leaves the stored key alone; this path only ever writes true.
            val enabled = value as Boolean
            if (enabled) {
                val key = AccessibilityPreferences.Key.ACCESSIBILITY_PREVIOUSLY_ENABLED
                useCase.settings.setBoolean(key, true)
            }
        }
        }
    }
}
