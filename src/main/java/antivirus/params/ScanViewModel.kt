/*
 * Gathers scan count, protection status, license state and a live source into fields, then
 * dispatches an enable or disable command after each change. execute attaches the inputs to result
 * through the kind 0 observers and then runs the count and protection use cases so they start
 * producing values. Each observer updates its field and calls refreshState, which needs all four
 * conditions to hold before it dispatches through antivirusSource.
 */
package antivirus.params

import androidx.lifecycle.asLiveData
import command.Command
import core.LicenseRepository
import dispatch.DisableDispatcher
import dispatch.EnableDispatcher
import java.util.concurrent.atomic.AtomicBoolean
import live.LiveDataSource
import app.cache3.CallbackUseCase

class ScanViewModel(
    val scanCount: ScanCountUseCase,
    val scanningFlag: ProtectionStatusUseCase,
    val antivirusSource: EnableDispatcher,
    val networkSource: DisableDispatcher,
    val liveDataSource: LiveDataSource,
    val locationSource: LicenseRepository,
) : CallbackUseCase<Unit, Unit>() {

    /**
     * Starts at 0, so refreshState dispatches the disabling command until a positive count arrives
     * through RouteObserver.
     */
    var scanCountValue: Int = 0

    /**
     * Starts true; the kind 0 DispatchObserver overwrites it from each successful protection
     * status.
     */
    val enabledFlag = AtomicBoolean(true)

    /**
     * Starts true until a license arrives; the kind 0 ResultObserver then sets it from whether the
     * license status is Valid.
     */
    val updatingFlag = AtomicBoolean(true)

    var availability = true

    val antivirusObserver =
    SourceObserver(this, 0)

    val scanStopAction =
    DispatchObserver(this, 0)

    val scanCountObserver =
    RouteObserver(this, 0)

    val resultObserver =
    ResultObserver(this, 0)

    override fun dispose() {
        scanCount.result.removeObserver(scanCountObserver)
        scanningFlag.result.removeObserver(scanStopAction)
        liveDataSource.observe().removeObserver(antivirusObserver)
    }

    override fun execute(parameters: Unit) {
        this.result.addSource(scanCount.output, scanCountObserver)
        this.result.addSource(scanningFlag.output, scanStopAction)
        this.result.addSource(liveDataSource.observe(), antivirusObserver)
        this.result.addSource(locationSource.observeLicense().asLiveData(), resultObserver)

        // The count and protection use cases run only after their outputs are attached as sources
        // above.
        scanCount.execute(Unit)
        scanningFlag.execute(Unit)
    }

    // Dispatches the enabling command only when every condition holds, otherwise the disabling one
    fun refreshState() {
        // Example: a count of 3 with enabledFlag, availability and updatingFlag all true goes
        // through antivirusSource. A count of 0 or any false flag goes through networkSource. Both
        // send a setZ command.
        if (!(scanCountValue > 0 && enabledFlag.get() && availability && updatingFlag.get())) {
            networkSource.dispatch(Command(Command.Type.setZ))
            return
        }
        antivirusSource.dispatch(Command(Command.Type.setZ))
    }

    companion object
}
