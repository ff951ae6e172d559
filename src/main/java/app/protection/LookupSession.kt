/*
 * Bundles what a URL lookup needs: an optional remote service, the result callback, a local
 * repository, a flag choosing remote, and a coroutine scope.
 */
package app.protection

import app.error.MivonixQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import scanservice.ScanBackend

class LookupSession(
    val service: ScanBackend?,
    val callback: UrlScanResultHandler,
    val repository: MivonixQuery,
    val useRemoteService: Boolean,
    val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
) {
    companion object
}
