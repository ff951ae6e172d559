/*
 * Builds a new ScanProgress from three of the owner's components on each call.
 */
package av.scan

internal class ScanProgressSupplier(
    val owner: ScanManager
) : () -> ScanProgress {

    override fun invoke() = ScanProgress(
        owner.packageRepository,
        owner.resultsSource,
        owner.eventLogger
    )
}
