package app.di10

import android.content.pm.PackageManager
import app.packages.LauncherPackagesSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that builds a [LauncherPackagesSource] from the scope's [PackageManager].
 */
internal object PackageHelperDefinition : (Scope, ParametersHolder) -> LauncherPackagesSource {
    /** Builds a [LauncherPackagesSource] in the given scope. */
    public fun create(scope: Scope, params: ParametersHolder): LauncherPackagesSource =
        LauncherPackagesSource(scope.get<PackageManager>())

    /**
     * params is ignored. PackageManager is registered as single, so every LauncherPackagesSource
     * built here shares one PackageManager.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): LauncherPackagesSource = create(scope, params)
}
