/*
 * Wraps a dependency factory and casts its product to a type chosen by kind: 0 gives a status text
 * mapper, 1 a threat screen navigator, and any other value a plan type provider.
 */
package app.dashboard3

import app.dashboard.segment.StatusTextMapper
import app.nonetwork.ThreatScreenNavigator
import app.plan.AttPlanTypeProvider

class ImplProvider2(private val owner: DashboardActivityHolder, provider: dagger.internal.Factory<*>, private val kind: Int) :
    dagger.internal.Factory<Any> {
    private val provider: javax.inject.Provider<*> = provider

    override fun get(): Any {
        return when (kind) {
            0 -> provider.get() as StatusTextMapper
            1 -> provider.get() as ThreatScreenNavigator
            else -> provider.get() as AttPlanTypeProvider
        }
    }

}
