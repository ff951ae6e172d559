package antivirus.params

import app.result.Outcome
import app.scan.model.ThreatFileInfo
import app.scanning.ScanningStateData
import io.reactivex.rxjava3.core.Observer

/**
 * The observers that the antivirus engine hands its events to.
 */
object ScanObservers {
    /** Receives each threat that a scan finds. */
    interface StateObserver : Observer<Outcome<ThreatFileInfo>>

    /** Receives each update of a scan job: its label, counts and state. */
    interface InstallScanObserver : Observer<Outcome<ScanningStateData>>
}
