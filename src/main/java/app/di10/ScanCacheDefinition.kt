/*
 * Supplies a new PermissionMapSource, ignoring scope and parameters; because ScanModuleInit
 * registers it with single, Koin calls it once and shares that instance.
 */
package app.di10

import app.packages.PermissionMapSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that creates a new [PermissionMapSource].
 */
internal object ScanCacheDefinition : (Scope, ParametersHolder) -> PermissionMapSource {
    /** Builds a [PermissionMapSource]. */
    public fun create(scope: Scope, params: ParametersHolder): PermissionMapSource =
        PermissionMapSource()

    /**
     * Koin calls this; it only forwards to create.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): PermissionMapSource = create(scope, params)
}
