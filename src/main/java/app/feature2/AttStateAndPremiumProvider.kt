/*
 * Returns one of three objects chosen by kind: 0 casts the dependency to a plan category resolver,
 * 1 applies F with ScanIntervalSelector to the observed account settings, and any other value
 * wraps a stream of inverted activation flags in a FeatureObservable.
 */
package app.feature2

import account2.AccountSettingsProvider
import app.di8.CommonHelper
import app.entitlement4.EntitlerPlanCategoryResolver
import feature.FeatureObservable
import inject.StateHolder
import javax.inject.Provider

class AttStateAndPremiumProvider(
    private val module: CommonHelper,
    private val dependencies: Provider,
    private val kind: Int
) : StateHolder {
    /**
     * On the last branch, distinctUntilChanged drops repeats, so settings updates that leave the
     * activation flag unchanged do not emit again.
     */
    override fun get(): Any = when (kind) {
        0 -> dependencies.get() as EntitlerPlanCategoryResolver
        1 -> (dependencies.get() as AccountSettingsProvider)
            .observeSettings().F(ScanIntervalSelector)
        else -> (dependencies.get() as AccountSettingsProvider)
            .observeSettings()
            .map(InvertedBooleanSetting)
            .distinctUntilChanged()
            .let(::FeatureObservable)
    }
}
