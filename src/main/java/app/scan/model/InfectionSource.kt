package app.scan.model

import app.result.Outcome
import io.reactivex.rxjava3.core.Observer

/**
 * The infections and scan jobs that the scan service shares with the app.
 */
interface InfectionSource {
    /** The infections still present, read anew. */
    fun loadInfections(): List<ThreatFileInfo>

    /** Whether job [id] scanned an installed package. */
    fun isInstallScan(id: Long): Boolean

    /** [observer] hears each change of the stored infections. */
    fun subscribe(observer: Observer<Outcome<Unit>>)

    /** The path that job [jobId] scanned, or null when the job is unknown. */
    fun getScanPath(jobId: Long): String?

    /** The package that job [jobId] scanned, or null. */
    fun getPackageName(jobId: Long): String?
}
