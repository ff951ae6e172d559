/*
 * Derives one protection state by combining the latest setup state with a count of undismissed
 * spam messages. observeStatus starts a background collection of spam messages that pushes each
 * count into a subject, then combines that subject, seeded with 0, with the distinct setup states
 * through PermissionAndCountMapper. A positive count outranks any setup state, and the combined
 * stream drops repeated states.
 */
package app.welviro

import app.dashboard.segment.ProtectionState
import dailycheckin.TwoArgDelegate
import app.provider.SafeBrowsingController
import i11.a_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import rx.Observable

class SpamTextProtectionStateManagerImpl(
    private val permissionStateProvider: a_2<SetupState>,
    private val msgDataProvider: SafeBrowsingController,
    backgroundDispatcher: CoroutineDispatcher
) : StatusSource {

    private val backgroundScope: CoroutineScope = CoroutineScope(backgroundDispatcher)

    private val newSpamMsgCountSubject: a_2<Int?> = a_2.f0(null, false)

    override fun observeStatus(): Observable<ProtectionState> {
        val permissionState = permissionStateProvider.distinctUntilChanged()
        // Each call launches another collector in backgroundScope, and all of them feed the same
        // subject.
        observeNewSpamMsgCount()
        return Observable.combineLatest(
            permissionState,
            newSpamMsgCountSubject.asObservable().startWith(0),
            TwoArgDelegate(
                PermissionAndCountMapper,
                4
            )
        ).distinctUntilChanged()
    }

    private fun observeNewSpamMsgCount() {
        backgroundScope.launch {
            msgDataProvider.observeSpamMessages().collect { messages ->
                // Only messages whose isDismissed value is 0 count as new.
                newSpamMsgCountSubject.onNext(messages.filter { it.isDismissed == 0 }.size)
            }
        }
    }

    private object PermissionAndCountMapper : (SetupState?, Int?) -> ProtectionState {

        /**
         * Example: a count of 2 gives ENABLED_ALERT whatever the setup state; a count of 0 with
         * PERMISSION_REQUIRED gives SETUP_NEEDED, and any other state gives ENABLED_SAFE.
         */
        override fun invoke(setupState: SetupState?, spamMsgCount: Int?): ProtectionState {
            val count = spamMsgCount!!
            if (count > 0) {
                return ProtectionState.ENABLED_ALERT
            }
            return when (setupState) {
                SetupState.SETUP_REQUIRED, SetupState.PERMISSION_REQUIRED -> ProtectionState.SETUP_NEEDED
                else -> ProtectionState.ENABLED_SAFE
            }
        }

    }
}
