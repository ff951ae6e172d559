/*
 * Collects a Boolean permission flow and calls back on the first grant, then stops collecting by
 * cancelling the scope the caller passes in.
 */
package app.ralvevex.permission

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow

class ObservePermissionFlowCoroutine(
    private val permissionFlow: Flow<Boolean>,
    private val onPermissionGranted: (Boolean) -> Unit
) {
    // Reports the first grant, then cancels the collecting scope.
    suspend fun observe(collectorScope: CoroutineScope) {
        permissionFlow.collect { granted ->
            if (granted) {
                onPermissionGranted(true)
                // False values are ignored; the cancel ends collection only if observe runs inside
                // collectorScope.
                collectorScope.cancel()
            }
        }
    }
}
