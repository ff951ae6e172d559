/*
 * Builds a FeatureObservable on demand for an injection graph, choosing one of two wirings by the
 * type value fixed at construction. Type 0 reads two FeatureGroup instances from the providers,
 * wraps the second in an IdProToPelnoLioStore, and passes the first group's d() stream through W
 * with an adapter around that store. Any other type does the same with a
 * PremiumActivationService's g() stream and an EligibilityQueryMapper over a PremiumStatusStore.
 */
package app.feature2

import app.account3.IndexedFunc1
import app.analytics8.Func1Adapter
import app.di8.CommonHelper
import features.FeatureGroup
import app.featuregroup.FeatureObservable
import premium.provisioning.PremiumActivationService
import premium.provisioning.PremiumStatusStore
import javax.inject.Provider as InstanceFactory
import util.provider.Provider

class FeatureGroupProvider(
    val module: CommonHelper,
    val providerA: Provider,
    val providerB: Provider,
    val type: Int,
) : InstanceFactory {
    override fun get(): Any = buildFeatureGroup()

    /**
     * Each call reads both providers again and builds a new observable. The casts throw
     * ClassCastException if a provider returns another type.
     */
    fun buildFeatureGroup(): FeatureGroup =
        when (this.type) {
            0 -> {
                val migrationFeatureGroup = this.providerA.get() as FeatureGroup
                val securityFeatureGroup = this.providerB.get() as FeatureGroup
                val idMigrationStore = IdProToPelnoLioStore(securityFeatureGroup)
                val mappedObservable = migrationFeatureGroup.d().W(Func1Adapter(17, idMigrationStore))
                FeatureObservable(mappedObservable)
            }
            else -> {
                val premiumActivationService = this.providerA.get() as PremiumActivationService
                val premiumStatusStore = this.providerB.get() as PremiumStatusStore
                val eligibilityMapper = EligibilityQueryMapper(premiumStatusStore)
                val mappedObservable = premiumActivationService.g().W(IndexedFunc1(16, eligibilityMapper))
                FeatureObservable(mappedObservable)
            }
        }

}
