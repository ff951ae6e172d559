/*
 * Turns an entitlement SKU into an Rx stream for the account upgrade, after refreshing the plans
 * config's features state. One fixed SKU sends the first retry-policy emission through
 * EligibilityCheckMapper. A SKU equal to the config's accountId records PRO and maps the result to
 * true. Any other SKU passes the first emission to UpgradeEligibilityFunction.
 */
package com.att.mobilesecurity.ui.onboarding.upgrade

import account2.AccountSettings
import kotlin.jvm.functions.Function1
import rx.Observable

internal class EntitlementSkuFunction(private val presenter: AccountUpgradeManager) : Function1<String, Observable<*>> {
    override fun invoke(entitlementSku: String): Observable<*> {
        val containsPremium = entitlementSku.equals("AttSmartnetworkNone", ignoreCase = true)
        presenter.entitlerPlansConfig.featuresState.refresh()
        return when {
            containsPremium -> {
                // take(1) keeps only the first emission, so the returned stream ends after one
                // mapped result.
                presenter.serviceProvisioningManager.retryPolicy.take(1)
                    .flatMapSingle { EligibilityCheckMapper(presenter)(it as app.eligibility.ServiceEligibility) }
            }
            // A SKU matching the configured plan SKU, ignoring case, is mapped to true.
            // The plan SKU is the premium one.
            entitlementSku.equals(presenter.entitlerPlansConfig.featuresState.accountId, ignoreCase = true) -> {
                Observable.fromCallable { presenter.userProvisioningRequestEventPublisher.onStateUpdated(AccountSettings.AccountType.PRO) }
                    .map { UnitToTrueMapper(it) }
            }
            else -> {
                presenter.serviceProvisioningManager.retryPolicy.take(1).flatMap {
                    UpgradeEligibilityFunction(presenter)(it as app.eligibility.ServiceEligibility?)
                }
            }
        }
    }
}
