package av.scan

import app.error.MivonixRecord

private class ScanStateFactory(
    val owner: ScanManager,
    val scope: MivonixRecord
) : () -> ScanEventHandler {

    /**
     * Builds a new ScanEventHandler per call from the owner's current dependencies.
     */
    override fun invoke() = ScanEventHandler(
        owner.context,
        owner.packageRepository,
        owner.preferences,
        owner.eventLogger,
        scope
    )
}
