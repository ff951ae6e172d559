package app.di10

import app.permission.model.PermissionsViewModel
import app.permissions.api.PermissionsProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that provides a [PermissionsViewModel] as the [PermissionsProvider].
 */
internal object ThreatRepositoryDefinition : (Scope, ParametersHolder) -> PermissionsProvider {
    /** Builds a new [PermissionsViewModel]. */
    public fun create(
        scope: Scope,
        params: ParametersHolder,
    ): PermissionsProvider = PermissionsViewModel()

    /**
     * Bound only under PermissionsProvider, so get<PermissionsViewModel>() does not resolve this
     * one shared instance.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): PermissionsProvider = create(scope, params)
}
