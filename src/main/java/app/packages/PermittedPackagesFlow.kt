/*
 * Finds which launcher-visible packages hold at least one permission of a given group and emits
 * the result as a single success state. The flow takes package names from LauncherPackagesSource
 * and checks each one against the group's permissions through PackageManager. It then wraps the
 * count and the set in PermissionAppsDetail. Unlike the app-info flow, it emits no loading state
 * first.
 */
package app.packages

import android.content.pm.PackageManager
import app.cache3.Cache
import app.permission.model.PermissionAppsDetail
import app.permission.model.PermissionGroup
import app.result.ResourceState
import app.result.getOrLogNull
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PermittedPackagesFlow(
    private val packageManager: PackageManager,
    private val launcherSource: LauncherPackagesSource,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : Cache<PermissionGroup, PermissionAppsDetail>(dispatcher) {
    override fun createFlow(parameters: PermissionGroup): Flow<ResourceState<PermissionAppsDetail>> = flow {
        // requireNotNull turns a null result from the launcher source into an
        // IllegalArgumentException inside the flow, so nothing is emitted in that case.
        val packages = requireNotNull(launcherSource.runSafely(Unit).getOrLogNull())
        val permittedPackages = packages.filter { pkg ->
            parameters.permissions.any { permission ->
                packageManager.checkPermission(permission, pkg) == PackageManager.PERMISSION_GRANTED
            }
        }
        val permittedDetail = PermissionAppsDetail(
            parameters,
            permittedPackages.size,
            permittedPackages.toSet(),
            emptySet()
        )
        emit(ResourceState.SuccessState(permittedDetail))
    }

    companion object
}
