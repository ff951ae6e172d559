/*
 * Click handler that always sends the stored navigate callback to HomeRoute.
 */
package app.about

import kotlin.jvm.functions.Function0

class SettingsItemClickLambda(val onNavigate: (NavRoute) -> Unit) : Function0<Unit?> {
    override fun invoke() {
        onNavigate(NavRoute.HomeRoute)
    }
}
