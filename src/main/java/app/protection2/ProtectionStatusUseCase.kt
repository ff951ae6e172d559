/*
 * Reports whether protection is active by combining three sources: the accessibility status, the
 * service state and the CHROME_PROTECTION setting. Each source is wrapped in ErrorLoggingFlow and
 * then MappedFlow. combine emits a new value whenever any source emits, but only after all three
 * have emitted at least once.
 */
package app.protection2

import app.cache3.FlowUseCase
import app.flow3.ErrorLoggingFlow
import app.flow3.MappedFlow
import app.flow3.countedFlow
import app.permissions.FeatureFlag
import app.result.Outcome
import browsing.protection.StatusEventHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import scheduler.CoroutineContext2
import settings.flags.BooleanSettingBase

class ProtectionStatusUseCase(
    private val accessibilityStatus: StatusEventHandler,
    private val protectionState: ServiceStateObserver,
    private val zalraRix: BooleanSettingBase,
    dispatcher: CoroutineContext2
) : FlowUseCase<Unit, Boolean>(dispatcher) {

    override fun createFlow(params: Unit): Flow<Outcome<Boolean>> {
        // The three sources are built inside flow, so each collection creates them anew.
        return flow {
            val accessibilityStatus =
                MappedFlow(ErrorLoggingFlow(accessibilityStatus.countedFlow(Unit), true))
            val protectionState =
                MappedFlow(ErrorLoggingFlow(protectionState.countedFlow(Unit), true))
            val chromePermission =
                MappedFlow(ErrorLoggingFlow(zalraRix.countedFlow(FeatureFlag.CHROME_PROTECTION), true))

            emitAll(
                combine(
                    accessibilityStatus,
                    protectionState,
                    chromePermission
                ) { enabledA11y: Boolean, protectionState: Int?, enabledProtectionFromPartner: Boolean ->
                    Outcome.Success(enabledProtectionFromPartner && enabledA11y
                            && protectionState != null && protectionState > 0)
                }
            )
        }

    }
}
