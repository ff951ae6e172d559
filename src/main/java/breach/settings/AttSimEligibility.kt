/*
 * Reports whether the account is activated and a feature group is enabled. It offers both a
 * one-time check and a stream that re-emits whenever either input changes.
 */
package breach.settings

import account2.AccountSettingsProvider
import app.oidctoken.StatusSource
import app.util.unboxOrFalse
import features.FeatureGroup
import rx.Observable

/**
 * Enabled only while the account is activated and the SIM qualifier group is enabled
 */
class AttSimEligibility(
    attSimQualifierGroup: FeatureGroup,
    private val account: AccountSettingsProvider
) : StatusSource {

    private val attSimGroup : FeatureGroup = attSimQualifierGroup

    /**
     * A null activation counts as false.
     */
    override fun isEnabled(): Boolean {
        return account.settings.activated.unboxOrFalse() && attSimGroup.isEnabled()
    }

    override fun observeEnabled(): Observable<Boolean> {
        // Emits only after both sources have emitted once; repeated activation values are dropped
        // by distinctUntilChanged.
        return Observable.combineLatest(
            account.observeSettings().map(AccountSettingEnabled).distinctUntilChanged(),
            attSimGroup.observeEnabled(),
            BooleanAndCombiner::invoke
        )
    }

    private object BooleanAndCombiner : (Boolean?, Boolean?) -> Boolean {
        override fun invoke(b1: Boolean?, b2: Boolean?) = b1!! && b2!!
    }
}
