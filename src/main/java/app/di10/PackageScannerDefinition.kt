package app.di10

import android.content.pm.PackageManager
import app.packages.LauncherPackagesSource
import app.packages.PermittedPackagesFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that builds a [PermittedPackagesFlow] from the scope's [PackageManager]
 * and [LauncherPackagesSource].
 */
internal object PackageScannerDefinition : (Scope, ParametersHolder) -> PermittedPackagesFlow {
    /** Builds a [PermittedPackagesFlow] in the given scope. */
    public fun create(scope: Scope, params: ParametersHolder): PermittedPackagesFlow =
        PermittedPackagesFlow(
            scope.get<PackageManager>(),
            scope.get<LauncherPackagesSource>(),
        )

    /**
     * params is ignored. PackageManager is a shared single, while LauncherPackagesSource is a
     * factory, so each build gets a fresh instance of it.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): PermittedPackagesFlow = create(scope, params)
}
