/*
 * Produces a per-parameter cached flow that describes one installed app: its label, its icon and
 * the permission groups it holds. createFlow first emits a loading state and then calls
 * buildAppInfo. buildAppInfo reads the group-to-permissions map from PermissionMapSource and
 * checks each group's permissions against PackageManager. A missing package surfaces as
 * NameNotFoundException and becomes an error state instead of a success.
 */
package app.packages

import android.content.pm.PackageManager
import app.cache3.Cache
import app.permission.model.AppPermissionsDetail
import app.permission.model.AppPermissionsParameters
import app.permission.model.PackageError
import app.permission.model.PermissionGroup
import app.result.ResourceState
import app.result.getOrLogNull
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Returns a flow for [AppPermissionsDetail].
 *
 * Emits a [ResourceState.LoadingState] first.
 * Then emits a [ResourceState.SuccessState] with the data
 * or an [ResourceState.ErrorState] if the package was not found.
 */
class InstalledAppInfoFlow(
    private val packageManager: PackageManager,
    private val permissionMapSource: PermissionMapSource,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : Cache<AppPermissionsParameters, AppPermissionsDetail>(dispatcher) {
    override fun createFlow(parameters: AppPermissionsParameters): Flow<ResourceState<AppPermissionsDetail>> = flow {
        emit(ResourceState.LoadingState())
        try {
            val state = ResourceState.SuccessState(this@InstalledAppInfoFlow.buildAppInfo())
            emit(state)
        } catch (notFound: PackageManager.NameNotFoundException) {
            // Only NameNotFoundException is translated into a state; any other exception thrown
            // while building escapes to the collector.
            emit(ResourceState.ErrorState(PackageError.PackageNotFound()))
        }
    }

    private fun buildAppInfo(): AppPermissionsDetail {
        val permissionsMap: Map<PermissionGroup, List<String>>? =
            permissionMapSource.runSafely(Unit).getOrLogNull()

        // A group is kept as soon as any one of its permissions is granted, so a group of three
        // permissions with one of them granted still counts as permitted.
        val permittedGroups: List<PermissionGroup>? =
            permissionsMap?.keys?.filter { group ->
                group.permissions.any { permission ->
                    packageManager.checkPermission(permission, null) ==
                        PackageManager.PERMISSION_GRANTED
                }
            }

        val info = packageManager.getApplicationInfo(null, 0)
        val label = packageManager.getApplicationLabel(info).toString()
        val icon = info.loadIcon(packageManager)
        // When the map source yields null, permittedGroups is null, and the detail gets an empty
        // set and a count of zero rather than failing.
        return AppPermissionsDetail(label, icon, permittedGroups?.toSet() ?: emptySet(), permittedGroups?.size ?: 0)
    }

    companion object
}
