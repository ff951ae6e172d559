/*
 * Combines three shared fields into one choice: which reporter receives a deleteDatabase event.
 * The fields are a readiness flag, an availability flag and a stored notice. execute hooks relays
 * onto the update observer's result, the settings store's result and the repository's status
 * source, then starts the two child use cases. dispose detaches those relays again. The handler
 * classes each overwrite one field and then call computeStatus, so every report uses the latest
 * value of all three.
 */
package antivirus.params

import app.action.ActionEvent
import app.cache3.CallbackUseCase
import app.error.MivonixStatus
import app.error.ProvisionStatus
import listeners.ScanCallback
import listeners.ScanObserver
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.Unit

/**
 * Monitors antivirus readiness signals and forwards availability callbacks.
 */
class ScanAvailabilityMonitor(
    private val dataRepository: MivonixStatus,
    private val settingsStore: StateViewModel,
    private val updateObserver: AutoUpdateObserver,
    private val primaryReporter: ScanCallback,
    private val secondaryReporter: ScanObserver
) : CallbackUseCase<Unit, Unit>() {

    /**
     * Stays null until a notice is stored, and computeStatus reports nothing while it is null.
     */
    var lastNotice: Boolean? = null
    val availability = AtomicBoolean(true)
    /**
     * Starts true, so every report goes to the secondary reporter until a false readiness value
     * arrives.
     */
    var ready = true

    private val updateRelay = DispatchObserver(this, 2)

    private val scanStatusRelay = RouteObserver(this, 2)

    private val availabilityRelay = ResultObserver(this, 2)

    /**
     * Sends a deleteDatabase request to the primary reporter when not ready, available
     * and notified; otherwise to the secondary reporter. Does nothing before a notice arrived.
     */
    fun computeStatus() {
        val notice = lastNotice ?: return
        // For example, ready=false, availability=true and notice=true reach the primary reporter.
        // Flipping any one of those three values sends the event to the secondary reporter
        // instead.
        if (ready || !availability.get() || !notice) {
            secondaryReporter.report(ActionEvent(ActionEvent.Type.deleteDatabase))
        } else {
            primaryReporter.report(ActionEvent(ActionEvent.Type.deleteDatabase))
        }
    }

    override fun execute(params: Unit) {
        // Sources are attached before the children execute, so the mediator can pick up values
        // they post while starting.
        result.addSource(updateObserver.result, updateRelay)
        result.addSource(settingsStore.result, scanStatusRelay)
        updateObserver.execute(Unit)
        settingsStore.execute(Unit)
        result.addSource(dataRepository.cancel(), availabilityRelay)
    }

    override fun dispose() {
        updateObserver.result.removeObserver(updateRelay)
        settingsStore.result.removeObserver(scanStatusRelay)
        dataRepository.cancel().removeObserver(availabilityRelay)
    }

    internal class AvailabilityChangeHandler(
        private val monitor: ScanAvailabilityMonitor
    ) : (ProvisionStatus) -> Unit {
        /**
         * NOT_AVAILABLE and AVAILABLE both set availability to false; every other status sets it
         * to true.
         */
        override fun invoke(p1: ProvisionStatus) {
            monitor.availability.set(
                !listOf(ProvisionStatus.NOT_AVAILABLE, ProvisionStatus.AVAILABLE).contains(p1)
            )
            monitor.computeStatus()
        }
    }

    internal class ConnectionFlagHandler(
        private val monitor: ScanAvailabilityMonitor
    ) : (Boolean) -> Unit {
        override fun invoke(p1: Boolean) {
            monitor.ready = p1
            monitor.computeStatus()
        }
    }

    /**
     * Drops the exception and does nothing else.
     */
    internal class ErrorIgnorer : (Exception) -> Unit {
        override fun invoke(p1: Exception) {
        }
    }

    internal class ErrorIgnorerAlt : (Exception) -> Unit {
        override fun invoke(p1: Exception) {
        }
    }

    internal class NoOpCallback : () -> Unit {
        override fun invoke() {
            noOp()
        }

        fun noOp() {
        }
    }

    internal class NoOpCallbackAlt : () -> Unit {
        override fun invoke() {
            noOp()
        }

        fun noOp() {
        }
    }

    companion object;
}
