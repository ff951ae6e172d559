package app.di10

import android.content.pm.PackageManager
import app.packages.InstalledAppInfoFlow
import app.packages.PermissionMapSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that builds an [InstalledAppInfoFlow] from the scope's [PackageManager]
 * and [PermissionMapSource].
 */
internal object ScanEngineDefinition : (Scope, ParametersHolder) -> InstalledAppInfoFlow {
    /** Builds an [InstalledAppInfoFlow] in the given scope. */
    public fun create(scope: Scope, params: ParametersHolder): InstalledAppInfoFlow =
        InstalledAppInfoFlow(
            scope.get<PackageManager>(),
            scope.get<PermissionMapSource>(),
        )

    /**
     * params is ignored. Both dependencies are singles, so every InstalledAppInfoFlow built here
     * shares one PackageManager and one PermissionMapSource.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): InstalledAppInfoFlow = create(scope, params)
}
