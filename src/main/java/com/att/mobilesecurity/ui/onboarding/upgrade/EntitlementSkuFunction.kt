package com.att.mobilesecurity.ui.onboarding.upgrade

import app.entitlement4.TaskCallable
import app.safebrowsing2.PredicateDispatcher
import app.vpn.FunctionDispatcher2
import kotlin.jvm.functions.Function1
import pt0.StringUtils2
import rx.Observable
import rx.internal.operators.b0_2

internal class EntitlementSkuFunction(private val presenter: AccountUpgradeManager) : Function1<String, Observable<*>> {
    override fun invoke(entitlementSku: String): Observable<*> {
        // This is a case-insensitive equality with "AttSmartnetworkNone", not a substring test.
        val containsPremium = StringUtils2.equals(
            entitlementSku,
            "AttSmartnetworkNone", true
        )
        // The refresh happens before sku() is read in the comparison below.
        presenter.entitlerPlansConfig.planConfig().refresh()
        return when {
            containsPremium -> {
                Observable.unsafeCreate(
                    b0_2(
                        presenter.serviceProvisioningManager.retryPolicy.take(1),
                        FunctionDispatcher2(13, EligibilityCheckMapper(presenter))
                    )
                )
            }
            // A SKU matching the configured plan SKU, ignoring case, is mapped to true.
            StringUtils2.equals(entitlementSku, presenter.entitlerPlansConfig.planConfig().sku(), true) -> {
                Observable.fromCallable(TaskCallable(presenter, 3)).map(PredicateDispatcher(16, UnitToTrueMapper))
            }
            else -> {
                // Any other SKU goes through UpgradeEligibilityFunction.
                presenter.serviceProvisioningManager.retryPolicy.X(1).z(
                    FunctionDispatcher2(15, UpgradeEligibilityFunction(presenter))
                )
            }
        }
    }
}
