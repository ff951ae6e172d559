/*
 * Returns the given ScanState unchanged, serving as an identity mapping.
 */
package av.scan

import app.scan.model.ScanState

private object StateIdentity : (ScanState) -> ScanState {

    override fun invoke(p1: ScanState) = p1
}
