/*
 * Drops the current URL connection result by setting it to null in the view state. update applies
 * the copy atomically, so other fields changed at the same time are kept.
 */
package app.network.dashboard

import kotlinx.coroutines.flow.update
import app.safebrowsing.WifiSecurityViewModel

/** Method reference: WifiSecurityViewModel::clearSafeBrowsingBlockedUrl */
class ClearBlockedUrlRef(
    private val viewModel: WifiSecurityViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.mutableViewState.update {
            it.copy(urlConnectionResult = null)
        }
    }
}
