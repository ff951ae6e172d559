/*
 * Turns the current entitlement into a plan-specific channel string. observeChannels runs
 * TaskCallable task 0, which requests the entitlement with the default retry policy, and hands the
 * EntitlementState to the lambda below. That lambda classifies the account's category and sku
 * through EntitlementPolicy. observeEvents does the same through EntitlementTaskCallable task 1.
 * fromCallable defers each request until subscription.
 */
package app.account3

import app.entitlement2.EntitlementRequester
import app.entitlement4.EntitlementPolicy
import app.entitlement4.EntitlementTaskCallable
import app.features.FeaturesRepository
import entitlement2.EntitlementState
import rx.Observable

/**
 * Resolves the SKU value of the current entitlement
 */
class SkuRepository(val entitler: EntitlementRequester, val entitlerPlansConfig: FeaturesRepository, val accountUtils: EntitlementPolicy) : AccountObservables {
    @Suppress("UNCHECKED_CAST")
    override fun observeEvents(): Observable<EntitlementState> {
        // The cast is unchecked, so a wrong callable result type only surfaces when a subscriber
        // reads an item.
        return Observable.fromCallable(EntitlementTaskCallable(this, 1)) as Observable<EntitlementState>
    }

    override fun observeChannels(): Observable<String> {
        // Task 0 makes the blocking requestEntitlement call, so it runs on whatever scheduler the
        // subscriber supplies.
        return Observable.fromCallable(TaskCallable(this, 0)).F<String> { fetched ->
            val f = fetched as EntitlementState?
            val features: Collection<*>? = f?.features
            // Returned unchanged unless one of the three plan checks below matches.
            var channel = "AttSmartnetworkNone"
            if (features != null && !features.isEmpty()) {
                if (f?.accountState != null) {
                    val accountState = f.accountState
                    // The checks run in the order pending, basic, premium. An account that
                    // satisfies several checks gets the first match, so reordering them changes
                    // the result.
                    if (accountUtils.isPendingPlan(accountState?.category, accountState?.sku)) {
                        channel = entitlerPlansConfig.featuresState.skuValuePending
                    } else if (accountUtils.isBasicPlan(accountState?.category, accountState?.sku)) {
                        channel = entitlerPlansConfig.featuresState.skuValueBasic
                    } else if (accountUtils.isPremiumPlan(accountState?.category, accountState?.sku)) {
                        channel = entitlerPlansConfig.featuresState.skuValuePremium
                    } else {
                        entitlerPlansConfig.featuresState.skuValueNone
                    }
                } else {
                    entitlerPlansConfig.featuresState.skuValueNone
                }
            } else {
                entitlerPlansConfig.featuresState.skuValueNone
            }
            channel
        }
    }

}
