package app.di10

import android.content.Context
import android.content.pm.PackageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that provides the [PackageManager] of the [Context] resolved from the scope.
 */
internal object PackageManagerDefinition : (Scope, ParametersHolder) -> PackageManager {
    /** Returns the [PackageManager] of the [Context] in the given scope. */
    public fun create(scope: Scope, params: ParametersHolder): PackageManager =
        scope.get<Context>().packageManager

    /**
     * Needs a Context bound in the Koin scope. Koin's get throws if none is registered, so
     * resolution fails here.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): PackageManager = create(scope, params)
}
