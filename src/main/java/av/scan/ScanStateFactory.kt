/*
 * Creates a new ScanEventHandler on each call from the owner's components and the supplied Clock.
 */
package av.scan

import time.Clock

internal class ScanStateFactory(
    val owner: ScanManager,
    val scope: Clock
) : () -> ScanEventHandler {

    override fun invoke() = ScanEventHandler(
        owner.context,
        owner.packageRepository,
        owner.preferences,
        owner.eventLogger,
        scope
    )
}
