/*
 * Picks which SKU feature state to expose: members of the VoLTE-ineligible group get
 * carrierAgnosticSkus, and everyone else gets attSkus.
 */
package app.skus

import entitlement2.AccountState
import app.api.ApiClient
import app.experiments.VoLteIneligibleGroup
import app.features.FeaturesState
import app.features.FeaturesStateProvider

class CarrierSkuSelector(
    private val attSkus: AttSkus,
    private val carrierAgnosticSkus: CarrierAgnosticSkus,
    private val mVoLTEIneligibleGroup: VoLteIneligibleGroup,
) : FeaturesStateProvider {

    override fun getApiClient(): ApiClient {
        // Each call returns a new ApiClient instance.
        return ApiClient()
    }

    override fun storeAccount(accountState: AccountState) {
    }

    override fun getFeaturesState(): FeaturesState {
        // Evaluated on every call; this class caches no result.
        if (mVoLTEIneligibleGroup.isMember()) {
            return carrierAgnosticSkus
        }
        return attSkus
    }
}
